/*
 * Builds a composite widget form from a FormEntity, using the mockType of its first StyleForm7
 * item to pick a layout. The tab types (TAB_ASSORT, DETAIL_COMMENT_REWARD) get a TabGroup wired to
 * the tab listeners; every other type gets a grid of child form views from one of four grid
 * builders. bindData drives the flow: it resets tab state, records the display width, calls
 * buildView and installs any returned root as the form content. buildView calls itself once per
 * grid cell with a single StyleForm, which reaches createForm; there the child FormView is built
 * through styleViewBuilder, or a loading placeholder is shown while the href is dispatched to a
 * callback. Static helpers let callback classes in the package reach private methods, and
 * findViewAt hit-tests touches along the same mockType split that buildView used.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.bookread.text.SidebarActivity;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng91.common.StatusBarUtil;
import com.baidu.shucheng91.common.view.OnTabChangeListener;
import com.baidu.shucheng91.common.view.OnTabClickAgainListener;
import com.baidu.shucheng91.common.view.TabGroup;
import com.baidu.shucheng91.common.view.TabItem;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.ndaction.NdActionData;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.style.view.FormView;
import com.baidu.shucheng91.zone.style.view.OnStyleViewMoreListener;
import com.baidu.shucheng91.zone.style.view.StyleView;

import java.util.ArrayList;
import java.util.List;

public class StyleWidgetMockFormView extends FormView {

    /**
     * Taken from the first item of the last bound entity. buildView and findViewAt both branch on
     * it, so a new grid or tab type must be added to both.
     */
    private NdDataConst.MockType mockType;
    /**
     * Tab page views indexed by tab position; findViewAt reads the entry at curTabIndex. bindData
     * clears it unless reuseTabs is set.
     */
    List<View> tabViews;
    /**
     * Set by createTabFormView when a built tab page reports the DETAIL_HASTEN form style.
     */
    StyleDetailHastenFormView hastenFormView;
    FormEntity formEntity;
    /**
     * Created anew by buildView for the tab types and added straight to this view; findViewAt
     * hit-tests it before the current tab page.
     */
    TabGroup tabGroup;
    /**
     * Tab bar height in pixels from syt_top_bar_height. findViewAt subtracts it from y when moving
     * a touch into the current tab page.
     */
    int topBarHeight;
    /**
     * Index of the selected tab. It is handed to tab pages through setCurTabIndex and picks the
     * page that findViewAt searches.
     */
    int curTabIndex;
    /**
     * One flag per tab. bindData overwrites every entry with reuseTabs and keeps the list size.
     */
    List<Boolean> tabStates;
    /**
     * Href prefix. Grid cells whose href starts with it get a RechargeClickListener instead of the
     * usual bindFormItem wiring.
     */
    private final String rechargeHref = "ndaction:rechargepandacoin";
    /**
     * Screen width in pixels, captured in bindData before buildView runs. buildZeroScreenGrid
     * divides it among the cells, so it must be set first.
     */
    private int displayWidth;
    /**
     * Root returned by the last buildView call. findViewAt descends into it for the grid types and
     * the default case.
     */
    private View contentView;
    /**
     * When true, bindData keeps the existing tabViews and sets every tabStates entry to true; when
     * false, it clears tabViews and sets the entries to false.
     */
    boolean reuseTabs;

    public StyleWidgetMockFormView(Context context) {
        super(context);
    }

    public StyleWidgetMockFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * buildView only accepts a FormEntity whose style equals this same value.
     */
    @Override
    public final Enum<?> getFormStyle() {
        return NdDataConst.FormStyle.OPT_WIDGET_BUTTON;
    }

    @Override
    public void setOnStyleViewMoreListener(OnStyleViewMoreListener onStyleViewMoreListener) {
        // The superclass stores the listener; the walk below then hands it to every nested
        // FormView already added, so children built before this call receive it too.
        super.setOnStyleViewMoreListener(onStyleViewMoreListener);
        propagateMoreListener(this, onStyleViewMoreListener);
    }

    /**
     * Depth-first walk: a FormView child receives the listener and is not descended further, any
     * other ViewGroup is recursed into, and plain views are ignored. A null group returns at once.
     */
    private void propagateMoreListener(ViewGroup viewGroup, OnStyleViewMoreListener onStyleViewMoreListener) {
        if (viewGroup == null) {
            return;
        }
        int viewCount = viewGroup.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View view = viewGroup.getChildAt(i);
            if (view == null) {
                continue;
            }
            if (view instanceof FormView) {
                ((FormView) view).setOnStyleViewMoreListener(onStyleViewMoreListener);
            } else if (view instanceof ViewGroup) {
                propagateMoreListener((ViewGroup) view, onStyleViewMoreListener);
            }
        }
    }

    @Override
    public final <E> void bindData(E data, Bundle dataBundle) {
        super.bindData(data, dataBundle);

        // Display.getWidth gives the width in pixels. It has to be read before buildView because
        // buildZeroScreenGrid uses it to size cells.
        displayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        if (!reuseTabs && tabViews != null && !tabViews.isEmpty()) {
            tabViews.clear();
        }
        // Replaces each entry in place so the size stays the same. For example, [true, false] with
        // reuseTabs false becomes [false, false].
        if (tabStates != null && tabStates.size() > 0) {
            for (int i = 0; i < tabStates.size(); i++) {
                tabStates.remove(i);
                tabStates.add(i, reuseTabs);
            }
        }
        // For the tab types, buildView adds the tab bar directly to this view and returns null, so
        // only grid types and single cells reach setFormContentView.
        this.contentView = buildView(data, dataBundle);
        if (this.contentView != null) {
            setFormContentView(this.contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public final <E> void refreshData(E data, Bundle dataBundle) {
        // Pushes the data to every nested FormView through the recursive walk instead of
        // rebuilding this view's layout.
        refreshChildren(this, data, dataBundle);
    }

    // 供本包内的回调类调用
    static void refreshChildViews(StyleWidgetMockFormView view, ViewGroup viewGroup) {
        // Passes null data and a null bundle, so nested FormViews are asked to refresh without new
        // data.
        view.refreshChildren(viewGroup, null, null);
    }

    /**
     * Same depth-first walk as propagateMoreListener: FormView children get refreshData and are
     * not descended further.
     */
    private <E> void refreshChildren(ViewGroup viewGroup, E data, Bundle dataBundle) {
        if (viewGroup == null) {
            return;
        }
        int viewCount = viewGroup.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View view = viewGroup.getChildAt(i);
            if (view == null) {
                continue;
            }
            if (view instanceof FormView) {
                ((FormView) view).refreshData(data, dataBundle);
            } else if (view instanceof ViewGroup) {
                refreshChildren((ViewGroup) view, data, dataBundle);
            }
        }
    }

    /**
     * Handles two shapes of input. A FormEntity is the whole widget and yields a tab bar or a
     * grid. A single StyleForm is one cell, reached through the grid builders' recursive calls,
     * and goes to createForm. Any other data, or an entity that fails the checks, yields null.
     */
    private <E> View buildView(E data, Bundle dataBundle) {
        View view = null;
        if (data != null) {
            if (data instanceof FormEntity) {
                formEntity = (FormEntity) data;
                if (formEntity != null && formEntity.style == NdDataConst.FormStyle.OPT_WIDGET_BUTTON) {
                    if (formEntity.dataItemList != null && !formEntity.dataItemList.isEmpty()) {
                        ArrayList<FormEntity.StyleForm> dataItemList = formEntity.dataItemList;
                        // A positive recordCount from the entity overrides the list size. The grid
                        // builders fill positions past the end of the list with placeholders.
                        int realSize = formEntity.recordCount > 0 ? formEntity.recordCount : dataItemList.size();
                        // rowCol of 0 means 2 columns. rowCount is a ceiling division: 5 items
                        // with 2 columns gives 5 % 2 = 1, so 5 / 2 + 1 = 3 rows.
                        int rowCol = formEntity.rowCol != 0 ? formEntity.rowCol : 2;
                        int rowCount = realSize % rowCol == 0 ? realSize / rowCol : realSize / rowCol + 1;

                        // Only the first item decides the widget's mockType and buttonType; the
                        // other items are checked one by one later.
                        final FormEntity.StyleForm baseForm = dataItemList.get(0);
                        if (baseForm != null && baseForm instanceof FormEntity.StyleForm7) {
                            final FormEntity.StyleForm7 LStyleForm = (FormEntity.StyleForm7) baseForm;
                            mockType = LStyleForm.mockType;
                            if (mockType == NdDataConst.MockType.TAB_ASSORT || mockType == NdDataConst.MockType.DETAIL_COMMENT_REWARD) {
                                final StyleView styleView = getStyleView();
                                // Without a StyleView the tabs cannot be built, so null is
                                // returned and nothing is added.
                                if (styleView == null || dataItemList == null || dataItemList.isEmpty()) {
                                    return view;
                                }

                                topBarHeight = (int) (getResources().getDimension(R.dimen.syt_top_bar_height));

                                tabGroup = new TabGroup(getContext());
                                // DETAIL_COMMENT_REWARD puts the TabGroup at top-bar height
                                // directly into this view. TAB_ASSORT wraps it in a white
                                // LinearLayout 55dp tall, with 17dp horizontal and 11dp vertical
                                // padding.
                                if (mockType == NdDataConst.MockType.DETAIL_COMMENT_REWARD) {
                                    addView(tabGroup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, topBarHeight));
                                } else if (mockType == NdDataConst.MockType.TAB_ASSORT) {
                                    LinearLayout tabLayout = new LinearLayout(getContext());
                                    tabLayout.setBackgroundColor(getResources().getColor(R.color.white));

                                    int horizontalPadding = DensityUtil.dipToPx(17f);
                                    int verticalPadding = DensityUtil.dipToPx(11f);
                                    tabLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                                    tabLayout.addView(tabGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                    addView(tabLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(55f)));
                                }

                                int allTabSize = dataItemList.size();
                                ArrayList<TabItem> tabItems = new ArrayList<TabItem>();
                                FormEntity.StyleForm itemform;
                                // Walks up to realSize items but stops at the end of the list.
                                // Items that are not StyleForm7, whose own mockType is not a tab
                                // type, or that have an empty caption add no tab, so a tab's index
                                // can differ from its item's index.
                                for (int i = 0; i < realSize; i++) {
                                    if (i >= allTabSize) {
                                        break;
                                    }
                                    itemform = dataItemList.get(i);
                                    if (itemform == null || !(itemform instanceof FormEntity.StyleForm7)) {
                                        continue;
                                    }
                                    FormEntity.StyleForm7 tabForm = (FormEntity.StyleForm7) itemform;
                                    NdDataConst.MockType mockType = tabForm.mockType;
                                    if ((mockType == NdDataConst.MockType.TAB_ASSORT || mockType == NdDataConst.MockType.DETAIL_COMMENT_REWARD) && !TextUtils.isEmpty(tabForm.caption)) {
                                        tabItems.add(new TabItem(tabForm.caption));
                                    }
                                }
                                // No usable captions leaves the tab bar empty; the method still
                                // returns null.
                                if (!tabItems.isEmpty()) {
                                    if (mockType == NdDataConst.MockType.DETAIL_COMMENT_REWARD) {
                                        final int space = DensityUtil.dipToPx(10f);
                                        // Comment tabs are built with 10dp spacing and left
                                        // alignment. The initial selection comes from
                                        // item_sub_tab_index in the extras. If the TabGroup ended
                                        // up with FrameLayout params, its left margin is then set
                                        // from syt_padding_top_bar_left.
                                        styleView.buildTabsWithSpacing(tabGroup, tabItems.toArray(new TabItem[allTabSize]), getSubTabIndex(), tabClickListener, tabItemListener, space);
                                        styleView.setTabAlign(tabGroup, NdDataConst.AlignType.LEFT);

                                        ViewGroup.LayoutParams layoutParams = tabGroup.getLayoutParams();
                                        if (layoutParams != null && layoutParams instanceof FrameLayout.LayoutParams) {
                                            ((FrameLayout.LayoutParams) layoutParams).leftMargin =
                                                    (int) getResources().getDimension(R.dimen.syt_padding_top_bar_left);
                                        }
                                        return view;
                                    }
                                    if (mockType == NdDataConst.MockType.TAB_ASSORT) {
                                        // Category tabs use the plain build without spacing or
                                        // alignment changes; the tab listeners are wired the same
                                        // way.
                                        styleView.buildTabs(tabGroup, tabItems.toArray(new TabItem[allTabSize]), getSubTabIndex(), tabClickListener, tabItemListener);
                                        return view;
                                    }
                                }
                                return view;
                            }

                            // Grid selection: DETAIL_RPRCO uses the row grid, and the two
                            // ZERO_SCREEN types use the zero-screen grid. TAB_HOME and
                            // DETAIL_FLOWER_EGG use the tab grid with buttonType -1, and
                            // TAB_COOPERATE with a buttonType other than 0 or 3 uses the tab grid
                            // with that buttonType. Everything else, including TAB_COOPERATE with
                            // 0 or 3, falls to the column grid.
                            if (mockType == NdDataConst.MockType.DETAIL_RPRCO) {
                                view = buildRowGrid(dataItemList, realSize, rowCount, rowCol);
                            } else if (mockType == NdDataConst.MockType.ZERO_SCREEN_RECTANGLE || mockType == NdDataConst.MockType.ZERO_SCREEN_SQUARE) {
                                view = buildZeroScreenGrid(dataItemList, realSize, rowCount, rowCol, mockType);
                            } else if (mockType == NdDataConst.MockType.TAB_HOME || mockType == NdDataConst.MockType.DETAIL_FLOWER_EGG) {
                                view = buildTabGrid(dataItemList, realSize, rowCount, rowCol, -1);
                            } else if (mockType == NdDataConst.MockType.TAB_COOPERATE && LStyleForm.buttonType != 0 && LStyleForm.buttonType != 3) {
                                view = buildTabGrid(dataItemList, realSize, rowCount, rowCol, LStyleForm.buttonType);
                            } else {
                                view = buildColumnGrid(dataItemList, realSize, rowCount, rowCol);
                            }
                        }
                    }
                }
            } else if (data instanceof FormEntity.StyleForm) {
                // One cell, built with block index 0.
                view = createForm((FormEntity.StyleForm) data, dataBundle, 0);
            }
        }
        return view;
    }

    /**
     * 填充 DETAIL_RPRCO 类型的网格
     */
    private View buildRowGrid(ArrayList<FormEntity.StyleForm> itemList, int recordCount, int rowCount, int rowCol) {
        // Each row is laid out as a weight-5 spacer, then cells separated by spacers, then a
        // closing weight-5 spacer, so the cells sit centred with equal outer space. Rows are
        // separated by 15dp spacers, and the block has 4.5dp side padding and 4dp top and bottom
        // padding.
        LinearLayout contentLayout = null;
        if (itemList == null || itemList.isEmpty()) {
            return contentLayout;
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts dp to pixels and rounds by adding 0.5 before truncating. At density 3, 15dp
        // gives 45 + 0.5 = 45 and 4.5dp gives 13.5 + 0.5 = 14.
        int unit_height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, displayMetrics) + 0.5);
        int unit_margin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, displayMetrics) + 0.5);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        contentLayout.setPadding(unit_margin, DensityUtil.dipToPx(4f), unit_margin, DensityUtil.dipToPx(4f));

        int actualSize = itemList.size(), matrixIndex;
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams emptyRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        emptyRowParams.height = unit_height;
        LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams rowItemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowItemParams.weight = 4;
        LinearLayout.LayoutParams rowItemParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowItemParams2.weight = 5;
        LinearLayout.LayoutParams itemSpaceParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemSpaceParam.width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, displayMetrics) + 0.5);
        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);

            FormEntity.StyleForm form7 = null;
            View formView = null;
            for (int col = 0; col < rowCol; col++) {
                // The spacer before each cell: at column 0 it is the weight-5 spacer; after that,
                // with exactly 2 columns, it is the fixed 22dp gap, and otherwise a weight-4
                // spacer. With 3 columns, a row reads 5, cell, 4, cell, 4, cell, 5.
                rowLayout.addView(new LinearLayout(getContext()), col == 0 ? rowItemParams2 : rowCol == 2 ? itemSpaceParam : rowItemParams);
                // Row-major index: with rowCol 2, row 1 column 0 maps to item 2.
                matrixIndex = row * rowCol + col;
                form7 = null;
                formView = null;
                if (matrixIndex < actualSize) {
                    form7 = itemList.get(matrixIndex);
                    if (form7 != null && (form7 instanceof FormEntity.StyleForm7)) {
                        FormEntity.StyleForm7 rowForm = (FormEntity.StyleForm7) form7;
                        if (rowForm.mockType == NdDataConst.MockType.DETAIL_RPRCO) {
                            // The cell bundle carries the row as data_index and recordCount as
                            // data_size.
                            formView = buildView(rowForm, createItemBundle(row, recordCount));
                            if (formView != null) {
                                bindFormItem(formView, NdDataConst.FormStyle.OPT_WIDGET_BUTTON, rowForm);
                            }
                        }
                    }
                }

                // Positions past the list, or items that are not DETAIL_RPRCO, get a placeholder
                // built from an empty StyleForm7 of the same mockType. INVISIBLE keeps its width,
                // so the columns stay aligned.
                if (formView == null) {
                    FormEntity.StyleForm7 emptyStyleForm = new FormEntity.StyleForm7();
                    emptyStyleForm.mockType = NdDataConst.MockType.DETAIL_RPRCO;
                    formView = buildView(emptyStyleForm, createItemBundle(row, recordCount));
                    formView.setVisibility(View.INVISIBLE);
                }

                rowLayout.addView(formView, colParams);

                // The closing weight-5 spacer follows only the last cell, which mirrors the
                // leading one.
                if (col == rowCol - 1) {
                    rowLayout.addView(new LinearLayout(getContext()), rowItemParams2);
                }
            }
            contentLayout.addView(rowLayout, rowParams);

            // Spacers go between rows only, never after the last row.
            if (row != rowCount - 1) {
                contentLayout.addView(new LinearLayout(getContext()), emptyRowParams);
            }
        }

        return contentLayout;
    }

    /**
     * 填充带分隔线的网格
     */
    private View buildColumnGrid(ArrayList<FormEntity.StyleForm> itemList, int recordCount, int rowCount, int rowCol) {
        LinearLayout contentLayout = null;
        if (itemList == null || itemList.isEmpty()) {
            return contentLayout;
        }

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        int actualSize = itemList.size(), matrixIndex;
        boolean showDivider = false;
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        //行间的分隔栏
        LinearLayout.LayoutParams rowDividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //列间的分隔栏
        LinearLayout.LayoutParams colDividerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        FormEntity.StyleForm form7 = null;
        View formView = null;
        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Before the first row, adds the top divider and passes the negated
            // warp_style_view_top dimension to StyleView.setTopPaddingViewWarp.
            if (row == 0) {
                LinearLayout styleRowDividerLayout = new LinearLayout(getContext());
                styleRowDividerLayout.setBackgroundResource(R.drawable.line_rank_style_repeat);
                contentLayout.addView(styleRowDividerLayout, rowDividerParams);

                StyleView styleView = getStyleView();
                if (styleView != null) {
                    int negative_padding = -(int) getResources().getDimension(R.dimen.warp_style_view_top);
                    styleView.setTopPaddingViewWarp(negative_padding);
                }
            }

            for (int col = 0; col < rowCol; col++) {
                showDivider = false;
                formView = null;
                form7 = null;
                matrixIndex = row * rowCol + col;
                if (matrixIndex < actualSize) {
                    form7 = itemList.get(matrixIndex);
                    if (form7 != null && (form7 instanceof FormEntity.StyleForm7)) {

                        FormEntity.StyleForm7 colForm = (FormEntity.StyleForm7) form7;

                        NdDataConst.MockType mockType = colForm.mockType;
                        // Cells of the tab types and DETAIL_RPRCO are skipped and become empty
                        // slots. The bundle carries the column as data_index and also data_rowCol.
                        if (mockType != NdDataConst.MockType.TAB_ASSORT && mockType != NdDataConst.MockType.DETAIL_COMMENT_REWARD && mockType != NdDataConst.MockType.DETAIL_RPRCO) {
                            Bundle bundle = createItemBundle(col, recordCount);
                            bundle.putInt("data_rowCol", rowCol);
                            formView = buildView(colForm, bundle);
                            if (formView != null) {
                                showDivider = true;
                                // A recharge href gets its own click listener. DETAIL_FLOWER_EGG
                                // cells get neither that listener nor bindFormItem; all other
                                // built cells get bindFormItem.
                                if (colForm.href.startsWith(rechargeHref)) {
                                    formView.setOnClickListener(new RechargeClickListener(this));
                                } else if (mockType != NdDataConst.MockType.DETAIL_FLOWER_EGG) {
                                    bindFormItem(formView, NdDataConst.FormStyle.OPT_WIDGET_BUTTON, colForm);
                                }
                            }
                        }
                    }
                }

                // An empty LinearLayout keeps the weight-1 slot so the columns stay aligned, and
                // its divider is hidden.
                if (formView == null) {
                    showDivider = false;
                    formView = new LinearLayout(getContext());
                }

                rowLayout.addView(formView, colParams);

                // Only for columns before the last. For example, 4 items in 3 columns gives 2
                // rows; in row 1 item 3 fills column 0 and columns 1 and 2 are empty, so the first
                // divider is visible and the second is INVISIBLE but still takes its width.
                if (col != rowCol - 1) {
                    LinearLayout styleColDividerLayout = new LinearLayout(getContext());
                    styleColDividerLayout.setBackgroundResource(R.drawable.line_row_style_repeat);
                    styleColDividerLayout.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
                    rowLayout.addView(styleColDividerLayout, colDividerParams);
                }
            }
            contentLayout.addView(rowLayout, rowParams);

            LinearLayout styleRowDividerLayout = new LinearLayout(getContext());
            styleRowDividerLayout.setBackgroundResource(R.drawable.line_rank_style_repeat);
            contentLayout.addView(styleRowDividerLayout, rowDividerParams);
        }
        return contentLayout;
    }

    // 供本包内的回调类调用
    static View createFormView(StyleWidgetMockFormView view, FormEntity.StyleForm form, Bundle dataBundle, int subPosition) {
        // Passes the block index straight through to createForm.
        return view.createForm(form, dataBundle, subPosition);
    }

    /**
     * 直接显示风格的风格View
     *
     * @param subPosition 块index
     */
    private View createForm(FormEntity.StyleForm form, Bundle dataBundle, int subPosition) {
        // There are three outcomes. DETAIL_COMMENT_REWARD and TAB_ASSORT return a container with a
        // loading view only when the href parses to the readcomment or readbyte action
        // respectively, and otherwise null. Any other type is built through styleViewBuilder. A
        // missing builder, a null form or a form that is not StyleForm7 gives null.
        View formView = null;
        if (styleViewBuilder == null || form == null || !(form instanceof FormEntity.StyleForm7)) {
            return formView;
        }

        final FormEntity.StyleForm7 colForm = (FormEntity.StyleForm7) form;

        final NdDataConst.MockType mockType = colForm.mockType;
        final LinearLayout linearLayout;
        if (mockType == NdDataConst.MockType.DETAIL_COMMENT_REWARD) {
            // The href must parse to an action named readcomment; otherwise no view is produced
            // for this block.
            NdActionData cmtAction = NdActionData.parse(colForm.href);
            if (cmtAction == null || !"readcomment".equals(cmtAction.getAction())) {
                return formView;
            }

            linearLayout = new LinearLayout(getContext());
            formView = linearLayout;
            linearLayout.setBackgroundResource(R.color.common_background);
            // The minimum height is 200 raw pixels, not dp.
            linearLayout.setMinimumHeight(200);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout progressView = createLoadingView();
            linearLayout.addView(progressView);
            // The container is returned at once with the spinner inside. The dispatched callback
            // receives the container, the loading view, the block index and the bundle, so later
            // work on this block goes through it.
            NdActionDispatcher.dispatch(colForm.href, new ReadCommentCallback(this, subPosition, linearLayout, progressView, dataBundle));
        } else if (mockType == NdDataConst.MockType.TAB_ASSORT) {
            NdActionData cmtAction = NdActionData.parse(colForm.href);
            if (cmtAction == null || !"readbyte".equals(cmtAction.getAction())) {
                return formView;
            }

            linearLayout = new LinearLayout(getContext());
            formView = linearLayout;
            linearLayout.setBackgroundResource(R.color.common_background);
            linearLayout.setMinimumHeight(200);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            LinearLayout progressView = createLoadingView();
            linearLayout.addView(progressView);
            // Same as the comment branch, but it requires the readbyte action and hands a
            // ReadByteCallback to the dispatcher.
            NdActionDispatcher.dispatch(colForm.href, new ReadByteCallback(this, subPosition, linearLayout, progressView, dataBundle));
        } else {
            if (styleViewBuilder != null) {
                // The child is built for this cell's own mockType. It shares the parent's click,
                // action and drawable collaborators and its StyleView before it is bound with the
                // bundle.
                FormView formViewTemp = styleViewBuilder.build(getContext(), colForm, mockType);
                formView = formViewTemp;
                if (formView != null) {
                    formViewTemp.setOnStyleClickListener(onStyleClickListener);
                    formViewTemp.setFormActionListener(formActionListener);
                    formViewTemp.setDrawablePullover(drawablePullover);
                    formViewTemp.setStyleView(getStyleView());
                    formViewTemp.bindForm(form, dataBundle);
                }
            }
            // Applies view flag 128 to the result of the builder path only; the two
            // loading-container paths return without it.
            setViewFlag(formView, 128);
        }
        return formView;
    }

    // 供本包内的回调类调用：按数据创建对应 Tab 的风格 View
    static FormView createTabFormView(StyleWidgetMockFormView view, int tabIndex, FormEntity entity, Bundle dataBundle) {
        // Builds a tab page by the entity's own form style rather than by mockType. It copies
        // every shared flag, collaborator and listener from the parent so the page acts like a
        // top-level form, sets its tab index and the parent's current index, makes it visible and
        // then binds it. A null entity or a null build result returns null.
        FormView formView = null;
        if (entity != null) {
            formView = view.styleViewBuilder.build(view.getContext(), entity, entity.style);
            if (formView != null) {
                formView.setHasNext(view.hasNext);
                formView.setModelCode(view.modelCode);
                formView.setOnlyOne(view.onlyOne);
                formView.setStyleView(view.getStyleView());
                formView.setStyleViewBuilder(view.styleViewBuilder);
                formView.setDataPullover(view.dataPullover);
                formView.setDrawablePullover(view.drawablePullover);
                formView.setStyleDrawableObserver(view.styleDrawableObserver);
                formView.setOnStyleClickListener(view.onStyleClickListener);
                formView.setFormActionListener(view.formActionListener);
                formView.setOnItemStateChangedListener(view.onItemStateChangedListener);
                formView.setOnStyleViewMoreListener(view.onStyleViewMoreListener);
                formView.setOnStyleLayoutMoreListener(view.onStyleLayoutMoreListener);
                formView.setVisibility(View.VISIBLE);
                formView.setTabIndex(tabIndex);
                formView.setCurTabIndex(view.curTabIndex);
                formView.bindForm(entity, dataBundle);
                // A page reporting the DETAIL_HASTEN style is kept in hastenFormView, cast to
                // StyleDetailHastenFormView.
                if (formView != null && formView.getFormStyle() == NdDataConst.FormStyle.DETAIL_HASTEN) {
                    view.hastenFormView = (StyleDetailHastenFormView) formView;
                }
            }
        }
        return formView;
    }

    // 供本包内的回调类调用
    static Bundle createTabBundle(StyleWidgetMockFormView view, int position) {
        // Tab pages get -1 as data_size, since they are not part of a counted grid.
        return view.createItemBundle(position, -1);
    }

    /**
     * @param position Grid中该Item对应的position
     * @param listSize 总大小
     */
    private Bundle createItemBundle(int position, int listSize) {
        // The bundle holds data_size, data_index and item_position, the last copied from this
        // view's extras with -1 as its default. getExtras() is read here without a null check, so
        // extras must already be set when cells or tabs are built.
        Bundle dataBundle = new Bundle();
        dataBundle.putInt("data_size", listSize);
        dataBundle.putInt("data_index", position);
        dataBundle.putInt("item_position", getExtras().getInt("item_position", -1));
        return dataBundle;
    }

    private LinearLayout createLoadingView() {
        // Inside a SidebarActivity with a StyleView, the spinner is placed about the middle of the
        // screen below the status bar; elsewhere it gets 20dp padding above and below.
        Activity activity = getActivity();
        final boolean isSideBar = (activity != null && activity instanceof SidebarActivity);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundResource(R.color.transparent);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        int padding_default = DensityUtil.dipToPx(20f);
        StyleView styleView = getStyleView();

        if (isSideBar && styleView != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int statusPadding = styleView.hasStatusPadding() ? styleView.getStatusPadding() : 0;
            ImageSize imageSize = new ImageSize(getResources().getDimensionPixelOffset(R.dimen.loading_wh), getResources().getDimensionPixelOffset(R.dimen.loading_ht));
            int statusHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            // For example, heightPixels 1920, status bar 72, status padding 0 and loading height
            // 90 give (1920 - 72 - 0 - 90) / 2 = 879.
            padding_default = (dm.heightPixels - statusHeight - statusPadding - imageSize.height) / 2;
        }

        int unitDefault = (int) (getResources().getDimension(R.dimen.syt_top_bar_height));
        // In the sidebar, half the top bar height is moved from the top padding to the bottom.
        // With a 144px bar and 879 from above, the top padding is 807 and the bottom 951; the
        // total stays the same.
        linearLayout.setPadding(0, isSideBar ? padding_default - unitDefault / 2 : padding_default, 0, isSideBar ? padding_default + unitDefault / 2 : padding_default);

        ProgressBar progressBar = new ProgressBar(getContext());
        // The spinner drawable and its fixed size come from resources; the outer layout params
        // centre the wrapper inside the placeholder container.
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.tag_scroll_loading));

        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBarParams.width = getResources().getDimensionPixelOffset(R.dimen.loading_wh);
        progressBarParams.height = getResources().getDimensionPixelOffset(R.dimen.loading_ht);
        progressBarParams.gravity = Gravity.CENTER;
        linearLayout.addView(progressBar, progressBarParams);

        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    /**
     * 获取默认的子 Tab index
     */
    private int getSubTabIndex() {
        // Falls back to tab 0 when the extras are missing or have no item_sub_tab_index.
        Bundle dataBundle = getExtras();
        if (dataBundle != null) {
            return dataBundle.getInt("item_sub_tab_index", 0);
        }
        return 0;
    }

    /**
     * Created with this view at field initialisation; buildView hands both listeners to StyleView
     * when it builds the tabs.
     */
    private OnTabChangeListener tabClickListener = new MockTabChangeListener(this);

    private OnTabClickAgainListener tabItemListener = new MockTabClickAgainListener(this);

    // 供本包内的回调类调用
    static void updateChildrenTabIndex(StyleWidgetMockFormView view, ViewGroup viewGroup, int curTabIndex) {
        // Passes the new index to every nested FormView without rebuilding anything.
        view.setChildrenTabIndex(viewGroup, curTabIndex);
    }

    /**
     * Same depth-first walk as the other helpers: FormView children get setCurTabIndex and are not
     * descended further.
     */
    private <E> void setChildrenTabIndex(ViewGroup viewGroup, int curTabIndex) {
        if (viewGroup == null) {
            return;
        }
        int viewCount = viewGroup.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View view = viewGroup.getChildAt(i);
            if (view == null) {
                continue;
            }
            if (view instanceof FormView) {
                ((FormView) view).setCurTabIndex(curTabIndex);
            } else if (view instanceof ViewGroup) {
                setChildrenTabIndex((ViewGroup) view, curTabIndex);
            }
        }
    }

    // 供本包内的回调类调用
    static void resetMoreListener(StyleWidgetMockFormView view) {
        // Acts only when this form has a next page and a more-listener: it clears the listener's
        // more view and hides it.
        if (view.hasNext && view.onStyleViewMoreListener != null) {
            view.onStyleViewMoreListener.setMoreView(null);
            view.onStyleViewMoreListener.setMoreVisible(false);
        }
    }

    /**
     * x and y are relative to this view. The tab types test the tab bar first and then the current
     * tab page; the grid types scan the rows of contentView; every other type delegates to
     * findChildAt on contentView.
     */
    @Override
    public final View findViewAt(int x, int y) {
        View findedView = null;
        if (mockType == NdDataConst.MockType.TAB_ASSORT || mockType == NdDataConst.MockType.DETAIL_COMMENT_REWARD) {
            if (tabGroup != null && tabGroup.getVisibility() != GONE) {
                // A hit on the tab bar returns the TabGroup itself for TAB_ASSORT. For
                // DETAIL_COMMENT_REWARD it goes two levels deeper with findChildAt, so an
                // individual tab view can be returned.
                if (hitTest(tabGroup, x, y)) {
                    findedView = tabGroup;
                    if (findedView != null && (findedView instanceof TabGroup) && mockType == NdDataConst.MockType.DETAIL_COMMENT_REWARD) {
                        findedView = findChildAt(findChildAt(findedView, x, y), x, y);
                    }
                } else if (tabViews != null && tabViews.size() > curTabIndex) {
                    findedView = tabViews.get(curTabIndex);
                    if (findedView != null && (findedView instanceof ViewGroup)) {
                        x -= findedView.getLeft();
                        y -= (findedView.getTop() + topBarHeight);
                        ViewGroup viewGroup = (ViewGroup) findedView;
                        int viewCount = viewGroup.getChildCount();
                        findedView = null;
                        View childAt;
                        // Children are scanned from last to first, so the child drawn on top is
                        // tested first. If nothing matches, the result is null.
                        for (int i = viewCount - 1; i >= 0; i--) {
                            childAt = viewGroup.getChildAt(i);
                            int childLeft = x - childAt.getLeft();
                            int childTop = y - childAt.getTop();
                            // A FormView child searches itself recursively with child-local
                            // coordinates. Other children match only when hitTest passes.
                            if (childAt != null) {
                                if (childAt instanceof FormView) {
                                    View tempChild = ((FormView) childAt).findViewAt(childLeft, childTop);
                                    if (tempChild != null) {
                                        findedView = tempChild;
                                        break;
                                    }
                                    findedView = null;
                                } else if (hitTest(childAt, childLeft, childTop)) {
                                    findedView = childAt;
                                    break;
                                } else {
                                    // 未命中时不返回任何子 View
                                    findedView = null;
                                }
                            }
                        }
                    }
                }
            }
        } else if (mockType == NdDataConst.MockType.TAB_HOME || mockType == NdDataConst.MockType.DETAIL_RPRCO
                || mockType == NdDataConst.MockType.DETAIL_FLOWER_EGG || mockType == NdDataConst.MockType.TAB_COOPERATE
                || mockType == NdDataConst.MockType.ZERO_SCREEN_RECTANGLE || mockType == NdDataConst.MockType.ZERO_SCREEN_SQUARE) {
            // Checks each direct child of contentView, rows and spacers alike, in order. On a hit,
            // the coordinates are moved into that child and findChildAt picks the cell. The loop
            // does not stop at a hit, so the last hit child gives the result.
            if (contentView != null && (contentView instanceof ViewGroup)) {
                ViewGroup contentViewGroup = (ViewGroup) contentView;
                int viewCount = contentViewGroup.getChildCount();
                for (int i = 0; i < viewCount; i++) {
                    View childAt = contentViewGroup.getChildAt(i);
                    if (childAt != null && hitTest(childAt, x, y)) {
                        x -= childAt.getLeft();
                        y -= childAt.getTop();
                        findedView = findChildAt(childAt, x, y);
                    }
                }
            }
        } else {
            // The column grid and single-cell content take this branch.
            findedView = findChildAt(contentView, x, y);
        }

        return findedView;
    }

    /**
     * 填充0屏（水平矩阵）
     */
    private View buildZeroScreenGrid(ArrayList<FormEntity.StyleForm> itemList, int recordCount, int rowCount, int rowCol, NdDataConst.MockType mockType) {
        // Zero-screen grid with two sizing rules. Rectangle cells share the screen width evenly
        // with 3dp gaps, and their height follows the background image's aspect ratio. Square
        // cells have a fixed dimension width, and the leftover width becomes the gap.
        LinearLayout contentLayout = null;
        if (itemList == null || itemList.isEmpty()) {
            return contentLayout;
        }

        int horizontal_margin = 0, vertical_margin = 0, unit_col_width = 0;
        if (mockType == NdDataConst.MockType.ZERO_SCREEN_RECTANGLE) {
            horizontal_margin = DensityUtil.dipToPx(10f);
            vertical_margin = DensityUtil.dipToPx(10f);
            unit_col_width = DensityUtil.dipToPx(3f);
        } else {
            horizontal_margin = DensityUtil.dipToPx(12f);
            vertical_margin = DensityUtil.dipToPx(10f);
            unit_col_width = (int) (getResources().getDimension(R.dimen.zero_square_img_width));
        }

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        if (mockType == NdDataConst.MockType.ZERO_SCREEN_RECTANGLE) {
            // Rectangle layouts get no bottom padding; square layouts get the vertical margin at
            // the bottom as well.
            contentLayout.setPadding(horizontal_margin, vertical_margin, horizontal_margin, 0);
        } else {
            contentLayout.setPadding(horizontal_margin, vertical_margin, horizontal_margin, vertical_margin);
        }
        int actualSize = itemList.size(), matrixIndex;

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //行间的分隔栏
        LinearLayout.LayoutParams rowDividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The spacer between rows is as tall as the vertical margin.
        rowDividerParams.height = vertical_margin;

        LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int colDividerWidth = 0;
        if (mockType == NdDataConst.MockType.ZERO_SCREEN_RECTANGLE) {

            colDividerWidth = (int) (unit_col_width);
            // At density 3 with a 1080px display and 2 columns: margins 30, gap 9, so (1080 - 60 -
            // 9) / 2 = 505px per cell.
            unit_col_width = (displayWidth - horizontal_margin * 2 - colDividerWidth * (rowCol - 1)) / rowCol;

            ImageSize bgImageSize = BitmapUtil.getImageSize(R.drawable.zero_screen_rectangle_bg);
            colParams.width = unit_col_width;
            // Height keeps the image's proportions; for a 2:1 image, a 505px width gives 505 * 1 /
            // 2 = 252px.
            colParams.height = unit_col_width * bgImageSize.height / bgImageSize.width;
        } else {
            colParams.width = unit_col_width;
            // Square cells have a fixed width, and the leftover width is spread over the gaps.
            // A single column has no gaps, so the gap width stays 0. For example,
            // (1080-72-3*300)/2 = 54.
            colDividerWidth = rowCol > 1 ? (displayWidth - horizontal_margin * 2 - unit_col_width * rowCol) / (rowCol - 1) : 0;
        }

        //列间的分隔栏
        LinearLayout.LayoutParams colDividerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (mockType == NdDataConst.MockType.ZERO_SCREEN_RECTANGLE) {
            colDividerParams.width = colDividerWidth;
        } else {
            colDividerParams.width = colDividerWidth;
        }

        FormEntity.StyleForm form7 = null;
        View formView = null;
        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);

            for (int col = 0; col < rowCol; col++) {
                formView = null;
                form7 = null;
                matrixIndex = row * rowCol + col;
                if (matrixIndex < actualSize) {
                    form7 = itemList.get(matrixIndex);
                    if (form7 != null && (form7 instanceof FormEntity.StyleForm7)) {
                        FormEntity.StyleForm7 colForm = (FormEntity.StyleForm7) form7;
                        // Only items of the widget's own zero-screen type are built. Rectangle
                        // cells get a ZeroScreenClickListener carrying their row-major index;
                        // square cells get the default bindFormItem wiring.
                        if (colForm.mockType == mockType) {
                            formView = buildView(colForm, createItemBundle(row, recordCount));
                            if (formView != null) {
                                if (mockType == NdDataConst.MockType.ZERO_SCREEN_RECTANGLE) {
                                    bindFormItem(formView, NdDataConst.FormStyle.OPT_WIDGET_BUTTON, colForm, new ZeroScreenClickListener(this, matrixIndex));
                                } else {
                                    bindFormItem(formView, NdDataConst.FormStyle.OPT_WIDGET_BUTTON, colForm);
                                }
                            }
                        }
                    }
                }

                // An invisible placeholder of the same type keeps the cell size, so partial last
                // rows stay aligned.
                if (formView == null) {
                    FormEntity.StyleForm7 emptyStyleForm = new FormEntity.StyleForm7();
                    emptyStyleForm.mockType = mockType;
                    formView = buildView(emptyStyleForm, createItemBundle(row, recordCount));
                    formView.setVisibility(View.INVISIBLE);
                }

                rowLayout.addView(formView, colParams);

                // Gaps go between cells only, so a single column has none.
                if (col != rowCol - 1) {
                    rowLayout.addView(new LinearLayout(getContext()), colDividerParams);
                }
            }
            contentLayout.addView(rowLayout, rowParams);

            if (row != rowCount - 1) {
                contentLayout.addView(new LinearLayout(getContext()), rowDividerParams);
            }
        }
        return contentLayout;
    }

    /**
     * 填充类目风格（水平矩阵）
     */
    private View buildTabGrid(ArrayList<FormEntity.StyleForm> itemList, int recordCount, int rowCount, int rowCol, int buttonType) {
        // Tab-style grid where padding, gap size and background depend on the field mockType and
        // on buttonType. Cells have weight 1. A TAB_COOPERATE buttonType other than 1 or 2 leaves
        // every padding and gap at 0 and no background.
        LinearLayout contentLayout = null;
        if (itemList == null || itemList.isEmpty()) {
            return contentLayout;
        }

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);


        int horizontal_padding = 0, top_padding = 0,
                bottom_padding = 0, unit_col_width = 0,
                unit_row_height = 0;
        int bgFinalColor = 0;
        if (mockType == NdDataConst.MockType.TAB_HOME) {
            horizontal_padding = DensityUtil.dipToPx(11.5f);
            top_padding = DensityUtil.dipToPx(11f);
            bottom_padding = DensityUtil.dipToPx(11f);
            unit_col_width = DensityUtil.dipToPx(4.5f);
            unit_row_height = unit_col_width;
        } else if (mockType == NdDataConst.MockType.TAB_COOPERATE) {
            if (buttonType == 1) {
                horizontal_padding = DensityUtil.dipToPx(11.5f);
                top_padding = DensityUtil.dipToPx(11f);
                bottom_padding = DensityUtil.dipToPx(3f);
                unit_col_width = DensityUtil.dipToPx(5.5f);
                unit_row_height = unit_col_width;
                bgFinalColor = getResources().getColor(R.color.white);
            } else if (buttonType == 2) {
                horizontal_padding = DensityUtil.dipToPx(23f);
                top_padding = DensityUtil.dipToPx(12.5f);
                bottom_padding = DensityUtil.dipToPx(22.5f);
                // buttonType 2 uses zero-width column gaps and zero-height row gaps, so the cells
                // touch.
                unit_col_width = 0;
                unit_row_height = unit_col_width;
                bgFinalColor = getResources().getColor(R.color.white);
            }
        } else if (mockType == NdDataConst.MockType.DETAIL_FLOWER_EGG) {
            horizontal_padding = DensityUtil.dipToPx(18f);
            top_padding = DensityUtil.dipToPx(7.5f);
            bottom_padding = DensityUtil.dipToPx(14f);
            unit_col_width = DensityUtil.dipToPx(7.5f);
            unit_row_height = unit_col_width;
            bgFinalColor = getResources().getColor(R.color.white);
        }

        contentLayout.setPadding(horizontal_padding, top_padding, horizontal_padding, bottom_padding);
        // 0 means no colour was chosen, so the background is left as it is; TAB_HOME takes this
        // path.
        if (bgFinalColor != 0) {
            contentLayout.setBackgroundColor(bgFinalColor);
        }

        // item_position comes from the extras and decides whether a leading spacer is added above
        // the first row.
        int actualSize = itemList.size(), matrixIndex, itemPosition = getExtras().getInt("item_position", -1);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //行间的分隔栏
        LinearLayout.LayoutParams rowDividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowDividerParams.height = unit_row_height;
        LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        //列间的分隔栏
        LinearLayout.LayoutParams colDividerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        colDividerParams.width = unit_col_width;

        FormEntity.StyleForm form7 = null;
        View formView = null;
        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            if (row == 0) {
                // Only the widget at item position 0 gets a spacer above its first row, as tall as
                // the row gap.
                if (itemPosition == 0) {
                    contentLayout.addView(new LinearLayout(getContext()), rowDividerParams);
                }
            }

            for (int col = 0; col < rowCol; col++) {
                formView = null;
                form7 = null;
                matrixIndex = row * rowCol + col;
                if (matrixIndex < actualSize) {
                    form7 = itemList.get(matrixIndex);
                    if (form7 != null && (form7 instanceof FormEntity.StyleForm7)) {

                        FormEntity.StyleForm7 colForm = (FormEntity.StyleForm7) form7;
                        // This local shadows the field: inside the cell loop, mockType is the
                        // cell's own type, while the padding above used the widget's type.
                        NdDataConst.MockType mockType = colForm.mockType;
                        if (mockType != NdDataConst.MockType.TAB_ASSORT && mockType != NdDataConst.MockType.DETAIL_COMMENT_REWARD && mockType != NdDataConst.MockType.DETAIL_RPRCO) {
                            Bundle bundle = createItemBundle(col, recordCount);
                            bundle.putInt("data_rowCol", rowCol);
                            formView = buildView(colForm, bundle);
                            if (formView != null) {
                                // As in the column grid: recharge hrefs get their own click
                                // listener, DETAIL_FLOWER_EGG cells are left unwired, and the rest
                                // get bindFormItem.
                                if (colForm.href.startsWith(rechargeHref)) {
                                    formView.setOnClickListener(new RechargeClickListener(this));
                                } else if (mockType != NdDataConst.MockType.DETAIL_FLOWER_EGG) {
                                    bindFormItem(formView, NdDataConst.FormStyle.OPT_WIDGET_BUTTON, colForm);
                                }
                            }
                        }
                    }
                }

                if (formView == null) {
                    // An empty LinearLayout takes the weight-1 slot so the remaining cells keep
                    // their width.
                    formView = new LinearLayout(getContext());
                }

                rowLayout.addView(formView, colParams);

                // Gap views go between columns only; each has the unit_col_width set above.
                if (col != rowCol - 1) {
                    LinearLayout styleColDividerLayout = new LinearLayout(getContext());
                    rowLayout.addView(styleColDividerLayout, colDividerParams);
                }
            }
            contentLayout.addView(rowLayout, rowParams);

            // Row gaps go between rows only; the leading spacer for item position 0 is the only
            // one above the first row.
            if (row != rowCount - 1) {
                contentLayout.addView(new LinearLayout(getContext()), rowDividerParams);
            }
        }
        return contentLayout;
    }

}
