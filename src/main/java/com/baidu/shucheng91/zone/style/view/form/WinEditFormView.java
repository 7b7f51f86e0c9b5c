/*
 * Builds a full-height multi-line text input for a WIN_EDIT FormEntity whose first item is a
 * StyleForm14, using that item's content as the hint. The EditText sits inside a ScrollView sized
 * to the screen height minus the status bar and 44dp. The field takes focus and gets an
 * EditTextWatcher. Other code reads the entered text and the bound form through getEditText and
 * getEditForm.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.StatusBarUtil;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.style.view.FormView;
import com.baidu.shucheng91.zone.style.view.StyleView;

public class WinEditFormView extends FormView {
    private ScrollView scrollView;
    /**
     * Replaced by a new EditText on each successful bind. It is null until the first one.
     */
    EditText editText;
    private FormEntity.StyleForm14 editForm;

    public WinEditFormView(Context context) {
        this(context, null);
    }

    public WinEditFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Enum<?> getFormStyle() {
        return NdDataConst.FormStyle.WIN_EDIT;
    }

    @Override
    public final <E> void bindData(E entity, final Bundle viewData) {
        super.bindData(entity, viewData);
        // Measured before the entity checks, because the content height is applied even when there
        // is no view to show.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int top = StatusBarUtil.getStatusBarHeight(getActivity());
        View view = null;
        if (null != entity && entity instanceof FormEntity) {
            FormEntity formEntity = (FormEntity) entity;
            if (null != formEntity
                    && formEntity.style == NdDataConst.FormStyle.WIN_EDIT
                    && null != formEntity.dataItemList
                    && !formEntity.dataItemList.isEmpty()) {
                FormEntity.StyleForm fs = formEntity.dataItemList.get(0);
                // Cleared on every accepted entity, so a first item that is not a StyleForm14
                // leaves no form. An entity that fails the checks keeps the previous editForm.
                editForm = null;
                if (null != fs && fs instanceof FormEntity.StyleForm14) {
                    editForm = (FormEntity.StyleForm14) fs;
                }

                StyleView styleView = getStyleView();
                if (null != styleView) {
                    // 底部不显示线条
                    styleView.setDriverVisibility(View.GONE);
                }

                if (editForm != null) {
                    scrollView = new ScrollView(getContext());
                    editText = new EditText(getContext());
                    editText.setGravity(Gravity.TOP | Gravity.LEFT);
                    editText.setBackgroundColor(getResources().getColor(R.color.transparent));
                    editText.setTextSize(16);
                    editText.setTextColor(getResources().getColor(R.color.uniform_black));
                    int padding15 = DensityUtil.dipToPx(15f);
                    int padding19 = DensityUtil.dipToPx(19f);
                    editText.setPadding(padding15, padding19, padding15, padding19);
                    editText.setLineSpacing(DensityUtil.dipToPx(5f), 1f);
                    editText.setHint(editForm.content);
                    editText.setFocusable(true);
                    editText.addTextChangedListener(new EditTextWatcher(this));
                    // The edit field asks for focus as soon as it is created.
                    editText.requestFocus();
                    scrollView.addView(editText);
                    view = scrollView;
                }
            }
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, screenHeight - top - DensityUtil.dipToPx(44f));
        setFormContentView(view, params);
    }

    @Override
    public final <E> void clearData(E entity, final Bundle viewData) {
    }

    @Override
    public final View createView(int sid, int style) {
        return super.createView(sid, style);
    }

    public final EditText getEditText() {
        // Returns the field from the latest successful bind, or null if none has built one yet.
        return editText;
    }

    public final FormEntity.StyleForm14 getEditForm() {
        return editForm;
    }
}
