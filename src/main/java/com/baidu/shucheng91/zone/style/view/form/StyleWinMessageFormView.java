/*
 * Renders WIN_MESSAGE forms, in which each StyleForm5 item becomes a block with an optional title
 * and subtitle, followed by either a web view of its HTML or collapsible plain text with an
 * "extend" link. Several items are stacked in a vertical layout, while a single item is used
 * directly. A shared WebViewClient parses URLs clicked inside any web view and sends them to
 * NdActionDispatcher. Every web view created is recorded in webViews so destroy can detach and
 * destroy it. Whether text is shown collapsed is stored as the "item_show_extend" boolean on the
 * StyleView, which both createItemView and disableShowExtend use.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.view.SmartTextView;
import com.baidu.shucheng91.common.view.SuperWebView;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.style.StyleHelper;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;
import com.baidu.shucheng91.zone.style.view.FormView;
import com.baidu.shucheng91.zone.style.view.StyleView;

public class StyleWinMessageFormView extends FormView {
    /**
     * Holds only the most recently created web view. The full set lives in webViews.
     */
    private SuperWebView webView;
    private final List<SuperWebView> webViews = new ArrayList<SuperWebView>();

    public StyleWinMessageFormView(Context context) {
        super(context);
    }

    public StyleWinMessageFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Enum<?> getFormStyle() {
        return NdDataConst.FormStyle.WIN_MESSAGE;
    }

    /**
     * One client is shared by all the web views. Its return value is the dispatcher's result, and
     * true tells the WebView the URL was handled, so it does not load the URL itself.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String content = StyleViewBuilder.parseUrl(url);
            return NdActionDispatcher.getInstance(getActivity())
                    .dispatch(view, content, new UrlActionCallback(this), null, false);
        }
    };

    @Override
    public final <E> void bindData(E entity, final Bundle viewData) {
        super.bindData(entity, viewData);
        View itemView = null;
        // Two input shapes are accepted: a whole FormEntity of style WIN_MESSAGE, or a single
        // StyleForm.
        if (null != entity) {
            if (entity instanceof FormEntity) {
                FormEntity formEntity = (FormEntity) entity;
                if (null != formEntity
                        && formEntity.style == NdDataConst.FormStyle.WIN_MESSAGE
                        && null != formEntity.dataItemList
                        && !formEntity.dataItemList.isEmpty()) {
                    // With more than one item, each block is stacked at full width and
                    // wrap-content height, and items that produce no view are left out. With
                    // exactly one item, its view is used as is, with no wrapper.
                    if (formEntity.dataItemList.size() > 1) {
                        LinearLayout layout = new LinearLayout(getContext());
                        layout.setOrientation(LinearLayout.VERTICAL);
                        for (FormEntity.StyleForm formEntity1 : formEntity.dataItemList) {
                            if (null != formEntity1) {
                                // Expects every non-null item in the list to be a StyleForm5,
                                // since the cast is made without a check.
                                View view1 = createItemView((FormEntity.StyleForm5) formEntity1);
                                if (null != view1) {
                                    layout.addView(view1, new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT));
                                }
                            }
                        }
                        itemView = layout;
                    } else {
                        FormEntity.StyleForm formEntity1 = formEntity.dataItemList.get(0);
                        if (null != formEntity1) {
                            itemView = createItemView((FormEntity.StyleForm5) formEntity1);
                        }
                    }
                }
            } else if (entity instanceof FormEntity.StyleForm) {
                FormEntity.StyleForm formEntity1 = (FormEntity.StyleForm) entity;
                if (null != formEntity1) {
                    // A single StyleForm is rendered only when it is a StyleForm5. Any other kind
                    // leaves itemView null.
                    if (formEntity1 instanceof FormEntity.StyleForm5) {
                        itemView = createItemView((FormEntity.StyleForm5) formEntity1);
                    }
                }
            }
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // A null itemView leaves the form with no content. The height always wraps the content.
        setFormContentView(itemView, params);
    }

    @Override
    public final <E> void clearData(E entity, final Bundle viewData) {
        // Empties and hides whichever holder isAlternate selects. The other holder is left
        // untouched.
        if (isAlternate) {
            if (null != alternateHolder) {
                alternateHolder.setContent(null);
                alternateHolder.setShown(false);
            }
        } else {
            if (null != primaryHolder) {
                primaryHolder.setContent(null);
                primaryHolder.setShown(false);
            }
        }
    }

    /**
     * Title and subtitle are added first, then one body is chosen: innerHtml wins over introduce.
     * If both are empty, null is returned and the title and subtitle views built here are
     * discarded.
     */
    private View createItemView(final FormEntity.StyleForm5 styleForm51) {
        View itemView = null;
        if (styleForm51 != null) {
            int margin13 = DensityUtil.dipToPx(15);
            int margin22 = DensityUtil.dipToPx(10);
            LinearLayout view = new LinearLayout(getContext());
            view.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = null;

            TextView title = null;
            TextView subTitle = null;

            if (!TextUtils.isEmpty(styleForm51.title)) {
                title = new TextView(getContext());
                title.setTextColor(getResources().getColor(R.color.uniform_black));
                title.setTextSize(22);
                title.setText(styleForm51.title);

                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = margin22;
                view.addView(title, params);
            }
            if (!TextUtils.isEmpty(styleForm51.subTitle)) {
                subTitle = new TextView(getContext());
                subTitle.setTextColor(getResources().getColor(R.color.uniform_light_gray));
                subTitle.setTextSize(14);
                subTitle.setText(styleForm51.subTitle);
                subTitle.setEllipsize(TextUtils.TruncateAt.END);
                subTitle.setSingleLine();

                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The subtitle sits 10dp below the top of the block when there is no title, and
                // 2dp under the title when there is one.
                params.topMargin = DensityUtil.dipToPx(TextUtils
                        .isEmpty(styleForm51.title) ? 10 : 2);
                view.addView(subTitle, params);
            }
            if (!TextUtils.isEmpty(styleForm51.title)
                    || !TextUtils.isEmpty(styleForm51.subTitle)) {
                DensityUtil.dipToPx(4);
            }

            if (!TextUtils.isEmpty(styleForm51.innerHtml)) {
                int margin3 = DensityUtil.dipToPx(2);
                view.setPadding(DensityUtil.dipToPx(13), margin3, margin3, margin3);
                view.setMinimumHeight(13);
                // The field keeps only the most recently created web view. Every web view is
                // also kept in webViews, which destroy() releases.
                webView = new SuperWebView(getContext());
                webViews.add(webView);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(webViewClient);

                String content = styleForm51.innerHtml;
                if (!TextUtils.isEmpty(content)) {
                    // HTML that does not mention line-height is wrapped in a span with a line
                    // height of 27px, so "<b>Hi</b>" ends up inside that span. HTML that sets its
                    // own line-height is left as it is.
                    if (!content.contains("line-height")) {
                        int lineHeight = 27;
                        content = String.format(
                                "<span style='line-height:%dpx; vertical-align:middle;' display:inline-block>",
                                lineHeight) + content + "</span>";
                    }
                } else {
                    content = null;
                }
                // The HTML is loaded with an empty base URL as UTF-8 text/html.
                webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                setViewFlag(webView, 128);
                view.addView(webView, params);
                // An item colour paints the whole block. Without one, only the web view gets the
                // common background.
                if (!TextUtils.isEmpty(styleForm51.backGroundColor)) {
                    view.setBackgroundColor(StyleHelper.parseColor(styleForm51.backGroundColor));
                } else {
                    webView.setBackgroundColor(getResources().getColor(R.color.common_background));
                }
                itemView = view;
            } else if (!TextUtils.isEmpty(styleForm51.introduce)) {
                int margin20 = DensityUtil.dipToPx(22);
                float lineSpace = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
                boolean showExtend = true;
                StyleView styleView = getStyleView();
                if (null != styleView) {
                    // Defaults to collapsed display (true) when there is no StyleView or the state
                    // was never stored.
                    showExtend = styleView.getBooleanState("item_show_extend", true);
                }
                view.setPadding(margin20, DensityUtil.dipToPx(10), margin20,
                        DensityUtil.dipToPx(3));
                if (!TextUtils.isEmpty(styleForm51.backGroundColor)) {
                    view.setBackgroundColor(StyleHelper.parseColor(styleForm51.backGroundColor));
                } else {
                    view.setBackgroundResource(R.color.transparent);
                }
                LinearLayout.LayoutParams paramsLL = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams paramsExtend = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsExtend.gravity = Gravity.RIGHT;
                SmartTextView contentTV = new SmartTextView(getContext());
                contentTV.setTextColor(getResources().getColor(R.color.black));
                contentTV.setTextSize(14);
                contentTV.setLineSpacing(lineSpace, 1.2f);
                view.addView(contentTV, paramsLL);
                TextView tvExtend = new TextView(getContext());
                tvExtend.setGravity(Gravity.CENTER_VERTICAL);
                tvExtend.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_extend),
                        null, null, null);
                tvExtend.setCompoundDrawablePadding(DensityUtil.dipToPx(5));
                tvExtend.setTextColor(getResources().getColor(R.color.uniform_light_gray));
                tvExtend.setTextSize(14);
                tvExtend.setText(R.string.extend);
                setViewFlag(tvExtend, 2);
                tvExtend.setOnClickListener(new ExtendClickListener(this, contentTV));
                // The extend link starts hidden and is handed to the EllipseListener attached to
                // the text view below, together with showExtend.
                tvExtend.setVisibility(View.GONE);
                view.addView(tvExtend, paramsExtend);

                contentTV.setOnEllipseListener(new EllipseListener(this, tvExtend, showExtend));
                // A maxRows of zero or less means no limit. When showExtend is false the limit is
                // always removed, so a maxRows of 3 limits the text to 3 lines only while
                // showExtend is true.
                int maxRows = styleForm51.maxRows > 0 ? styleForm51.maxRows
                        : Integer.MAX_VALUE;
                contentTV
                        .setMaxLines(showExtend ? maxRows : Integer.MAX_VALUE);
                contentTV.setOriginalText(styleForm51.introduce);
                contentTV.invalidate();

                itemView = view;
            }
        }
        return itemView;
    }

    @Override
    public final void destroy() {
        // Each web view is removed from its parent before its child views are removed and it is
        // destroyed. The list and the field are emptied before the base class's destroy runs.
        for (SuperWebView item : webViews) {
            ViewParent parent = item.getParent();
            if (null != parent && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(item);
            }
            item.removeAllViews();
            item.destroy();
        }
        webViews.clear();
        webView = null;
        super.destroy();
    }

    // 记录已展开，之后不再折叠显示
    static void disableShowExtend(StyleWinMessageFormView formView) {
        StyleView styleView = formView.getStyleView();
        if (null != styleView) {
            styleView.putBooleanState("item_show_extend", false);
        }
    }
}
