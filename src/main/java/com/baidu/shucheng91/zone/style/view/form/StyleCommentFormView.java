/*
 * Builds a vertical list of comment rows inside a form view, from either a whole FormEntity or a
 * single StyleForm9. bindData acts on bindMode: NONE rebuilds the list container and installs it
 * as the form content, REMOVE clears it, and other modes add only the rows not yet bound.
 * createCommentView inflates and fills each row, and hands subtitle and body text to async tasks;
 * those tasks call back into adjustUserNameWidth and buildContentText. The fields commentType,
 * contentWidth, listLayout, captionView and the per-position offset arrays are shared between
 * these steps. The PageInfo built during bindData is passed to a page handler in afterBind, and
 * findViewAt maps a touch point to the view it should act on.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst.FormStyle;
import com.baidu.netprotocol.NdDataConst.ImgType;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.CallbackManager;
import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng91.common.StatusBarUtil;
import com.baidu.shucheng91.common.view.DrawableSpan;
import com.baidu.shucheng91.common.view.ILinearLayout;
import com.baidu.shucheng91.common.view.StyledTextParser;
import com.baidu.shucheng91.common.widget.dialog.AlertDialogBuilder;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.ndaction.ActionCallback;
import com.baidu.shucheng91.zone.style.PageInfo;
import com.baidu.shucheng91.zone.style.StyleHelper;
import com.baidu.shucheng91.zone.style.view.CommentMode;
import com.baidu.shucheng91.zone.style.view.FormView;
import com.baidu.shucheng91.zone.style.view.LayoutOrder;
import com.baidu.shucheng91.zone.style.view.StyleAvatarView;
import com.baidu.shucheng91.zone.style.view.StyleBookCoverView;
import com.baidu.shucheng91.zone.style.view.StyleLayout;

/**
 * 评论列表.
 */
public class StyleCommentFormView extends FormView {

    /**
     * Kept from the constructor; createCommentView uses it for the vote string and the user-name
     * colour.
     */
    private Context context;

    /**入口来自用户等级*/
    private boolean fromUserGrade;

    // 评论类型
    int commentType;

    /**
     * Created at most once per bind cycle, and only when the server reports more records than this
     * batch holds. afterBind passes it to the page handler and turns paging on only when it is
     * non-null; onReset sets it back to null so the next bind can build a fresh one.
     */
    private PageInfo pageInfo;

    /**
     * Caption header reused across binds so that appends do not inflate a second header.
     * isCaptionAttached and findViewAt also use it to offset indexes and coordinates.
     */
    private View captionView;

    /**
     * Vertical container holding the optional caption followed by the comment rows. It is replaced
     * whenever bindMode is NONE, and reused by the other modes.
     */
    LinearLayout listLayout;

    /**
     * Decimal string form of the style layout's int parameter, which is 0 when there is no style
     * layout.
     */
    String pandaResType;

    /**
     * onRelease removes the callback registered under this key from CallbackManager.
     */
    String cacheKey;

    /**
     * Measured from the avatar background drawable on every bind.
     */
    private ImageSize imageSize;

    /**
     * Each dimension is one dp smaller than imageSize; its width is one of the amounts subtracted
     * when contentWidth is computed.
     */
    private ImageSize paddedImageSize;

    /**
     * Widest a user name may be before the icon and offset deductions in adjustUserNameWidth.
     */
    int contentWidth;

    /**每一item在计算用户名宽度时扣除的偏移*/
    int[] itemHeights;

    /**每一child在计算用户名宽度时扣除的偏移*/
    int[] childHeights;

    public StyleCommentFormView(Context context) {
        super(context);
        // Stored separately from getContext() so the static helpers and listeners can reach
        // strings and colours through this view.
        this.context = context;
    }

    public StyleCommentFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onReset() {
        // Clearing pageInfo matters because bindData builds a new one only when the field is null.
        super.onReset();
        pageInfo = null;
    }

    @Override
    public Enum<?> getFormStyle() {
        return FormStyle.COMMENT;
    }

    @Override
    public <E> void bindData(E data, Bundle params) {
        View contentLayout = null;
        // The base class is bound first; later steps read bindMode and layoutOrder.
        super.bindData(data, params);

        // Recomputed on each bind so that contentWidth follows the current screen size.
        imageSize = BitmapUtil.getImageSize(R.drawable.avater_bg);
        paddedImageSize = new ImageSize(
                imageSize.width - DensityUtil.dipToPx(1),
                imageSize.height - DensityUtil.dipToPx(1));

        Activity activity = getActivity();
        // With no activity, fromUserGrade keeps the value from the previous bind.
        if(activity != null) {
            fromUserGrade = activity.getIntent().getBooleanExtra(
                    "param_key_from_usergrade", false);
        }
        contentWidth = ImageSize.getScreenSize().width;
        // Example: a 1080 px screen at density 3 with a 120 px avatar gives a padded width of 117.
        // 1080 - (117 + 156) = 807 px is left for the name line.
        contentWidth -= paddedImageSize.width + DensityUtil.dipToPx(52);
        if (data instanceof FormEntity) {
            FormEntity formEntity = (FormEntity) data;

            int subTabIndex = 0;
            // When params is null, commentType keeps its previous value and subTabIndex stays 0. A
            // missing FrameCommentType key reads as 0, and type 0 shows no caption.
            if (params != null) {
                commentType = params.getInt("FrameCommentType");
                subTabIndex = params.getInt("item_sub_tab_index", 0);
            }

            // NONE is a fresh bind, so the old container is dropped and a new empty one is built
            // below. APPEND and REMOVE work on the existing container.
            if (bindMode == CommentMode.NONE) {
                listLayout = null;
            }
            if (listLayout == null) {
                listLayout = new LinearLayout(this.getContext());
                listLayout.setOrientation(LinearLayout.VERTICAL);
            }

            // Only types 1 to 5 get a caption header; any other type leaves captionView as it was.
            if (1 == commentType || 2 == commentType
                    || 3 == commentType || 4 == commentType
                    || 5 == commentType) {
                View caption = null;
                // A caption from an earlier bind is reused, so its texts are overwritten in place.
                if(captionView != null) {
                    caption = captionView;
                }else {
                    caption = View.inflate(getContext(), R.layout.layout_comment_caption, null);
                }

                TextView captionText = (TextView) caption.findViewById(R.id.caption);
                captionText.setText(formEntity.caption);
                // The sub-caption is made visible only when there is text; otherwise it keeps
                // whatever visibility the layout or an earlier bind gave it.
                if (!TextUtils.isEmpty(formEntity.subCaption)) {
                    captionText = (TextView) caption.findViewById(R.id.subCaption);
                    captionText.setText(formEntity.subCaption);
                    captionText.setVisibility(View.VISIBLE);
                }

                TextView tabButton = (TextView) caption.findViewById(R.id.tabBtnCaption);
                tabButtonBlock:
                {
                    // The tab button is hidden when it has no text, except for type 3. Type 3
                    // always shows it, with the selected background and the note label replacing
                    // the server text.
                    if (TextUtils.isEmpty(formEntity.tabButtonCaption) && ( 3 != commentType)) {
                        tabButton.setVisibility(View.GONE);
                    } else {
                        tabButton.setText(formEntity.tabButtonCaption);

                        Drawable drawable = null;
                        if (1 == commentType) {
                            drawable = getResources().getDrawable(R.drawable.caption_comment);
                        } else if (2 == commentType) {
                            drawable = getResources().getDrawable(R.drawable.caption_reward);
                        } else if (3 == commentType) {
                            tabButton.setBackgroundResource(R.drawable.adg_btn_selected);
                            tabButton.setText(R.string.caption_note);
                        } else if (4 == commentType) {
                            drawable = getResources().getDrawable(R.drawable.caption_yuepiao);
                        } else if (5 == commentType) {
                            drawable = getResources().getDrawable(R.drawable.caption_cuigeng);
                        } else {
                            caption = null;
                            break tabButtonBlock;
                        }
                        // Type 3 sets no drawable, so its button has no left icon.
                        if(drawable != null) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight());
                            tabButton.setCompoundDrawables(drawable, null, null, null);
                            tabButton.setCompoundDrawablePadding(DensityUtil.dipToPx(1));
                        }

                        // Only these types get a click handler; the type 3 button shows a label
                        // but reacts to nothing here.
                        if (1 == commentType
                                || 2 == commentType || 4 == commentType
                                || 5 == commentType) {
                            tabButton.setOnClickListener(new TabButtonClickListener(this, formEntity));
                        }
                    }
                    setViewFlag(tabButton, 2);
                }
                captionView = caption;

                // A View may have only one parent, so a reused caption is detached from its old
                // container before being added to the new list.
                if (bindMode == CommentMode.NONE) {
                    if (captionView != null && captionView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) captionView.getParent()).removeView(captionView);
                    }
                    addItemView(listLayout, captionView);
                }
            }

            // Refreshed on every FormEntity bind.
            pandaResType = getIntParam("data_old_panda_restype") + "";

            if (null != formEntity
                    && formEntity.style == FormStyle.COMMENT
                    && formEntity.dataItemList != null
                    && !formEntity.dataItemList.isEmpty()) {
                int dataCount = formEntity.dataItemList.size();
                // Sized to the item count of this batch, with every entry starting at zero;
                // adjustUserNameWidth reads an entry by row position.
                itemHeights = new int[dataCount];

                if (bindMode == CommentMode.REMOVE) {
                    // REMOVE clears every child, caption included, and adds no rows in this call.
                    listLayout.removeAllViews();
                }else {
                    // Rows already in the list are counted so that an append resumes at the first
                    // data index not yet shown.
                    int bindFormCount = childCountOf(listLayout);

                    final boolean firstChildLayout = layoutOrder == LayoutOrder.FRIST;
                    if(bindMode == CommentMode.APPEND) {
                        // In normal order the previous last row was built with its divider hidden.
                        // Once more rows follow it, that divider is shown again.
                        if(!firstChildLayout) {
                            setChildViewDriver(listLayout, (bindFormCount - 1), R.id.driver, View.VISIBLE);
                        }
                    }
                    // The caption is a child but not a data row. Example: caption plus 3 rows
                    // gives 4 children, so bindFormCount becomes 3, and with 5 items indices 3 and
                    // 4 are added.
                    if(isCaptionAttached()) {
                        --bindFormCount;
                    }

                    // In FRIST order every pass reads item 0 and inserts it at the top. The row
                    // counts as last only when the batch holds one item.
                    for (int indexForm = bindFormCount; indexForm < dataCount; indexForm++) {
                        FormEntity.StyleForm form = formEntity.dataItemList
                                .get(firstChildLayout ? 0 : indexForm);
                        // Only StyleForm9 entries can be rendered; anything else is skipped
                        // without a row.
                        if (null == form
                                || !(form instanceof FormEntity.StyleForm9)) {
                            continue;
                        }

                        FormEntity.StyleForm9 formItem = (FormEntity.StyleForm9) form;
                        View item = createCommentView(formItem, firstChildLayout ? (dataCount == 1) : this.isLastItem(indexForm, dataCount), indexForm);
                        // A row with a reply link already gets a reply click handler in
                        // createCommentView, so the motion handler is attached only when there is
                        // a motion URL and no reply link.
                        if(!TextUtils.isEmpty(formItem.getMotionUrl()) && TextUtils.isEmpty(formItem.replyHref)) {
                            bindFormItem(item, formEntity.style, formItem, new ItemMotionListener(this, formItem, item));
                        }
                        addItemView(listLayout, item);
                    }
                }
                // Example: recordCount 50 with 10 items in the batch gives pageIndex 1, pageSize
                // 10 and recordNum 50, so the pager knows more pages exist.
                if(formEntity.recordCount > dataCount && pageInfo == null) {
                    pageInfo = new PageInfo();
                    pageInfo.tabIndex = subTabIndex;
                    pageInfo.pageIndex = 1;
                    pageInfo.pageSize = dataCount;
                    pageInfo.recordNum = formEntity.recordCount;
                    pageInfo.buttonAction = formEntity.listButtonAction;
                    pageInfo.formView = this;
                }

            } else {
                // An empty result shows a placeholder only when the page was opened from user
                // grade; otherwise the list stays empty.
                if (fromUserGrade) {
                    String caption = formEntity.caption;
                    if (listLayout != null) {
                        // 无评论时显示空状态
                        int windowHeight = getResources().getDisplayMetrics().heightPixels;
                        int statusHeight = StatusBarUtil.getStatusBarHeight(getActivity());
                        ImageSize imageSize = BitmapUtil.getImageSize(R.drawable.meta_none);
                        int imageHeight = imageSize.height;
                        int topHeight = DensityUtil.dipToPx(178 - 4);
                        int otherHeight = statusHeight + imageHeight + topHeight;
                        // Example: a 1920 px window, 60 px status bar, 300 px image and 174 dp
                        // (522 px at density 3) leave 1038 px. The image is then placed 1038/3 -
                        // 30 = 316 px from the top.
                        int mainHeight = windowHeight - otherHeight;

                        LinearLayout mainLinearLayout = new LinearLayout(getContext());
                        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
                        ImageView imageView = new ImageView(getContext());
                        imageView.setImageResource(R.drawable.meta_none);
                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageParams.gravity = Gravity.CENTER;
                        imageParams.topMargin = (mainHeight / 3) - DensityUtil.dipToPx(10);
                        mainLinearLayout.addView(imageView, imageParams);
                        TextView textView = new TextView(getContext());
                        // The caption text is placed into the no-content string.
                        textView.setText(getResources().getString(R.string.no_content, caption));
                        textView.setTextColor(getResources().getColorStateList(R.color.uniform_light_gray));
                        textView.setTextSize(20f);
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        textParams.gravity = Gravity.CENTER;
                        textParams.topMargin = DensityUtil.dipToPx(20f);
                        mainLinearLayout.addView(textView, textParams);
                        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        listLayout.addView(mainLinearLayout, mainParams);
                    }
                }
            }
            // The same container is returned whether rows, the empty state or nothing were added.
            contentLayout = listLayout;

        } else if (data instanceof FormEntity.StyleForm) {
            final FormEntity.StyleForm form = (FormEntity.StyleForm) data;
            // On this path params is read without a null check, so the caller must supply
            // data_index and data_size.
            final int index = params.getInt("data_index");
            final int count = params.getInt("data_size");
            pandaResType = getIntParam("data_old_panda_restype") + "";

            if (null != form) {
                // The form is cast to StyleForm9, so single-item binds must carry that subtype.
                contentLayout = createCommentView((FormEntity.StyleForm9) form, this.isLastItem(index, count), 0);
            }

        }

        // Only a fresh bind installs the container; APPEND and REMOVE change the list that is
        // already installed.
        if (bindMode == CommentMode.NONE) {
            setFormContentView(contentLayout,
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public <E> void afterBind(E data, Bundle params) {
        // Paging state is pushed only after a full fresh bind that reached the loaded state.
        if (bindMode == CommentMode.NONE
                && loadState == LOADED_STATE) {
            // The own handler or the parent's is used, never both; a null pageInfo disables paging
            // on the chosen handler.
            if (!useParentPageHandler) {
                if (pageHandler != null) {
                    pageHandler.setPageInfo(pageInfo);
                    pageHandler.setPageEnabled(pageInfo == null ? false : true);
                }
            } else {
                if (parentPageHandler != null) {
                    parentPageHandler.setPageInfo(pageInfo);
                    parentPageHandler.setPageEnabled(pageInfo == null ? false : true);
                }
            }
        }
    }

    @Override
    public void onRelease() {
        // The callback is unregistered before the base class releases its own state.
        CallbackManager.getInstance().remove(cacheKey);
        super.onRelease();
    }

    /**
     * Used after a vote or reward action to update both the model and the visible counters. Only
     * positive values are applied, so zero or negative counts leave the form and the view
     * unchanged.
     */
    static void updateCounts(FormEntity.StyleForm9 form, View view, int upCount, int rewardCoin) {
        if (form != null) {
            if (upCount > 0) {
                form.upCount = upCount;
                setCountText(view, R.id.upCount, upCount);
            }
            if (rewardCoin > 0) {
                form.rewardCoin = rewardCoin;
                setCountText(view, R.id.rewardCount, rewardCoin);
            }
        }
    }

    /**
     * A caption can exist yet be detached, for example after a REMOVE bind cleared the list.
     */
    private boolean isCaptionAttached() {
        return captionView != null
                && listLayout.indexOfChild(captionView) != -1;
    }

    private void addItemView(LinearLayout list, View view) {
        if (list != null && view != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // In FRIST order new rows go to the top, but below the caption when the caption is in
            // the list.
            if (layoutOrder == LayoutOrder.FRIST) {
                list.addView(view, isCaptionAttached() ? 1 : 0, params);
            } else {
                list.addView(view, params);
            }
        }
    }

    /** 创建单条评论视图 */
    private View createCommentView(FormEntity.StyleForm9 form, boolean lastIndexItem, int index) {
        // Returns null when form is null, and the caller then adds nothing.
        View convertView = null;
        if (null != form) {
            // On a detail page the vote state is written into the style layout under a shared key,
            // so other parts of the layout can read it.
            if(form.isCommentDetail) {
                boolean b = form.hasUpVote;
                StyleLayout styleLayout = getStyleLayout();
                if(styleLayout != null) {
                    styleLayout.putBoolean("data_comment_has_up_vote", b);
                }
            }
            convertView = View.inflate(getContext(), R.layout.style_comment, null);
            // panel_info holds the row's main content; the nested replies are added to it further
            // down.
            ILinearLayout panel_info = (ILinearLayout) convertView.findViewById(R.id.panel_info);
            bindFormItem(panel_info, FormStyle.COMMENT, form);
            panel_info.setOnInterceptTouchListener(new PanelInterceptTouchListener(this));
            panel_info.setOnTouchListener(new PanelTouchListener(this, convertView));

            // The header line is shown only when it has something to display: a name, a subtitle,
            // a club flag or a positive reward.
            if (!TextUtils.isEmpty(form.userName) || !TextUtils.isEmpty(form.subTitle)
                    || form.isClub || form.rewardCoin > 0) {
                setViewFlag(convertView.findViewById(R.id.userName), 2);
                convertView.findViewById(R.id.top).setVisibility(View.VISIBLE);
            }

            // The footer line is shown only when there is status text, a message or vote count, or
            // the user has voted.
            if (!TextUtils.isEmpty(form.statInfo) || form.msgCount > 0 || form.upCount > 0 || form.isUp) {
                convertView.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
            }

            // BOOK_COVER shows a clickable book cover only outside detail pages and only when a
            // book link exists. Otherwise the same image is shown as the poster's avatar.
            if (form.imgType == ImgType.BOOK_COVER) {
                if (!TextUtils.isEmpty(form.bookHref) && !form.isCommentDetail) {
                    String img = form.img;
                    String bookHref = form.bookHref;
                    if (convertView != null) {
                        StyleBookCoverView coverView = (StyleBookCoverView) convertView.findViewById(R.id.cover);
                        coverView.setDrawablePullover(drawablePullover);
                        coverView.setMainImageUrl(img);
                        coverView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(bookHref)) {
                            coverView.setOnClickListener(new BookCoverClickListener(this, bookHref));
                        }
                    }
                } else {
                    String img = form.img;
                    String userNameHref = form.userNameHref;
                    boolean isCommentDetail = form.isCommentDetail;
                    if (convertView != null) {
                        StyleAvatarView avatarView = (StyleAvatarView) convertView.findViewById(R.id.avatar);
                        if (avatarView != null) {
                            avatarView.setVisibility(View.VISIBLE);
                            // With no image or no loader the avatar stays visible with its default
                            // look, and its press selector is removed.
                            if (!TextUtils.isEmpty(img) && drawablePullover != null) {
                                avatarView.setDrawablePullover(drawablePullover);
                                avatarView.setDrawableObserver(styleDrawableObserver);
                                avatarView.setAvatarUrl(img);
                                // The avatar opens the user's page only outside detail pages;
                                // otherwise its press selector is cleared so it does not look
                                // tappable.
                                if (!isCommentDetail && !TextUtils.isEmpty(userNameHref)) {
                                    avatarView.setOnAvatarClickListener(new AvatarClickListener(this, userNameHref, img));
                                } else {
                                    avatarView.setAvatarSelector(null);
                                }
                            } else {
                                avatarView.setAvatarSelector(null);
                            }
                        }
                    }
                }

            } else if (form.imgType == ImgType.APP_LOGO) {
                String img = form.img;
                String bookHref = form.bookHref;
                if (convertView != null) {
                    ImageView appCover = (ImageView) convertView.findViewById(R.id.app_cover);
                    if (appCover != null && !TextUtils.isEmpty(img)) {
                        // A cached bitmap is used right away over the app background. Only when
                        // nothing valid is cached is an async pull started, and its callback fills
                        // the same view later.
                        boolean loaded = false;
                        if (styleDrawableObserver != null) {
                            BitmapDrawable drawable = styleDrawableObserver.getCachedDrawable(img);
                            if (!BitmapUtil.isInvalid(drawable)) {
                                loaded = true;
                                DensityUtil.setImageWithBackground(appCover,
                                        getResources().getDrawable(R.drawable.app_bg_1), drawable);
                            }
                        }
                        if (!loaded && drawablePullover != null) {
                            drawablePullover.pullDrawable(img, 0, new AppLogoPullCallback(this, appCover, img));
                        }
                        appCover.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(bookHref)) {
                            appCover.setOnClickListener(new AppLogoClickListener(this, bookHref));
                        }
                    }
                }

            } else if (form.imgType == ImgType.NEWS_COVER) {
                String img = form.img;
                String bookHref = form.bookHref;
                if (convertView != null) {
                    ImageView newsCover = (ImageView) convertView.findViewById(R.id.news_cover);
                    if (newsCover != null && !TextUtils.isEmpty(img)) {
                        // Same cache-first, pull-on-miss steps as the app logo, with the news
                        // background.
                        boolean loaded = false;
                        if (styleDrawableObserver != null) {
                            BitmapDrawable drawable = styleDrawableObserver.getCachedDrawable(img);
                            if (!BitmapUtil.isInvalid(drawable)) {
                                loaded = true;
                                DensityUtil.setImageWithBackground(newsCover,
                                        getResources().getDrawable(R.drawable.news_bg_1), drawable);
                            }
                        }
                        if (!loaded && drawablePullover != null) {
                            drawablePullover.pullDrawable(img, 0, new NewsCoverPullCallback(this, newsCover, img));
                        }
                        newsCover.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(bookHref)) {
                            newsCover.setOnClickListener(new NewsCoverClickListener(this, bookHref));
                        }
                    }
                }
            }

            // The book-detail link appears only on a detail page opened from user grade.
            if (!TextUtils.isEmpty(form.bookHref) && fromUserGrade
                    && form.isCommentDetail) {
                String bookHref = form.bookHref;
                if (convertView != null) {
                    TextView bookDetail = (TextView) convertView.findViewById(R.id.bookDetail);
                    if (!TextUtils.isEmpty(bookHref) && bookDetail != null) {
                        bookDetail.setVisibility(View.VISIBLE);
                        bookDetail.setOnClickListener(new BookDetailClickListener(this, bookHref));
                    }
                    setViewFlag(bookDetail, 10);
                }
            }
            setTextField(convertView, R.id.userName, form.userName);
            // The subtitle is filled asynchronously. Its row index and the user-name anchor let
            // adjustUserNameWidth shrink the name to fit beside it.
            setTextAsync(convertView, R.id.subTitle, form.subTitle, index, false, R.id.userName, form);

            setTextField(convertView, R.id.commentTitle, form.commentTitle);
            // The returned view is kept so the expand button below can change its line limit.
            TextView contentText = setContentText(convertView, R.id.content, form.content, form.maxRows, form.score);

            // 嵌套的评论
            if (form.childList != null && form.childList.size() > 0) {
                // Reallocated for each comment that has replies and sized to its reply count, so
                // the array always matches the comment built most recently.
                int childIndex = form.childList.size();
                childHeights = new int[childIndex];

                LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Replies are indented 8 dp and spaced 12 dp apart inside the parent panel.
                childParams.leftMargin = DensityUtil.dipToPx(8);
                childParams.bottomMargin = DensityUtil.dipToPx(12);
                for (int i=0;i< childIndex;i++) {
                    FormEntity.StyleForm9 childForm = form.childList.get(i);
                    View childView = null;
                    if (childForm != null) {
                        childView = View.inflate(getContext(), R.layout.layout_child_comment, null);

                        if (!TextUtils.isEmpty(childForm.userName) || !TextUtils.isEmpty(childForm.subTitle)
                                || childForm.isClub || childForm.rewardCoin > 0) {
                            childView.findViewById(R.id.c_top).setVisibility(View.VISIBLE);
                        }

                        if (!TextUtils.isEmpty(childForm.statInfo) || childForm.msgCount > 0 || childForm.upCount > 0 || childForm.isUp) {
                            childView.findViewById(R.id.c_bottom).setVisibility(View.VISIBLE);
                        }

                        setTextField(childView, R.id.c_userName, childForm.userName);
                        // Passing true makes the width step read childHeights and subtract the
                        // extra indent for replies.
                        setTextAsync(childView, R.id.c_subTitle, childForm.subTitle, i, true, R.id.c_userName, childForm);

                        setTextField(childView, R.id.c_commentTitle, childForm.commentTitle);
                        // Reply bodies are always capped at three lines, whatever the server's
                        // maxRows says.
                        setContentText(childView, R.id.c_content, childForm.content, 3, childForm.score);

                        setTextField(childView, R.id.c_statInfo, childForm.statInfo);
                        if (!TextUtils.isEmpty(childForm.rightInfo)) {
                            setTextField(childView, R.id.c_rightInfo, childForm.rightInfo);
                        }
                        // Reply icons appear on detail pages and for type 1. showIcon only ever
                        // makes an icon visible, so applying both conditions cannot hide one.
                        if (childForm.isCommentDetail) {
                            showIcon(childView, R.id.c_isClub, childForm.isClub);
                            showIcon(childView, R.id.c_isUp, childForm.isUp);
                        }

                        if (1 == commentType) {
                            showIcon(childView, R.id.c_isClub, childForm.isClub);
                            showIcon(childView, R.id.c_isUp, childForm.isUp);
                        }
                    }
                    panel_info.addView(childView, childParams);
                }
            }

            // On a detail page a positive maxRows means the body may be cut off, so an expand
            // button is shown. The button is wired to the body view returned above.
            if (form.isCommentDetail) {
                String content = form.content;
                int maxRows = form.maxRows;
                int score = form.score;
                if (maxRows > 0 && convertView != null) {
                    TextView extend = (TextView) convertView.findViewById(R.id.extend);
                    extend.setVisibility(View.VISIBLE);
                    extend.setOnClickListener(new ExtendClickListener(this, contentText, extend));
                }
                showIcon(convertView, R.id.isClub, form.isClub);
                showIcon(convertView, R.id.isUp, form.isUp);
            }

            // When right-hand info is present, the status text shrinks to its own width to make
            // room and no counters are shown. Otherwise counters appear only on list rows of types
            // other than 2 to 5.
            if (!TextUtils.isEmpty(form.rightInfo)) {
                setTextField(convertView, R.id.rightInfo, form.rightInfo);
                if(convertView != null) {
                    TextView statInfoView = (TextView) convertView.findViewById(R.id.statInfo);
                    if(statInfoView != null) {
                        statInfoView.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                }
            } else if (!form.isCommentDetail
                    && (2 != commentType && 3 != commentType
                    && 4 != commentType) && 5 != commentType) {
                setCountText(convertView, R.id.msgCount, form.msgCount);
                setCountText(convertView, R.id.upCount, form.upCount);
                setCountText(convertView, R.id.rewardCount, form.rewardCoin);
            }

            setTextField(convertView, R.id.statInfo, form.statInfo);

            // Type 1 shows the club and vote icons, type 2 shows a reward amount, and type 4 shows
            // a vote string. Each extra appears only when its value is positive.
            if (1 == commentType) {
                showIcon(convertView, R.id.isClub, form.isClub);
                showIcon(convertView, R.id.isUp, form.isUp);
            } else if (2 == commentType) {
                int rewardCoin = form.rewardCoin;
                if(convertView != null) {
                    if(rewardCoin > 0) {
                        LinearLayout rewardLayout = (LinearLayout) convertView.findViewById(R.id.reward);
                        TextView rewardCoinText = (TextView) rewardLayout.findViewById(R.id.rewardCoin);
                        rewardCoinText.setText(String.valueOf(rewardCoin));
                        rewardLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (4 == commentType) {
                int rewardCoin = form.rewardCoin;
                if(convertView != null) {
                    TextView yuepiao = (TextView) convertView.findViewById(R.id.yuepiao);
                    if(rewardCoin > 0 && yuepiao != null) {
                        yuepiao.setText(context.getString(R.string.yuepiao, rewardCoin));
                        yuepiao.setVisibility(View.VISIBLE);
                    }
                }
            }
            boolean isClub = form.isClub;
            boolean isUp = form.isUp;

            if(convertView != null) {
                ImageView isClubView = (ImageView)convertView.findViewById(R.id.isClub);
                ImageView isUpView = (ImageView)convertView.findViewById(R.id.isUp);
                // When the club icon is the only icon shown, it is moved to its parent's right
                // edge so it does not leave a gap where the vote icon would be.
                if(isClub && isClubView != null && (!isUp || (isUpView != null && isUpView.getVisibility() == View.GONE))) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    isClubView.setLayoutParams(params);
                }
                setViewFlag(isClubView, 16);
            }

            // The last row hides its divider; an append in normal order turns it back on, as
            // bindData shows.
            if (lastIndexItem) {
                View driverView = convertView.findViewById(R.id.driver);
                driverView.setVisibility(View.GONE);
            }

            // Rows that link somewhere outside detail pages get a pressable background and a
            // distinct user-name colour.
            if (!form.isCommentDetail
                    && (!TextUtils.isEmpty(form.href)
                    || !TextUtils.isEmpty(form.replyHref))) {
                convertView.setBackgroundResource(R.drawable.bg_style_item_white_selector);
                ((TextView) convertView.findViewById(R.id.userName)).setTextColor(context.getResources()
                        .getColor(R.color.com_tenpay_info_text));
            }

            // 回复评论
            if (!TextUtils.isEmpty(form.replyHref)) {
                // A reply link makes the whole row clickable. That is why bindData skips the
                // motion handler for such rows.
                convertView.setOnClickListener(new ReplyClickListener(this, form));
            }
        }

        return convertView;
    }

    /** 弹出评论操作对话框, 有书籍链接时额外提供书籍详情项 */
    static void showOperationDialog(StyleCommentFormView formView, String href, String bookHref, String extraInfo,
            View itemView) {
        // With a book link the dialog lists book detail and then the comment action; without one
        // it lists only the comment action. The listener receives bookHref so it can tell the two
        // layouts apart by index.
        String[] items = !TextUtils.isEmpty(bookHref)
                ? new String[]{formView.getContext().getString(R.string.book_detail_btn),
                formView.getContext().getString(R.string.comment_confirm)}
                : new String[]{formView.getContext().getString(R.string.comment_confirm)};
        new AlertDialogBuilder(formView.getContext()).setTitle(R.string.fileoperationtitle)
                .setNegativeButton(R.string.cancel, new DialogCancelListener(formView))
                .setItems(items, new DialogItemListener(formView, bookHref, itemView, href, extraInfo))
                .create().show();
    }

    /**
     * A zero or negative value leaves the view untouched, so it keeps the visibility it had in the
     * layout.
     */
    static void setCountText(View parent, int rsid, int val) {
        if(parent != null && rsid != 0) {
            TextView view = (TextView) parent.findViewById(rsid);
            if (val > 0 && view != null) {
                view.setText(String.valueOf(val));
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only ever makes the icon visible and never hides it; the flag is applied whether or not it
     * is shown.
     */
    private void showIcon(View parent, int rsid, boolean show) {
        if(parent != null && rsid != 0) {
            ImageView iconView = (ImageView) parent.findViewById(rsid);
            if (show && iconView != null) {
                iconView.setVisibility(View.VISIBLE);
            }
            setViewFlag(iconView, 16);
        }
    }

    /**
     * The content is parsed as HTML, so markup from the server is rendered rather than shown as
     * text. Empty content leaves the view as it was.
     */
    private void setTextField(View parent, int rsid, String content) {
        if(parent != null && rsid != 0) {
            TextView view = (TextView)parent.findViewById(rsid);
            if (!TextUtils.isEmpty(content) && view != null) {
                view.setText(Html.fromHtml(content));
                view.setVisibility(View.VISIBLE);
            }
            setViewFlag(view, 2);
        }
    }
    /**
     * Shared callback instance created with this view; no method shown here reads it.
     */
    ActionCallback actionListener = new CommentActionCallback(this);

    private void setTextAsync(View parent, int rsid, String content, int pos, boolean isChild, int anchorId, FormEntity.StyleForm9 form) {
        // A new task runs for every call and carries everything the width step needs.
        SubTitleAsyncTask subTitleAsyncTask = new SubTitleAsyncTask(this, content, parent, rsid, anchorId, pos, isChild , form);
        subTitleAsyncTask.execute();
    }

    /** 限制用户名宽度, 为图标及副标题留出空间 */
    static void adjustUserNameWidth(StyleCommentFormView formView, View parent, int anchorId, int pos,
            boolean isChild, FormEntity.StyleForm9 form) {
        if (parent != null) {
            TextView anchorView = (TextView) parent.findViewById(anchorId);
            int maxWidth = formView.contentWidth;
            // The club and vote icons share the name line only for type 1 or on detail pages. Each
            // icon present takes its width plus 5 dp from the budget.
            if (1 == formView.commentType || form.isCommentDetail) {
                if (form.isClub) {
                    maxWidth = maxWidth - BitmapUtil.getImageSize(R.drawable.comment_club).width
                            - DensityUtil.dipToPx(5);
                }
                if (form.isUp) {
                    maxWidth = maxWidth - BitmapUtil.getImageSize(R.drawable.comment_up).width
                            - DensityUtil.dipToPx(5);
                }
            }
            // Example: contentWidth 807 px at density 3, type 1, with a club icon 45 px wide,
            // gives 807 - 45 - 15 = 747. A reply with offset 0 then subtracts 72 px of indent,
            // leaving 675.
            if (isChild) {
                // The length checks allow a position beyond the array, in which case no offset is
                // taken off.
                if (formView.childHeights != null && formView.childHeights.length > pos) {
                    maxWidth = maxWidth - formView.childHeights[pos] - DensityUtil.dipToPx(24);
                }
            } else if (formView.itemHeights != null && formView.itemHeights.length > pos) {
                maxWidth -= formView.itemHeights[pos];
            }
            // The width is fixed only when the measured name is wider than the budget; shorter
            // names keep wrapping to their content.
            if (!TextUtils.isEmpty(form.userName)
                    && (int) Layout.getDesiredWidth(form.userName, anchorView.getPaint()) > maxWidth) {
                anchorView.setWidth(maxWidth);
            }
            // The flag goes on the first userName view found under this form, not on the anchor
            // that was just sized.
            formView.setViewFlag(formView.findViewById(R.id.userName), 2);
        }
    }

    private TextView setContentText(View parent, int rsid, String content, int maxRows, int score) {
        TextView commentContent = null;
        // Nothing is done, and null is returned, when there is neither text nor a positive score.
        if (parent != null && rsid != 0 && (!TextUtils.isEmpty(content) || score > 0)) {
            // For type 3 the body may carry a note after a carriage return. When the split gives
            // exactly two parts, the first becomes the body and the formatted second part fills
            // the note line.
            if (!TextUtils.isEmpty(content) && 3 == commentType) {
                String[] array = content.split("\\\r");
                if (array != null && array.length == 2) {
                    content = array[0];
                    String note = array[1];
                    note = StyleHelper.formatText(note);
                    if (!TextUtils.isEmpty(note)) {
                        TextView noteView = (TextView) parent.findViewById(R.id.note);
                        noteView.setText(getContext().getString(R.string.note, note));
                        noteView.setVisibility(View.VISIBLE);
                    }

                }
            }
            commentContent = (TextView) parent.findViewById(rsid);
            // A positive maxRows cuts the body with a trailing ellipsis; zero or less leaves it
            // unlimited.
            if (maxRows > 0) {
                commentContent.setMaxLines(maxRows);
                commentContent.setEllipsize(TextUtils.TruncateAt.END);
            }
            // The rating stars and styled text are built off the UI thread by the async task,
            // which calls buildContentText.
            ContentTextAsync contentTextAsync = new ContentTextAsync(this, commentContent, score, content);
            contentTextAsync.execute();
        }
        return commentContent;
    }

    /** 生成带评分星级的评论内容 */
    static SpannableStringBuilder buildContentText(StyleCommentFormView formView, int score, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (score > 0) {
            for (int i = 0; i < score && i < 5; i++) {
                SpannableString star = new SpannableString("star_full");
                Drawable drawable = formView.getResources().getDrawable(R.drawable.rating_star_full_s);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // The span covers the whole nine-character placeholder, so only the drawable is
                // shown. 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                star.setSpan(new DrawableSpan(drawable), 0, 9, 17);
                builder.append(star);
            }
            for (int i = 0; i < 5 - score; i++) {
                SpannableString star = new SpannableString("star_empty");
                Drawable drawable = formView.getResources().getDrawable(R.drawable.rating_star_empty_s);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // Same as above, with the ten characters of the empty-star placeholder.
                star.setSpan(new DrawableSpan(drawable), 0, 10, 17);
                builder.append(star);
            }
            // Two non-breaking spaces separate the stars from the text and are added only when
            // stars were drawn.
            builder.append(Html.fromHtml("&nbsp;&nbsp;"));
        }
        // The text may reference images, so the parser is given the loader and the cache observer.
        builder.append(StyledTextParser.parse(content, formView.drawablePullover, formView.styleDrawableObserver));
        return builder;
    }

    /** 获取整型参数 */
    private int getIntParam(String key) {
        // Defaults to 0 when the view has no style layout.
        int val = 0;
        StyleLayout styleLayout = getStyleLayout();
        if (styleLayout != null) {
            val = styleLayout.getInt(key);
        }
        return val;
    }

    @Override
    public View findViewAt(int pointerX, int pointerY) {
        // The caption height is added first, then removed below as the caption's top offset when
        // the hit is a comment row.
        if(captionView != null) {
            pointerY += captionView.getHeight();
        }

        // The first hit finds the caption or a row within the list container.
        View ret = findChildAt(listLayout, pointerX, pointerY);
        View target = null;
        if(ret != null) {
            // A hit on the caption searches its top panel, which holds the tab button.
            if(ret == captionView) {
                View view = ret.findViewById(R.id.panel_top_caption);
                if(view != null) {
                    target = findChildAt(view, pointerX, pointerY);
                }
            }else {
                if(captionView != null && captionView.getVisibility()!= View.GONE) {
                    pointerY -= captionView.getTop();
                }

                int tx = pointerX - ret.getLeft();
                int ty = pointerY - ret.getTop();

                // Coordinates are made relative at each level: first to the row, then to its inner
                // group.
                View child = findChildAt(ret, tx, ty);
                if(child != null && child instanceof ViewGroup) {
                    tx -= child.getLeft();
                    ty -= child.getTop();

                    target = findChildAt(child, tx, ty);
                    if(target != null) {
                        // The left panel is searched one level deeper, to the avatar or cover
                        // inside it.
                        if(target.getId() == R.id.panel_left) {
                            target = findChildAt(target, tx, ty);
                        }else {
                            View bookDetail = target.findViewById(R.id.bookDetail);
                            View extend = target.findViewById(R.id.extend);
                            // The book-detail link and expand button take priority. Otherwise only
                            // type 0 and type 1 return the whole row as the target; every other
                            // type returns null.
                            if(hitTest(bookDetail, tx, ty)) {
                                target = bookDetail;
                            }else if(hitTest(extend, tx, ty)) {
                                target = extend;
                            }else if(commentType == 0 || 1 == commentType) {
                                target = ret;
                            }else {
                                target = null;
                            }
                        }
                    }
                }
            }
        }

        return target;
    }
}
