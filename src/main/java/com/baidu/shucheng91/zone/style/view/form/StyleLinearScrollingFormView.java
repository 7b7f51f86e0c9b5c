/*
 * Shows a one-line ticker of StyleForm13 text items beside a left icon, cycling them by scrolling
 * an inner LinearLayout either sideways (TO_LEFT, TO_RIGHT) or vertically. buildView lays out
 * every item plus a copy of the first, sizes each one, sums the total, and reads the timings and
 * animation type from the first item. The motion comes from the Scroller created in bindData:
 * computeScroll moves contentLayout to the scroller's position each frame. Once the scroller
 * finishes, it queues message 100 on scrollHandler after timerInterval seconds. refreshData queues
 * the same message when there is more than one item, and findViewAt maps touches onto the item
 * views.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.style.view.FormView;
import com.baidu.shucheng91.zone.style.view.IconView;

import java.util.ArrayList;

public class StyleLinearScrollingFormView extends FormView {

    /**
     * Receives message 100 from computeScroll and refreshData. Any earlier copy is removed before
     * each new one, so only one is pending.
     */
    Handler scrollHandler;

    /**
     * 记录展现位置
     */
    int scrollPosition = 0;
    /**
     * 滚动的坐标计算
     */
    Scroller scroller;

    /**
     * 同标签内容单个的高度
     */
    int itemHeight;
    /**
     * 用于左边的小图标
     */
    IconView iconView;

    /**
     * 列表容器
     */
    LinearLayout contentLayout;

    /**
     * 内容宽度
     */
    private int contentWidth;

    /**
     * 内容高度
     */
    private int contentHeight;

    /**
     * 计时器间隔
     */
    int timerInterval;

    /**
     * 一屏展示间隔时间
     */
    int oneScreenInterval;

    /**
     * 动画类型
     */
    NdDataConst.AnimateType animateType;

    /**
     * 条目数
     */
    int itemCount;

    /**
     * 当前展示的内容视图
     */
    View fallbackView;

    /**
     * 每个item的宽度
     */
    int[] itemWidths;

    /**
     * 每个item的水平padding合
     */
    private int itemPadding;

    /**
     * 屏幕宽度
     */
    int screenWidth;

    /**
     * 容器左边的padding
     */
    int paddingLeft;
    /**
     * 容器右边的padding
     */
    private int paddingRight;

    /**
     * Entity of the last FormEntity bind; findViewAt reads its rowCol and returns null while it is
     * unset.
     */
    private FormEntity entity;

    /**
     * 数据
     */
    private ArrayList<FormEntity.StyleForm> forms;

    public StyleLinearScrollingFormView(Context context) {
        super(context);
        scrollHandler = new PreviewThread(StyleLinearScrollingFormView.this);
    }

    public StyleLinearScrollingFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollHandler = new PreviewThread(StyleLinearScrollingFormView.this);
    }

    @Override
    public final Enum<?> getFormStyle() {
        return NdDataConst.FormStyle.LINEAR_SCROLLING;
    }

    @Override
    public final <E> void bindData(E rawData, Bundle param) {
        super.bindData(rawData, param);

        // A new Scroller is created on every bind, with linear timing so the content moves at a
        // steady speed.
        scroller = new Scroller(getContext(), new LinearInterpolator());

        itemHeight = (int) getResources().getDimension(R.dimen.style_linear_scrolling_item_height);
        screenWidth = ImageSize.getInstance().width;
        // Each sideways item gets a third of the screen width as extra room, for example 360 px on
        // a 1080 px screen.
        itemPadding = screenWidth / 3;
        paddingLeft = (int) getResources().getDimension(R.dimen.style_linear_scrolling_padding_left);
        paddingRight = (int) getResources().getDimension(R.dimen.style_linear_scrolling_padding_right);

        View contentView = null;

        if (rawData != null) {
            if (rawData instanceof FormEntity) {
                contentView = buildView((FormEntity) rawData);
            } else if (rawData instanceof FormEntity.StyleForm) {
                FormEntity.StyleForm bean = (FormEntity.StyleForm) rawData;
                param.getInt("data_index");

                if (bean != null && bean instanceof FormEntity.StyleForm13) {
                    contentView = createItemView((FormEntity.StyleForm13) bean);
                }
            }
        }
        fallbackView = contentView;
        // The form is one item tall; the rest of the content is clipped and brought into view by
        // scrolling.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight);
        if (fallbackView != null) {
            fallbackView.setBackgroundResource(R.drawable.bg_other_style_item_selector);
        }
        setFormContentView(fallbackView, params);
    }

    @Override
    public final void onReset() {
        super.onReset();
    }

    @Override
    public final <E> void refreshData(E rawData, Bundle param) {

        // With one item or none there is nothing to cycle, so no step is queued. The delay is
        // given in seconds: timerInterval 3 queues the message after 3000 ms.
        if (itemCount > 1 && scrollHandler != null) {
            scrollHandler.removeMessages(100);
            scrollHandler.sendEmptyMessageDelayed(100, timerInterval * 1000);
        }
    }

    private View buildView(FormEntity entity) {

        this.entity = entity;
        // The sums are reset because the loop below adds to them item by item.
        contentWidth = 0;
        contentHeight = 0;
        // The outer row holds the icon first and then contentLayout, whose scroll offset is what
        // the animation changes.
        LinearLayout layout = new LinearLayout(getContext());
        contentLayout = layout;
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);

        iconView = new IconView(getContext());
        iconView.setPadding(paddingLeft, 0, 0, 0);
        LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        iconViewParams.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(iconView, iconViewParams);

        contentLayout = null;
        if (contentLayout == null) {
            contentLayout = new LinearLayout(getContext());
        }

        // If the entity is not LINEAR_SCROLLING or has no items, only the icon is added. In that
        // case itemCount, forms and itemWidths keep their earlier values.
        if (entity != null
                && entity.style == NdDataConst.FormStyle.LINEAR_SCROLLING
                && entity.dataItemList != null && !entity.dataItemList.isEmpty()) {

            forms = entity.dataItemList;
            itemCount = forms.size();
            itemWidths = new int[itemCount + 1];

            // 末尾再追加一次第一条，用于循环滚动
            for (int i = 0; i <= itemCount; i++) {
                // With 3 items this builds views for indexes 0, 1, 2 and 0 again, and itemWidths
                // has 4 slots. An item that is not StyleForm13 keeps a width of 0.
                int index = i == itemCount ? 0 : i;
                FormEntity.StyleForm bean = forms.get(index);

                if (bean != null && bean instanceof FormEntity.StyleForm13) {
                    int position = i;

                    FormEntity.StyleForm13 styleForm13 = (FormEntity.StyleForm13) bean;
                    if (!TextUtils.isEmpty(styleForm13.left)) {
                        // The cleanup changes the bean itself, so the repeated first item finds it
                        // already done.
                        styleForm13.left = styleForm13.left.replace("<>", "");
                    }

                    // Timing, animation type and the initial icon come only from the first item.
                    // If that item is not StyleForm13, animateType keeps its previous value.
                    if (position == 0) {
                        timerInterval = styleForm13.animateTimer;
                        oneScreenInterval = styleForm13.animateOneScreenTimer;
                        animateType = styleForm13.animateType;
                        setIconView(0);
                    }
                    View itemView = createItemView(styleForm13);
                    if (itemView != null) {
                        itemView.setPadding((int) getResources().getDimension(R.dimen.syt_item_padding_left) + itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
                        // bindFormItem is applied only to items without a rightHref.
                        if (TextUtils.isEmpty(styleForm13.rightHref)) {
                            bindFormItem(itemView, entity.style, styleForm13);
                        }

                        LinearLayout.LayoutParams params;
                        if (animateType == NdDataConst.AnimateType.TO_LEFT
                                || animateType == NdDataConst.AnimateType.TO_RIGHT) {
                            ViewGroup item = (ViewGroup) itemView;
                            // Relies on createItemView putting the TextView at child 0.
                            TextView textView = (TextView) item.getChildAt(0);
                            if (textView != null) {
                                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                textView.setSingleLine(false);
                                textView.setLines(1);
                                TextPaint paint = textView.getPaint();
                                // The width is the unwrapped text measured with the view's paint,
                                // raised to at least the screen width, plus itemPadding. Example:
                                // on a 1080 px screen with itemPadding 360, a 700 px text gets
                                // 1440 and a 1500 px text gets 1860.
                                int width = (int) paint.measureText(textView.getText(), 0, textView.getText().length());
                                itemWidths[i] = (width > screenWidth ? width : screenWidth) + itemPadding;
                                contentWidth += itemWidths[i];
                                textView.getLayoutParams().width = itemWidths[i];
                            }
                            params = new LinearLayout.LayoutParams(itemWidths[i], itemHeight);
                        } else {
                            // Vertical items stack, so the total height is itemHeight times the
                            // number of views, the repeated first one included.
                            contentHeight += itemHeight;
                            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                        }
                        contentLayout.addView(itemView, params);
                    }
                }
            }


            if (animateType == NdDataConst.AnimateType.TO_LEFT
                    || animateType == NdDataConst.AnimateType.TO_RIGHT) {

                layout.setPadding(0, 0, paddingRight, 0);
                contentLayout.setOrientation(LinearLayout.HORIZONTAL);
                // contentLayout gets the exact summed width, so it can extend past the screen and
                // be scrolled across.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth, itemHeight);
                layout.addView(contentLayout, params);
            } else {
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                // With weight 1 it fills the width left after the icon; its height covers all rows
                // while the form shows only one.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentHeight);
                params.weight = 1;
                layout.addView(contentLayout, params);
            }
        }
        return layout;
    }

    /**
     * Only sideways animations get an IconLayoutListener, and a new one is added on every call.
     */
    public void setIconView() {
        if (iconView != null &&
                (animateType == NdDataConst.AnimateType.TO_LEFT
                        || animateType == NdDataConst.AnimateType.TO_RIGHT)) {
            iconView.getViewTreeObserver().addOnGlobalLayoutListener(new IconLayoutListener(this));
        }
    }

    public void setIconView(int position) {

        // An out-of-range position, a missing list, a non-StyleForm13 item or a null
        // drawablePullover leaves the icon unchanged.
        if (position >= 0 && forms != null && forms.size() > position) {
            FormEntity.StyleForm default8 = forms.get(position);

            if (default8 != null && default8 instanceof FormEntity.StyleForm13) {
                FormEntity.StyleForm13 formEntity = (FormEntity.StyleForm13) default8;

                IconView icon = iconView;
                String iconBuffer = formEntity.leftIcon;

                if (icon != null && drawablePullover != null) {
                    icon.setDrawablePullover(drawablePullover);
                    int size = DensityUtil.dipToPx(30.0F);
                    icon.setIconShape(size, size);
                    icon.setIcon(iconBuffer);
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset also returns true on the frame where the scroll ends, and isFinished
        // is true on that frame, so the next step is queued once per scroll.
        if (scroller != null && scroller.computeScrollOffset()) {

            //正在展示的view
            if (contentLayout != null) {
                int currX = scroller.getCurrX();
                int currY = scroller.getCurrY();
                // Scroller values are negated, so a scroller running toward negative X or Y moves
                // the content left or up. postInvalidate keeps frames, and thus calls here, coming
                // until the scroll ends.
                contentLayout.scrollTo(-currX, -currY);
                postInvalidate();
            }

            if (scroller.isFinished() && scrollHandler != null) {
                scrollHandler.removeMessages(100);
                scrollHandler.sendEmptyMessageDelayed(100, timerInterval * 1000);
            }
        }
    }

    private View createItemView(FormEntity.StyleForm13 bean) {

        LinearLayout result = null;

        if (bean != null) {
            result = new LinearLayout(getContext());
            int syt_padding_right = (int) getResources().getDimension(R.dimen.syt_padding_right);
            result.setPadding(0, result.getPaddingTop(),
                    syt_padding_right, result.getPaddingBottom());
            result.setGravity(Gravity.CENTER_VERTICAL);

            TextView left = new TextView(getContext());
            if (!TextUtils.isEmpty(bean.left)) {
                // The trimmed text is parsed as HTML, so markup sets its style; empty text leaves
                // the view blank.
                left.setText(Html.fromHtml(bean.left.trim()));
            }
            left.setGravity(Gravity.CENTER_VERTICAL);
            left.setTextColor(getResources().getColorStateList(R.color.dark_blue));
            left.setTextSize(14);
            left.setSingleLine(true);

            result.addView(left);
            result.setOnTouchListener(new ItemTouchListener(this));
        }

        return result;
    }

    @Override
    public final View findViewAt(int touchX, int touchY) {

        View result = null;

        if (entity != null) {
            // With more than one column, the search walks down from contentLayout itself,
            // subtracting each group's left and top until a non-group view is reached. Otherwise
            // only a direct child of contentLayout is looked for, and a miss returns the whole
            // content view.
            if (entity.rowCol > 1) {
                result = contentLayout;
                int nextX = touchX;
                int nextY = touchY;
                while (result != null && result instanceof ViewGroup) {
                    nextX -= result.getLeft();
                    nextY -= result.getTop();
                    result = findChildAt(result, nextX, nextY);
                }
            } else {
                result = findChildAt(contentLayout, touchX, touchY);
                if (result == null) {
                    result = fallbackView;
                }
            }
        }
        return result;
    }

}
