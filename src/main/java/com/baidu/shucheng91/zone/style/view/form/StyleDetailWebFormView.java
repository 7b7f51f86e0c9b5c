/*
 * Builds a book-detail card from StyleForm8 data: a cover, a collect (add to shelf) button, a
 * title, a star rating, a price icon and an HTML info line for each row. bindData either stacks
 * one row per StyleForm8 of a FormEntity in a vertical container or inflates a single row, and
 * findViewAt walks that container down to the touched leaf view. The collect fields are shared by
 * all rows: a click loads the clicked button's own state from its tag, and onCollectClick then
 * sends the request and flips the button through setCollected. Each row also writes its book's
 * fields into the StyleLayout, so with several rows the last row's values remain there.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.bookread.cache.CoverCache;
import com.baidu.shucheng91.common.view.CoverStyle;
import com.baidu.shucheng91.common.view.EmojiTextHelper;
import com.baidu.shucheng91.download.DownloadHelper;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.zone.ndaction.CollectActionHelper;
import com.baidu.shucheng91.zone.style.view.FormView;
import com.baidu.shucheng91.zone.style.view.IconView;
import com.baidu.shucheng91.zone.style.view.StyleBookCoverView;
import com.baidu.shucheng91.zone.style.view.StyleLayout;

public class StyleDetailWebFormView extends FormView {

    /**
     * Vertical holder of the rows and the root that findViewAt searches; only buildView assigns
     * it, and it replaces it on every call.
     */
    private LinearLayout container = null;

    /**
     * 加入书架按钮
     */
    private Button collectButton;

    /**
     * Request value for the collect action: 1 when the selected button shows collected, 0
     * otherwise. createItemView, selectCollectRow and setCollected keep it in step with collected.
     */
    int collectStatus;

    /**
     * Button state as currently shown. Each click that sends a request flips it.
     */
    boolean collected;

    /**
     * 正在收藏
     */
    boolean requesting;

    public StyleDetailWebFormView(Context context) {
        super(context);
    }

    public StyleDetailWebFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Enum<?> getFormStyle() {
        return NdDataConst.FormStyle.DETAIL_WEB;
    }

    /**
     * A whole FormEntity makes one row per StyleForm8 item in it; a single StyleForm8 makes its
     * own row.
     */
    @Override
    public final <E> void bindData(E rawData, Bundle param) {
        super.bindData(rawData, param);

        View contentView = null;

        if (rawData != null) {
            if (rawData instanceof FormEntity) {
                contentView = buildView((FormEntity) rawData);
            } else if (rawData instanceof FormEntity.StyleForm) {
                param.getInt("data_index");
                param.getInt("data_size");
                FormEntity.StyleForm bean = (FormEntity.StyleForm) rawData;
                if (bean != null) {
                    // A lone StyleForm of any other subtype fails this cast with a
                    // ClassCastException.
                    contentView = createItemView((FormEntity.StyleForm8) bean);
                }
            }
        }
        // Rows take the full width and their own height; when rawData is null, the content view
        // passed here is null.
        setFormContentView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final <E> void refreshData(E rawData, Bundle param) {

    }

    @Override
    public final View findViewAt(int touchX, int touchY) {
        int nextX = touchX;
        int nextY = touchY;
        // Descends from the row container, subtracting each found ViewGroup's left and top so the
        // next lookup runs in that child's coordinates. The loop stops at the first non-group
        // view, or at null when nothing is hit. Example: a touch at (100, 250) on a row whose top
        // is 200 is searched inside that row as (100, 50).
        View result = findChildAt(container, nextX, nextY);
        while (result != null && result instanceof ViewGroup) {
            nextX -= result.getLeft();
            nextY -= result.getTop();
            result = findChildAt(result, nextX, nextY);
        }
        return result;
    }


    private View buildView(FormEntity entity) {
        // Every call starts from a new container, so rows from an earlier bind are dropped. A
        // FormEntity whose style is not DETAIL_WEB, or whose list is null or empty, yields an
        // empty container. Items that are null or not StyleForm8 are skipped without leaving a
        // gap.
        container = null;
        if (container == null) {
            container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
        }

        if (entity != null
                && entity.style == NdDataConst.FormStyle.DETAIL_WEB
                && entity.dataItemList != null && !entity.dataItemList.isEmpty()) {

            int len = entity.dataItemList.size();
            for (int i = 0; i < len; i++) {
                FormEntity.StyleForm bean = entity.dataItemList.get(i);

                if (bean != null && bean instanceof FormEntity.StyleForm8) {
                    View itemView = createItemView((FormEntity.StyleForm8) bean);
                    if (container != null && itemView != null) {
                        container.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        }
        return container;
    }

    /**
     * collected, collectStatus and collectButton are fields that each call overwrites. A click on
     * a row's collect button first loads that row's state into them, then onCollectClick toggles it.
     */
    private View createItemView(FormEntity.StyleForm8 bean) {

        View result = null;

        if (bean != null) {
            // Each row inflates its own copy of the layout, so view ids repeat across rows and are
            // looked up within result only.
            result = View.inflate(getContext(), R.layout.style_detail_web, null);

            //书封面
            String rid = bean.resId;
            // Records the cover URL under the book's resId in CoverCache before the cover view is
            // given the same URL.
            CoverCache.putCoverUrl(rid, bean.img);
            String iconUrl = bean.img;
            if (result != null) {
                StyleBookCoverView cover = (StyleBookCoverView) result.findViewById(R.id.cover);
                cover.setCoverStyle(CoverStyle.LARGE);
                cover.setDrawablePullover(drawablePullover);
                cover.setMainImageUrl(iconUrl);
                cover.setIsNeedImageSelector(false);
            }
            //加入书架
            boolean acStatus = bean.hasCollect;
            String acUrl = bean.collectAction;
            // Overwrites the shared state with this row's values. After several rows are built, it
            // holds the last row's values until a click calls selectCollectRow.
            collected = acStatus;
            if (result != null) {
                collectButton = (Button) result.findViewById(R.id.collect);
                Drawable drawable;
                if (acStatus) {
                    drawable = getResources().getDrawable(R.drawable.selector_bookstore_collect);
                    collectStatus = 1;
                } else {
                    drawable = getResources().getDrawable(R.drawable.selector_bookstore_uncollect);
                    collectStatus = 0;
                }
                collectButton.setBackgroundDrawable(drawable);
                // The tag under R.id.collect is each button's own record of its state.
                // selectCollectRow reads it back and setCollected rewrites it.
                collectButton.setTag(R.id.collect, acStatus);
                final LayerCallback2 layerCallback = new LayerCallback2(this, acUrl);
                collectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While requesting is true, the shared fields keep pointing at the button
                        // of the pending request; layerCallback still receives the click.
                        if (!requesting) {
                            selectCollectRow((Button) v);
                        }
                        layerCallback.onClick(v);
                    }
                });
                expandTouchArea(collectButton, 66);
            }

            //标题文本
            String buffer = bean.title;
            String ttUrl = bean.titleMessage;

            if (result != null) {
                TextView title = (TextView) result.findViewById(R.id.title);
                if (!TextUtils.isEmpty(buffer) && title != null) {
                    title.setText(buffer);
                    // The title animation runs only when a titleMessage URL is given and a
                    // drawablePullover is set; otherwise the plain title stays.
                    if (!TextUtils.isEmpty(ttUrl) && drawablePullover != null) {
                        new AnimationEndListener(this, ttUrl, buffer, title).execute();
                    }
                }
            }

            //星级
            String starUrl = bean.star;
            if (result != null) {
                RatingBar star = (RatingBar) result.findViewById(R.id.star);
                if (!TextUtils.isEmpty(starUrl) && star != null) {
                    // The star string is parsed as a float, so "4.5" gives a rating of 4.5; a
                    // non-numeric string throws a NumberFormatException.
                    star.setRating(Float.parseFloat(starUrl));
                }
            }

            //价格
            String priceUrl = bean.priceIcon;
            // Without a drawablePullover the price icon is not set at all.
            if (result != null && drawablePullover != null) {
                IconView price = (IconView) result.findViewById(R.id.price);
                if (price != null) {
                    price.setDrawablePullover(drawablePullover);
                    price.setIconShape(DensityUtil.getIconSize(), DensityUtil.getIconSize());
                    price.setIcon(priceUrl);
                }
            }

            //书信息
            String bottomBuffer = bean.bookOtherInfo;
            if (result != null) {
                TextView bottom = (TextView) result.findViewById(R.id.bookOtherInfo);
                bottom.setCursorVisible(false);
                if (!TextUtils.isEmpty(bottomBuffer) && bottom != null) {
                    Context context = getContext();
                    if (!TextUtils.isEmpty(bottomBuffer)) {
                        boolean isAppend = false;
                        String separator = "<br>";

                        // Only one separator form is rebuilt: "<br>" if present, otherwise
                        // "<br/>". Text with neither form is passed on unchanged.
                        if (bottomBuffer.contains(separator)) {
                            isAppend = true;
                        } else {
                            separator = "<br/>";
                            if (bottomBuffer.contains(separator)) {
                                isAppend = true;
                            }
                        }

                        if (isAppend) {
                            StringBuilder appender = new StringBuilder();

                            boolean startWithBr = false;
                            boolean endWithBr = false;
                            if (bottomBuffer.startsWith(separator)) {
                                startWithBr = true;
                            }
                            if (bottomBuffer.endsWith(separator)) {
                                endWithBr = true;
                            }
                            // split drops trailing empty pieces and yields a leading empty piece
                            // when the text starts with the separator. The flags therefore restore
                            // the outer breaks, and the loop skips index 0 in that case. Example:
                            // "<br>a</a><br>b" splits into "", "a</a>" and "b", and is rebuilt as
                            // "<br>a</a>&nbsp;<br>b".
                            String[] languagesArray = bottomBuffer.split(separator);

                            if (languagesArray != null) {
                                appender.append(startWithBr ? separator : "");
                                for (int i = startWithBr ? 1 : 0; i < languagesArray.length; i++) {
                                    String one = languagesArray[i];
                                    appender.append(one);
                                    // A segment ending in a link gets a non-breaking space before
                                    // the break. Example: "x</a><br>y" becomes "x</a>&nbsp;<br>y".
                                    if (one.endsWith("</a>")) {
                                        appender.append("&nbsp;");
                                    }
                                    if (i < languagesArray.length - 1) {
                                        appender.append(separator);
                                    }
                                }
                                appender.append(endWithBr ? separator : "");
                            }
                            bottomBuffer = appender.toString();
                        }
                    }

                    EmojiTextHelper.setHtmlText(context, bottom, bottomBuffer, new JumpTouchListener(this));
                }
            }

            // These keys live in the one StyleLayout shared by all rows, so each row overwrites
            // the previous row's values. Nothing is stored when getStyleLayout returns null.
            putStringData("data_title", bean.title);
            putStringData("data_img", bean.img);
            putStringData("data_bookid", bean.resId);
            putStringData("data_restype", bean.oldPandaResType);
            putIntData("data_num_flower", bean.flowerNum);
            putIntData("data_num_egg", bean.eggNum);
            putBooleanData("data_has_flower", bean.hasFlower);
            putBooleanData("data_has_egg", bean.hasEgg);

            // oldPandaResType is stored both as text and as a parsed int; a non-numeric value
            // throws a NumberFormatException here.
            putIntData("data_old_panda_restype", Integer.valueOf(bean.oldPandaResType).intValue());
        }

        return result;
    }

    private void putIntData(String key, int value) {
        StyleLayout layout = getStyleLayout();
        if (layout != null) {
            layout.putInt(key, value);
        }
    }

    private void putStringData(String key, String value) {
        StyleLayout layout = getStyleLayout();
        if (layout != null) {
            layout.putString(key, value);
        }
    }

    private void putBooleanData(String key, boolean value) {
        StyleLayout layout = getStyleLayout();
        if (layout != null) {
            layout.putBoolean(key, value);
        }
    }

    /**
     * 点击加入书架：网络可用且没有正在进行的请求时发起收藏请求，并立即切换按钮状态
     */
    void onCollectClick(String collectAction) {
        if (!requesting && DownloadHelper.isNetworkAvailable()) {
            requesting = true;
            // The status sent is the state before the flip: a button showing not collected sends
            // "0" and then turns collected. The cast requires this view to have been created with
            // an Activity context.
            CollectActionHelper.perform((Activity) getContext(), collectAction, String.valueOf(collectStatus), null,
                    new CollectCallback(this));
            // Runs only when a request was sent, so the button flips together with it.
            setCollected(!collected);
        }
    }

    /**
     * Makes the clicked button the target of the next onCollectClick; a button without a Boolean
     * TRUE tag counts as not collected.
     */
    private void selectCollectRow(Button button) {
        collectButton = button;
        collected = Boolean.TRUE.equals(button.getTag(R.id.collect));
        collectStatus = collected ? 1 : 0;
    }

    private void setCollected(boolean collected) {
        // Changes only collectButton, so selectCollectRow must already have picked the right
        // button. The tag update keeps a later selectCollectRow on this button in step with what
        // it shows.
        if (collected) {
            Drawable drawable = getResources().getDrawable(R.drawable.selector_bookstore_collect);
            collectButton.setBackgroundDrawable(drawable);
            collectStatus = 1;
            SkinManager.getInstance().applySkin(collectButton, false);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.selector_bookstore_uncollect);
            collectButton.setBackgroundDrawable(drawable);
            collectStatus = 0;
            SkinManager.getInstance().applySkin(collectButton, false);
        }
        collectButton.setTag(R.id.collect, collected);
        this.collected = collected;
    }

}
