/*
 * Holds every dialog setting as public fields, with defaults set in the constructor, and copies
 * them into an AlertController through apply. apply sets the title area, the message and the
 * buttons, and builds a RecycleListView when items, a cursor or an adapter are given. It then
 * places any custom view and sets mode last. createListView picks an adapter from the choice flags
 * and the data source, wires the click listeners, and stores both the list and the adapter in the
 * controller, which binds them during setupPanels.
 */
package com.baidu.shucheng91.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.util.theme.ThemeManager;

public class AlertParams
{
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    /**
     * Shown in place of the title, through setEmbeddedView.
     */
    public View customView;
    public int viewSpacingLeft;
    public int viewSpacingTop;
    public int viewSpacingRight;
    public int viewSpacingBottom;
    public boolean hasViewSpacing;
    /**
     * Shown in the custom panel. When hasViewSpacing is set, the four spacing fields become its
     * padding.
     */
    public View viewWithSpacing;
    public DialogInterface.OnCancelListener cancelListener;
    public boolean inverseBackground;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public boolean positiveDismiss = true;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public boolean negativeDismiss = true;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public boolean neutralDismiss = true;
    public boolean cancelable;
    public boolean cancelableFlag;
    public DialogInterface.OnKeyListener keyListener;
    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemClickListener;
    public Cursor cursor;
    public String labelColumn;
    public String valueColumn;
    public boolean[] checkedItems;
    public boolean multiChoice;
    public boolean singleChoice;
    public int checkedItem;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    public AdapterView.OnItemSelectedListener itemSelectedListener;
    public Drawable icon;
    /**
     * -1 by default. apply passes it on only when it is 0 or above, so 0 hides the icon.
     */
    public int iconId;
    public ListViewCustomizer recycleListener;
    public DialogMode mode;
    public final LayoutInflater inflater;
    public boolean recycleOnMeasure;
    
    /**
     * Defaults: no icon id, no checked item, DEFAULT mode, cancelable, and recycling on measure
     * turned on. The inflater comes from the context's layout inflater service.
     */
    public AlertParams(final Context context) {
        this.iconId = -1;
        this.checkedItem = -1;
        this.recycleOnMeasure = true;
        this.cancelableFlag = true;
        this.mode = DialogMode.DEFAULT;
        this.hasViewSpacing = false;
        this.context = context;
        this.cancelable = true;
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }
    
    public void apply(final AlertController result) {
        // An embedded custom view takes the title's place, so the title and icon are skipped.
        if (this.customView != null) {
            result.setEmbeddedView(this.customView);
        }
        else {
            if (this.title != null) {
                result.setTitle(this.title);
            }
            if (this.icon != null) {
                result.setIcon(this.icon);
            }
            if (this.iconId >= 0) {
                result.setIconId(this.iconId);
            }
        }
        if (this.message != null) {
            result.setMessage(this.message);
        }
        // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL. A
        // null button text adds no button.
        if (this.positiveButtonText != null) {
            result.setButton(-1, this.positiveButtonText, this.positiveButtonListener, null, this.positiveDismiss);
        }
        if (this.negativeButtonText != null) {
            result.setButton(-2, this.negativeButtonText, this.negativeButtonListener, null, this.negativeDismiss);
        }
        if (this.neutralButtonText != null) {
            result.setButton(-3, this.neutralButtonText, this.neutralButtonListener, null, this.neutralDismiss);
        }
        if (this.inverseBackground) {
            result.setInverseBackground(true);
        }
        if (this.items != null || this.cursor != null || this.adapter != null) {
            this.createListView(result);
        }
        if (this.viewWithSpacing != null) {
            if (this.hasViewSpacing) {
                result.setCustomViewWithSpacing(this.viewWithSpacing, this.viewSpacingLeft, this.viewSpacingTop, this.viewSpacingRight, this.viewSpacingBottom);
            }
            else {
                result.setCustomView(this.viewWithSpacing);
            }
        }
        // mode must reach the controller before installContent, which switches on it.
        result.mode = this.mode;
    }
    
    private void createListView(final AlertController result) {
        // The root of the dialog_select layout must be a RecycleListView, or this cast throws.
        final AlertController.RecycleListView list = (AlertController.RecycleListView)this.inflater.inflate(R.layout.dialog_select, null);
        ListAdapter adapter;
        // Multi-choice uses checkable rows over the items or the cursor. Otherwise the rows are
        // single-choice or plain, filled from a cursor, a given adapter or the items. For example,
        // setSingleChoiceItems with an array and no cursor ends with a TextItemAdapter over
        // dialog_select_single. A given adapter is used only when neither multiChoice nor a cursor
        // is set.
        if (this.multiChoice) {
            if (this.cursor == null) {
                adapter = new ArrayItemAdapter(this, this.context, R.layout.dialog_select_multi, android.R.id.text1, this.items, list);
            }
            else {
                adapter = new CheckedCursorAdapter(this, this.context, this.cursor, false, list);
            }
        }
        else {
            int layout;
            if (this.singleChoice) {
                layout = R.layout.dialog_select_single;
            }
            else {
                layout = R.layout.dialog_select_normal;
            }
            if (this.cursor == null) {
                adapter = ((this.adapter != null) ? this.adapter : new TextItemAdapter(this, this.context, layout, android.R.id.text1, this.items));
            }
            else {
                adapter = new SimpleCursorItemAdapter(this, this.context, layout, this.cursor, new String[] { this.labelColumn }, new int[] { android.R.id.text1 }, list);
            }
        }
        if (this.recycleListener != null) {
            this.recycleListener.customize(list);
        }
        // The adapter is only stored here. setupPanels binds it and applies checkedItem at the end
        // of setupView.
        result.adapter = adapter;
        result.checkedItem = this.checkedItem;
        // itemClickListener takes precedence over multiChoiceListener, and only one item click
        // listener is installed.
        if (this.itemClickListener != null) {
            list.setOnItemClickListener(new ItemClickListener(this, result));
        }
        else if (this.multiChoiceListener != null) {
            list.setOnItemClickListener(new CheckedItemClickListener(this, list, result));
        }
        if (this.itemSelectedListener != null) {
            list.setOnItemSelectedListener(this.itemSelectedListener);
        }
        // 1 and 2 are ListView.CHOICE_MODE_SINGLE and CHOICE_MODE_MULTIPLE. With neither flag, the
        // list keeps its default mode.
        if (this.singleChoice) {
            list.setChoiceMode(1);
        }
        else if (this.multiChoice) {
            list.setChoiceMode(2);
        }
        list.setSelector(R.drawable.dialog_list_selector);
        ThemeManager.getInstance().applyListTheme(list, false);
        list.recycleOnMeasure = this.recycleOnMeasure;
        result.listView = list;
    }
}
