/*
 * Builds the views and dialogs for buying book content. The pieces are a coin balance panel with
 * action and purchase buttons, a grid of sale options fetched from the server, an auto-purchase
 * toggle row whose state comes from a cache or a network query, and bulleted explanatory text.
 * showPurchaseDialog stacks the balance panel over a member area that starts hidden, while
 * showMenuDialog fills a scroll view with the sale grid, bullets and auto-purchase row. Network
 * results arrive later through callback objects (SaleResponseCallback, PurchaseActionCallback,
 * SelectStatusCallback) that receive the containers created here, so returned views can start
 * empty or hidden and are filled once data arrives.
 */
package com.baidu.shucheng91.zone.purchase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.netprotocol.SaleBean;
import com.baidu.netprotocol.UserInfoBean;
import com.baidu.netprotocol.netreader.BDWXResponse;
import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.ui.Span.BulletSquareSpan;
import com.baidu.shucheng.ui.account.AccountManager;
import com.baidu.shucheng.ui.frame.BaseActivity;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.widget.dialog.AlertDialog2;
import com.baidu.shucheng91.common.widget.dialog.AlertDialogBuilder;
import com.baidu.shucheng91.common.widget.dialog.DialogMode;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.user.ZoneFeatureSwitch;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.style.ZoneStyleConfig;

import java.util.ArrayList;

/**
 * Holds only static helpers and no fields of its own; the shared state it reads lives in the
 * AccountManager and PurchaseModeStore singletons.
 */
public class PurchaseDialogHelper {

    /**
     * Builds the balance panel from an inflated layout: title text, price with a unit suffix,
     * current balance, toggle, action button and purchase button. The price string must parse as a
     * float because it is compared with the balance, so a null or non-numeric price throws. The
     * first render uses whatever user info AccountManager already holds, and CoinBalanceCallback
     * gets the same views and price for later updates.
     */
    public static View createBalanceView(final Activity activity, String str, String price, boolean toggleSelected, View.OnClickListener toggleClickListener, View.OnClickListener actionClickListener, View.OnClickListener purchaseClickListener) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(2130903177, null);
        ((TextView) linearLayout.findViewById(2131362328)).setText(str);
        TextView priceTextView = (TextView) linearLayout.findViewById(2131362329);
        // The price suffix is the same string resource used below for a regular-coin-only or zero
        // balance.
        priceTextView.setText(price + priceTextView.getResources().getString(2131492904));
        TextView balanceTextView = (TextView) linearLayout.findViewById(2131362330);
        TextView toggleTextView = (TextView) linearLayout.findViewById(2131362332);
        toggleTextView.setSelected(toggleSelected);
        toggleTextView.setOnClickListener(toggleClickListener);
        TextView actionTextView = (TextView) linearLayout.findViewById(2131362333);
        actionTextView.setOnClickListener(actionClickListener);
        TextView hintTextView = (TextView) linearLayout.findViewById(2131362331);
        AccountManager accountManager = AccountManager.getInstance();
        // The listener is registered before refreshUserInfo so it is already in place for any
        // update that refresh produces.
        accountManager.addListener(new CoinBalanceCallback(actionTextView, hintTextView, balanceTextView, price, activity));
        accountManager.refreshUserInfo();
        // Read synchronously right after asking for a refresh, so this is the cached value, which
        // can be null when no user info is loaded.
        UserInfoBean userInfo = accountManager.getUserInfo();
        float totalCoin = 0.0f;
        float totalGiftCoin = 0.0f;
        // This hint id is used when there is no user info; when userInfo is present a second id
        // replaces it.
        int hintTextId = 2131492896;
        if (userInfo != null) {
            totalCoin = userInfo.getUserTotalCoin();
            totalGiftCoin = userInfo.getUserTotalGiftCoin();
            hintTextId = 2131492897;
        }

        // Gift coins count toward spending power, so the shortfall check uses the sum of both
        // totals.
        float balance = totalCoin + totalGiftCoin;

        // Example: 30 coins plus 5.5 gift coins against price "40" gives 35.5 < 40. The action
        // button then switches to the shortfall background, colour and label, and the hint is
        // shown. At price "35" the else branch runs and the hint is hidden.
        if (balance < Float.parseFloat(price)) {
            actionTextView.setBackgroundResource(2130837566);
            actionTextView.setTextColor(activity.getResources().getColor(2131231001));
            actionTextView.setText(2131493196);
            hintTextView.setText(hintTextId);
            hintTextView.setVisibility(View.VISIBLE);
        } else {
            actionTextView.setBackgroundResource(2130837567);
            actionTextView.setTextColor(activity.getResources().getColor(2131231000));
            actionTextView.setText(2131492935);
            hintTextView.setVisibility(View.GONE);
        }

        // The suffix depends on which kinds of coin are positive: both, regular only, gift only,
        // or neither. The long cast truncates, so 30 plus 5.5 is shown as 35 even though the
        // comparison above used 35.5.
        if (totalCoin > 0.0f && totalGiftCoin > 0.0f) {
            balanceTextView.setText(((long) (totalCoin + totalGiftCoin)) + balanceTextView.getResources().getString(2131492905));
        } else if (totalCoin > 0.0f) {
            balanceTextView.setText(((long) (totalCoin + totalGiftCoin)) + balanceTextView.getResources().getString(2131492904));
        } else if (totalGiftCoin > 0.0f) {
            balanceTextView.setText(((long) (totalCoin + totalGiftCoin)) + balanceTextView.getResources().getString(2131492906));
        } else {
            // With no positive totals, including when no user info exists, a literal "0" is shown
            // with the regular coin suffix.
            balanceTextView.setText("0" + balanceTextView.getResources().getString(2131492904));
        }

        // The purchase button always gets the same background and colour as the action button's
        // sufficient-balance state, whatever the balance.
        TextView textView3 = (TextView) linearLayout.findViewById(2131362334);
        textView3.setBackgroundResource(2130837567);
        textView3.setTextColor(activity.getResources().getColor(2131231000));
        textView3.setOnClickListener(purchaseClickListener);
        return linearLayout;
    }

    /**
     * Returns a copy of a badge drawable with the discount text drawn diagonally across it. It
     * returns null when the drawable is not a BitmapDrawable, and the caller passes the result
     * straight to setImageBitmap.
     */
    private static Bitmap createDiscountBadge(Context context, String str) {
        Drawable drawable = context.getResources().getDrawable(2130837580);
        Bitmap bitmap;
        if (drawable != null && drawable instanceof BitmapDrawable) {
            // Resource bitmaps are immutable and a Canvas needs a mutable bitmap, so the bitmap is
            // copied as mutable ARGB_8888 before drawing.
            bitmap = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            int discountBadgeWidth = bitmap.getWidth();
            int discountBadgeHeight = bitmap.getHeight();
            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            // Rotating 45 degrees turns the x axis toward the bottom-right corner. For a 40 by 40
            // px badge the diagonal is sqrt(1600 + 1600) ≈ 56.6 px, so the centre-aligned text
            // sits at x ≈ 28.3, halfway along it, with its baseline 3dp above the diagonal.
            canvas.rotate(45.0f);
            float textSize = DensityUtil.applyDimension(2, 11.0f);
            Paint paint = new Paint();
            // Flag value 1 is Paint.ANTI_ALIAS_FLAG; the colour -1 set below is opaque white.
            paint.setFlags(1);
            paint.setSubpixelText(true);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
            paint.setColor(-1);
            // Draw the text centred along the badge's diagonal
            canvas.drawText(str, (float) Math.sqrt(discountBadgeWidth * discountBadgeWidth * 1.0f + discountBadgeHeight * discountBadgeHeight * 1.0f) / 2.0f,
                    -DensityUtil.dipToPxFloat(3.0f), paint);
            // Undoes the rotation so the canvas is back in its unrotated orientation.
            canvas.rotate(-45.0f);
            canvas.save(31);
            canvas.restore();
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Builds one tappable sale cell: a full-width label 54dp tall with the sale name, centred
     * (gravity 17), under a foreground drawable. A discount badge is pinned to the top-right
     * corner (gravity 53) unless the discount string equals "-1".
     */
    private static View createSaleItemView(Context context, SaleBean.SaleInfo saleInfo) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setForeground(context.getResources().getDrawable(2130837630));
        TextView textView = new TextView(context);
        textView.setBackgroundResource(2130837575);
        textView.setGravity(17);
        textView.setTextColor(context.getResources().getColor(2131230754));
        textView.setTextSize(17.0f);
        textView.setText(saleInfo.getName());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.height = DensityUtil.dipToPx(54.0f);
        frameLayout.addView(textView, layoutParams);
        // "-1" marks a sale with no discount; any other value is drawn on the badge as it stands.
        if (!saleInfo.getDiscount().equals(String.valueOf(-1))) {
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(createDiscountBadge(context, saleInfo.getDiscount()));
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
            layoutParams2.gravity = 53;
            frameLayout.addView(imageView, layoutParams2);
        }
        return frameLayout;
    }

    /**
     * Adds a titled grid of sale cells to the container, two per row, followed by a 1dp divider.
     * Nothing is added if the dialog, container, either padding or the listener is null, or if the
     * list is null or empty. The first padding goes on the outer block, the first int sets the
     * title's left and right margins, and the second padding goes on the grid.
     */
    private static void fillSaleItems(Activity activity, AlertDialog2 alertDialog, LinearLayout linearLayout, Padding padding, int i, Padding padding2, int i2, ArrayList<SaleBean.SaleInfo> saleList, View.OnClickListener onClickListener, boolean z) {
        if (alertDialog != null && linearLayout != null && padding != null && padding2 != null && saleList != null && !saleList.isEmpty() && onClickListener != null) {
            LinearLayout linearLayout2 = new LinearLayout(activity);
            linearLayout2.setOrientation(1);
            linearLayout2.setGravity(16);
            linearLayout2.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(-1, -2));
            // Only the first entry of this string array is used, as the title.
            String[] stringArray = activity.getResources().getStringArray(2131099656);
            TextView textView = new TextView(activity);
            textView.setTextColor(activity.getResources().getColor(2131230820));
            textView.setTextSize(17.0f);
            textView.setText(stringArray[0]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 17;
            layoutParams.leftMargin = i;
            layoutParams.rightMargin = i;
            linearLayout2.addView(textView, layoutParams);
            LinearLayout linearLayout3 = new LinearLayout(activity);
            linearLayout3.setOrientation(1);
            linearLayout3.setPadding(padding2.left, padding2.top, padding2.right, padding2.bottom);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams2.gravity = 48;
            layoutParams2.topMargin = DensityUtil.dipToPx(13.0f);
            linearLayout2.addView(linearLayout3, layoutParams2);
            // Example: 5 items give 5 / 2 + 1 = 3 rows. The cell index row * 2 + column then runs
            // from 0 to 5, and index 5 is past the list, so it becomes a placeholder.
            int size = saleList.size();
            // Two items per row
            int size2 = size % 2 == 0 ? size / 2 : (size / 2) + 1;
            // Weight 1 on every cell plus a fixed 14dp spacer between the two cells splits each
            // row evenly. Both LayoutParams objects are shared by all rows.
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams3.weight = 1.0f;
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams4.width = DensityUtil.dipToPx(14.0f);
            int i5 = 0;
            while (i5 < size2) {
                LinearLayout linearLayout4 = new LinearLayout(activity);
                linearLayout4.setOrientation(0);
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams5.gravity = 48;
                // Only rows after the first get the 10dp top gap.
                layoutParams5.topMargin = i5 == 0 ? 0 : DensityUtil.dipToPx(10.0f);
                linearLayout3.addView(linearLayout4, layoutParams5);
                for (int i6 = 0; i6 < 2; i6++) {
                    int i7 = (i5 * 2) + i6;
                    View view = null;
                    if (i7 < size) {
                        SaleBean.SaleInfo saleInfo = saleList.get(i7);
                        // A null entry in the list also falls through to the invisible
                        // placeholder.
                        if (saleInfo != null) {
                            // Type 0 cells carry their SaleInfo as the view tag and use the
                            // caller's listener directly. Any other type, such as the custom entry
                            // populateSaleList marks as 1, goes through BuyCountClickListener.
                            // That listener gets the dialog, the cell view, the caller's listener
                            // and a copy of the SaleInfo, while the cell itself is drawn from the
                            // original.
                            if (saleInfo.getType() == 0) {
                                view = createSaleItemView(activity, saleInfo);
                                view.setTag(saleInfo);
                                view.setOnClickListener(onClickListener);
                            } else {
                                SaleBean.SaleInfo saleInfoCopy = new SaleBean.SaleInfo(saleInfo);
                                view = createSaleItemView(activity, saleInfo);
                                view.setOnClickListener(new BuyCountClickListener(alertDialog, activity, saleInfoCopy, view, onClickListener));
                            }
                        }
                    }
                    // An invisible placeholder keeps an incomplete last row aligned
                    View createSaleItemView = view == null ? createSaleItemView(activity, new SaleBean.SaleInfo("4", "", 0, "0", "", 0L)) : view;
                    // INVISIBLE (4) rather than GONE keeps the placeholder's weighted width, so a
                    // lone last item stays half-width like the others.
                    if (view == null) {
                        createSaleItemView.setVisibility(4);
                    }
                    linearLayout4.addView(createSaleItemView, layoutParams3);
                    // The spacer goes only after the first column, never after the second.
                    if (i6 != 1) {
                        linearLayout4.addView(new LinearLayout(activity), layoutParams4);
                    }
                }
                i5++;
            }
            LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams6.height = DensityUtil.dipToPx(1.0f);
            layoutParams6.topMargin = DensityUtil.dipToPx(9.0f);
            layoutParams6.leftMargin = DensityUtil.dipToPx(10.0f);
            layoutParams6.rightMargin = layoutParams6.leftMargin;
            LinearLayout linearLayout5 = new LinearLayout(activity);
            linearLayout5.setBackgroundColor(linearLayout2.getResources().getColor(2131230824));
            // The divider is hidden when the flag is true. createPurchaseSectionIn passes true and
            // createPurchaseSection passes false.
            linearLayout5.setVisibility(z ? View.GONE : View.VISIBLE);
            linearLayout.addView(linearLayout5, layoutParams6);
        }
    }

    /**
     * Shows the waiting indicator only when the host is a BaseActivity; other activities and null
     * are ignored.
     */
    private static void showBaseLoading(Activity activity) {
        if (activity != null && (activity instanceof BaseActivity)) {
            ((BaseActivity) activity).showWaiting(true, 0);
        }
    }

    /**
     * Package-private counterpart of showBaseLoading with the same BaseActivity check, so other
     * classes in this package can hide the indicator.
     */
    static void hideBaseLoading(Activity activity) {
        if (activity != null && (activity instanceof BaseActivity)) {
            ((BaseActivity) activity).hideWaiting();
        }
    }

    /**
     * Appends raw, unencoded query parts. For example, appendRestypeParams("", "123", 2) gives
     * "&id=123&restype=2", and a null bookId becomes "&id=null" through string concatenation.
     */
    public static String appendRestypeParams(String url, String bookId, int fileType) {
        return new StringBuilder(url).append("&id=" + bookId).append("&restype=" + fileType).toString();
    }

    /**
     * Continuing the example, state 1 yields "&id=123&restype=2&statetype=1".
     */
    public static String appendStateParams(String url, int state) {
        return new StringBuilder(url).append("&statetype=" + state).toString();
    }

    /**
     * Builds a 57dp menu row with three parts. The main label sits top-left (gravity 51) with 30dp
     * bottom padding. A small subtitle is anchored bottom-left (gravity 83), 8dp above the edge,
     * inside that reserved space. An arrow drawable is centred on the right (gravity 21). The
     * string array must hold at least two entries, and the IntHolder tag lets a shared click
     * listener tell rows apart.
     */
    public static View createMenuItemView(Activity activity, int stringArrayId, IntHolder intHolder, View.OnClickListener clickListener) {
        String[] menuStrings = activity.getResources().getStringArray(stringArrayId);
        FrameLayout frameLayout = new FrameLayout(activity);
        TextView primaryView = new TextView(activity);
        primaryView.setIncludeFontPadding(false);
        primaryView.setGravity(51);
        primaryView.setBackgroundResource(2130837583);
        primaryView.setTextColor(activity.getResources().getColorStateList(2131231012));
        primaryView.setTextSize(17.0f);
        primaryView.setText(menuStrings[0]);
        primaryView.setPadding(DensityUtil.dipToPx(15.0f), DensityUtil.dipToPx(7.0f), 0, DensityUtil.dipToPx(30.0f));
        primaryView.setTag(intHolder);
        primaryView.setOnClickListener(clickListener);
        FrameLayout.LayoutParams primaryParams = new FrameLayout.LayoutParams(-1, -2);
        primaryParams.height = DensityUtil.dipToPx(57.0f);
        frameLayout.addView(primaryView, primaryParams);
        TextView secondaryView = new TextView(activity);
        secondaryView.setIncludeFontPadding(false);
        secondaryView.setTextColor(activity.getResources().getColor(2131230827));
        secondaryView.setTextSize(11.0f);
        secondaryView.setText(menuStrings[1]);
        secondaryView.setPadding(DensityUtil.dipToPx(15.0f), 0, DensityUtil.dipToPx(30.0f), 0);
        FrameLayout.LayoutParams secondaryParams = new FrameLayout.LayoutParams(-2, -2);
        secondaryParams.gravity = 83;
        secondaryParams.bottomMargin = DensityUtil.dipToPx(8.0f);
        frameLayout.addView(secondaryView, secondaryParams);
        TextView arrowView = new TextView(activity);
        arrowView.setBackgroundResource(2130837961);
        // Text size 0 makes the view's size come from its background drawable alone.
        arrowView.setTextSize(0.0f);
        FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(-2, -2);
        arrowParams.gravity = 21;
        arrowParams.rightMargin = DensityUtil.dipToPx(15.0f);
        frameLayout.addView(arrowView, arrowParams);
        return frameLayout;
    }

    /**
     * Adds the auto-purchase content to the container: a banner strip, then a horizontal row. The
     * row holds two lines of text from a string array, which must have at least two entries, and a
     * toggle whose selected state is isOpened. Nothing is added if the activity, container or
     * padding is null.
     */
    private static void addAutoPurchaseItems(Activity activity, LinearLayout container, Padding padding, boolean isOpened, boolean isSelected, String orderNo, int payState, DataPullover callbackHandler) {
        if (activity != null && container != null && padding != null) {
            LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(-1, -2);

            LinearLayout bannerContainer = new LinearLayout(activity);
            bannerContainer.setBackgroundResource(2130837802);
            container.addView(bannerContainer, bannerParams);

            LinearLayout contentLayout = new LinearLayout(activity);
            contentLayout.setOrientation(0);
            contentLayout.setGravity(16);
            contentLayout.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            container.addView(contentLayout, new LinearLayout.LayoutParams(-1, -2));

            String[] stringArray = activity.getResources().getStringArray(2131099651);
            LinearLayout textLayout = new LinearLayout(activity);
            textLayout.setOrientation(1);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
            // Weight 1 lets the text column take all the width the toggle does not need, which
            // pushes the toggle to the right edge.
            textParams.weight = 1.0f;
            contentLayout.addView(textLayout, textParams);

            TextView primaryText = new TextView(activity);
            primaryText.setIncludeFontPadding(false);
            primaryText.setTextColor(activity.getResources().getColor(2131230755));
            primaryText.setTextSize(17.0f);
            primaryText.setText(stringArray[0]);
            LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(-2, -2);
            textLayout.addView(primaryText, primaryParams);

            TextView secondaryText = new TextView(activity);
            secondaryText.setIncludeFontPadding(false);
            secondaryText.setTextColor(activity.getResources().getColor(2131230827));
            secondaryText.setTextSize(11.0f);
            secondaryText.setText(stringArray[1]);
            LinearLayout.LayoutParams secondaryParams = new LinearLayout.LayoutParams(-2, -2);
            secondaryParams.gravity = 48;
            secondaryParams.topMargin = DensityUtil.dipToPx(6.0f);
            textLayout.addView(secondaryText, secondaryParams);

            TextView toggleView = new TextView(activity);
            toggleView.setBackgroundResource(2130837671);
            toggleView.setTextSize(0.0f);
            toggleView.setSelected(isOpened);
            // OptionClickListener receives the handler, the id string and the type so a tap can
            // report the toggle state.
            toggleView.setOnClickListener(new OptionClickListener(activity, callbackHandler, orderNo, payState));
            contentLayout.addView(toggleView, new LinearLayout.LayoutParams(-2, -2));
        }
    }

    /**
     * Variant used inside the purchase dialog. The outer padding is built from 0, 6dp, 0 and 17dp,
     * with a 16dp title margin, 10dp grid padding and a 9dp value. The member container is passed
     * along and the flag is true, so the trailing divider is hidden and populateSaleList can
     * reveal the container.
     */
    public static View createPurchaseSectionIn(Activity activity, AlertDialog2 dialog, LinearLayout container, String bookId, int fileType, View.OnClickListener clickListener) {
        int marginTopTwo = DensityUtil.dipToPx(6.0f);
        int paddingBottomSeventeen = DensityUtil.dipToPx(17.0f);
        Padding padding = new Padding(0, marginTopTwo, 0, paddingBottomSeventeen);

        int marginRightSixteen = DensityUtil.dipToPx(16.0f);
        int paddingThree = DensityUtil.dipToPx(10.0f);
        Padding padding2 = new Padding(paddingThree, 0, paddingThree, 0);
        int marginTopPaddingSpace = DensityUtil.dipToPx(9.0f);

        return loadPurchaseSection(activity, dialog, container, padding, marginRightSixteen, padding2, marginTopPaddingSpace, bookId, fileType, clickListener, true);
    }

    /**
     * Standalone auto-purchase row for the menu dialog. It has no item layout and both flags are
     * false, so its state never reveals another layout.
     */
    public static View createAutoPurchaseRow(Activity activity, String url, int moneyType) {
        int paddingLeftRight = DensityUtil.dipToPx(7.0f);
        int paddingSetting = DensityUtil.dipToPx(15.0f);
        int marginLeftRightTop = DensityUtil.dipToPx(8.0f);
        Padding padding = new Padding(paddingSetting, paddingLeftRight, paddingSetting, marginLeftRightTop);
        return buildAutoPurchaseRow(activity, null, padding, url, moneyType, false, false);
    }

    /**
     * Variant for the purchase dialog. It passes the member layout as the item layout and sets the
     * last flag true, so state 0 or 1 makes that layout visible.
     */
    public static View createAutoPurchaseRowIn(Activity activity, LinearLayout linearLayout, String bookId, int fileType, boolean isOpened) {
        int paddingTopEdit = DensityUtil.dipToPx(7.0f);
        int paddingFront = DensityUtil.dipToPx(9.0f);
        int paddingBookmark = DensityUtil.dipToPx(8.0f);
        int paddingTimesBehind = DensityUtil.dipToPx(18.0f);
        Padding buyVolumeDialogDimensionTimesExpand = new Padding(paddingFront, paddingTopEdit, paddingTimesBehind, paddingBookmark);
        return buildAutoPurchaseRow(activity, linearLayout, buyVolumeDialogDimensionTimesExpand, bookId, fileType, isOpened, true);
    }

    /**
     * Returns a vertical container, at least 57dp tall, that receives the auto-purchase items. Its
     * contents depend on a state kept per id and type. The state is taken from PurchaseModeStore
     * when it has one; otherwise it is requested over the network with a PurchaseActionCallback
     * carrying everything handleAutoPurchaseState needs. The container is returned at once, so on
     * a cache miss it starts empty.
     */
    private static View buildAutoPurchaseRow(Activity activity, LinearLayout itemLayout, Padding padding, String str, int moneyType, boolean isOpened, boolean isBHit) {
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setId(19890713);
        linearLayout2.setOrientation(1);
        linearLayout2.setOnTouchListener(new ContentTouchListener());
        linearLayout2.setMinimumHeight(DensityUtil.dipToPx(57.0f));
        DataPullover netCallbackHandler = new DataPullover();

        // Use the cached state when known, otherwise query it first
        if (PurchaseModeStore.getInstance().hasMode(str, moneyType)) {
            handleAutoPurchaseState(PurchaseModeStore.getInstance().getMode(str, moneyType), linearLayout2, activity, itemLayout, padding, isOpened, isBHit, str, moneyType, netCallbackHandler);
        } else {
            // While the query is pending the empty row takes no height, so no blank 57dp gap
            // appears.
            linearLayout2.setMinimumHeight(DensityUtil.dipToPx(0.0f));
            String autoActionUrl = ZoneStyleConfig.getUrl("pandamulitywmlautourl");
            // If the config has no URL for this key, nothing is dispatched and the row stays
            // empty.
            if (netCallbackHandler != null && !TextUtils.isEmpty(autoActionUrl)) {
                NdActionDispatcher.dispatch(autoActionUrl, new PurchaseActionCallback(netCallbackHandler, str, moneyType, linearLayout2, activity, itemLayout, padding, isOpened, isBHit));
            }
        }
        return linearLayout2;
    }

    /**
     * Maps a state code onto the row. State 0 adds the items with the toggle off, 1 adds them with
     * the toggle on, 2 hides the row, and any other value leaves the row unchanged. The item
     * layout is revealed only for states 0 and 1, and only when the flag is set.
     */
    static void handleAutoPurchaseState(int state, LinearLayout rowLayout, Activity activity, LinearLayout itemLayout, Padding padding, boolean isOpened, boolean isBHit, String str, int moneyType, DataPullover netCallbackHandler) {
        switch (state) {
            case 0:
                if (isBHit && itemLayout != null) {
                    itemLayout.setVisibility(View.VISIBLE);
                }
                addAutoPurchaseItems(activity, rowLayout, padding, false, isOpened, str, moneyType, netCallbackHandler);
                break;
            case 1:
                if (isBHit && itemLayout != null) {
                    itemLayout.setVisibility(View.VISIBLE);
                }
                addAutoPurchaseItems(activity, rowLayout, padding, true, isOpened, str, moneyType, netCallbackHandler);
                break;
            case 2:
                if (rowLayout != null) {
                    rowLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts one vertical LinearLayout into the scroll view and appends each non-null view at full
     * width, in list order. A ScrollView hosts a single direct child, so calling this twice on the
     * same scroll view throws.
     */
    private static void fillScrollView(Activity activity, ScrollView scrollView, ArrayList<View> arrayList) {
        scrollView.setFadingEdgeLength(0);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        scrollView.addView(linearLayout, new FrameLayout.LayoutParams(-1, -2));
        if (arrayList != null && !arrayList.isEmpty()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                View view = arrayList.get(i);
                if (view != null) {
                    linearLayout.addView(view, layoutParams);
                }
            }
        }
    }

    /**
     * Returns, in order, the optional leading view, a heading, one bullet line per entry of a
     * string array, and the optional trailing view. Null views are left out.
     */
    private static ArrayList<View> collectBulletItems(Activity activity, View view, View view2) {
        ArrayList<View> arrayList = new ArrayList<>();
        if (view != null) {
            arrayList.add(view);
        }
        TextView textView = new TextView(activity);
        textView.setTextColor(activity.getResources().getColor(2131230738));
        textView.setTextSize(19.0f);
        textView.setText(2131493293);
        textView.setPadding(DensityUtil.dipToPx(12.0f), DensityUtil.dipToPx(14.0f), DensityUtil.dipToPx(10.0f), DensityUtil.dipToPx(10.0f));
        arrayList.add(textView);
        String[] stringArray = activity.getResources().getStringArray(2131099695);
        for (String str : stringArray) {
            arrayList.add(createBulletItem(activity, str));
        }
        if (view2 != null) {
            arrayList.add(view2);
        }
        return arrayList;
    }

    /**
     * Wraps one line in a SpannableString with a BulletSquareSpan in a fixed red (242, 81, 61) and
     * gives it 12dp side padding.
     */
    private static View createBulletItem(Activity activity, String str) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new BulletSquareSpan(DensityUtil.dipToPx(10.0f), Color.rgb(242, 81, 61), DensityUtil.dipToPx(6.0f)), 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = new TextView(activity);
        textView.setText(spannableString);
        textView.setTextColor(activity.getResources().getColor(2131230820));
        textView.setTextSize(16.0f);
        textView.setPadding(DensityUtil.dipToPx(12.0f), 0, DensityUtil.dipToPx(12.0f), 0);
        return textView;
    }

    /**
     * Returns the optional leading view, then the menu rows, then the optional trailing view. The
     * menu rows are added only when the flag is true: three rows with IntHolder indices 0, 1 and
     * 2, separated by two 1dp dividers with none after the last.
     */
    private static ArrayList<View> collectMenuViews(Activity activity, View view, View view2, boolean z, View.OnClickListener onClickListener) {
        ArrayList<View> arrayList = new ArrayList<>();
        if (view != null) {
            arrayList.add(view);
        }
        if (z) {
            View createMenuItemView;
            int[] iArr = {2131099654, 2131099653, 2131099655};
            int length = iArr.length;
            for (int i = 0; i < length; i++) {
                createMenuItemView = createMenuItemView(activity, iArr[i], new IntHolder(i), onClickListener);
                arrayList.add(createMenuItemView);
                if (i != length - 1) {
                    LinearLayout linearLayout = new LinearLayout(activity);
                    linearLayout.setBackgroundColor(createMenuItemView.getResources().getColor(2131230824));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.rightMargin = DensityUtil.dipToPx(6.0f);
                    layoutParams.leftMargin = layoutParams.rightMargin;
                    layoutParams.height = DensityUtil.dipToPx(1.0f);
                    linearLayout.setLayoutParams(layoutParams);
                    // The minimum height backs up the 1dp height so the empty divider still takes
                    // up space.
                    linearLayout.setMinimumHeight(DensityUtil.dipToPx(1.0f));
                    arrayList.add(linearLayout);
                }
            }
        }
        if (view2 != null) {
            arrayList.add(view2);
        }
        return arrayList;
    }

    /**
     * Builds and shows the menu dialog. The dialog is created before the sale section because that
     * section needs the dialog reference; the scroll view is set as content first and filled
     * afterwards. The content order is sale section, heading and bullets, then the auto-purchase
     * row. The section appears only when isBHit is true, and the row only when isOpened is true
     * and the feature switch is on.
     */
    public static AlertDialog2 showMenuDialog(Activity activity, View.OnClickListener clickListener, View.OnClickListener autoListener, String url, int moneyType, boolean isOpened, boolean isBHit) {
        AlertDialogBuilder buyVolumeBuilder = new AlertDialogBuilder(activity);
        buyVolumeBuilder.setTitle(2131492898);
        View autoPurchase = isOpened && ZoneFeatureSwitch.isEnabled() ? createAutoPurchaseRow(activity, url, moneyType) : null;

        // The negative button and cancelling the dialog each go through a listener that receives
        // the activity.
        FinishClickListener finishClickListener = new FinishClickListener(activity);
        FinishKeyListener finishKeyListener = new FinishKeyListener(activity);

        buyVolumeBuilder.setNegativeButton(2131492930, finishClickListener);
        buyVolumeBuilder.setOnCancelListener(finishKeyListener);
        ScrollView scrollView = new ScrollView(activity);
        buyVolumeBuilder.setView(scrollView);
        buyVolumeBuilder.setMode(DialogMode.MATCH_SCREEN_WIDTH);
        AlertDialog2 buyVolumeDialog = buyVolumeBuilder.create();
        buyVolumeDialog.setCanceledOnTouchOutside(false);

        View menuSection = isBHit ? createPurchaseSection(activity, buyVolumeDialog, url, moneyType, clickListener) : null;
        ArrayList<View> bulletItems = collectBulletItems(activity, menuSection, autoPurchase);
        fillScrollView(activity, scrollView, bulletItems);
        // A finishing activity can no longer host a window, so the dialog is shown only while the
        // activity is alive. It is returned either way.
        if (!(activity == null || activity.isFinishing())) {
            buyVolumeDialog.show();
        }
        return buyVolumeDialog;
    }

    /**
     * Sends the switch's current selection to the server with the id and type: selected becomes
     * statetype 1, unselected becomes 0. It runs for both states, and does nothing when the switch
     * or handler is null or the configured URL is empty. The waiting indicator is shown before the
     * request, and SelectStatusCallback receives the activity and the switch.
     */
    static void runAutoActionIfSelected(Activity activity, View switchView, DataPullover netCallbackHandler, String str, int i) {
        if (switchView != null) {
            boolean isSelected = switchView.isSelected();
            if (netCallbackHandler != null) {
                String autoActionUrl = ZoneStyleConfig.getFullUrl("pandamulitywmlautoactionurl");
                if (!TextUtils.isEmpty(autoActionUrl)) {
                    showBaseLoading(activity);

                    // Starts from an empty string, so the parameters begin with "&id=", as in the
                    // appendRestypeParams example.
                    String appendRestypeParams = appendRestypeParams("", str, i);
                    String appendStateParams = appendStateParams(appendRestypeParams, isSelected ? 1 : 0);
                    NdActionDispatcher.executeAction(activity, autoActionUrl, appendStateParams, null, new SelectStatusCallback(activity, switchView));
                }
            }
        }
    }

    /**
     * Hides the given layout; a null layout is ignored.
     */
    static void hideLayout(LinearLayout linearLayout, AlertDialog2 alertDialog) {
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Variant used by the menu dialog. The outer padding is built from 0, 6dp, 0 and 8dp, with a
     * 5dp title margin, 20dp grid padding and a 15dp value. There is no container and the flag is
     * false, so the divider below the grid stays visible.
     */
    public static View createPurchaseSection(Activity activity, AlertDialog2 alertDialog, String bookId, int i, View.OnClickListener clickListener) {
        int marginTopTwo = DensityUtil.dipToPx(6.0f);
        int marginBottom = DensityUtil.dipToPx(8.0f);
        return loadPurchaseSection(activity, alertDialog, null, new Padding(0, marginTopTwo, 0, marginBottom), DensityUtil.dipToPx(5.0f), new Padding(DensityUtil.dipToPx(20.0f), 0, DensityUtil.dipToPx(20.0f), 0), DensityUtil.dipToPx(15.0f), bookId, i, clickListener, false);
    }

    /**
     * Returns an empty vertical layout once the batch purchase modes request is issued.
     * SaleResponseCallback gets this layout plus every layout parameter, the dialog, the listener
     * and the container, so the grid can be built when the response is handled.
     */
    private static View loadPurchaseSection(final Activity activity, final AlertDialog2 alertDialog, LinearLayout container, Padding padding, int titleBottomDp, Padding padding2, int gridLeftPaddingDp, String orderNo, int sizeParam, View.OnClickListener clickListener, boolean isAd) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setOnTouchListener(new ConsumeTouchListener());

        // The URL is built from an empty base and the id passed in.
        String saleUrl = NetParameters.getBatchPurchaseModeUrl("", orderNo);
        SaleResponseCallback saleResponseCallback = new SaleResponseCallback(
                activity, alertDialog, container, padding, titleBottomDp, padding2, gridLeftPaddingDp, isAd, clickListener, layout
        );
        new DataPullover().requestData(DataType.ACT,
                1011, saleUrl, BDWXResponse.class, null, "", saleResponseCallback, false);
        return layout;
    }

    /**
     * Merges the standard sale list with at most one custom sale, the first of the custom list,
     * marked type 1 so fillSaleItems routes it through BuyCountClickListener. The standard list
     * must not be null, since addAll would throw. When the flag is true, the progress layout is
     * made visible before the grid is filled; in the purchase dialog that is the hidden member
     * area.
     */
    static void populateSaleList(Activity activity, AlertDialog2 alertDialog, SaleBean response, LinearLayout progressLayout, Padding leftPadding, int leftMarginDp, Padding centerPadding, int centerMarginDp, boolean isAd, View.OnClickListener clickListener, LinearLayout saleContainer) {
        ArrayList<SaleBean.SaleInfo> allSales = new ArrayList<SaleBean.SaleInfo>();
        allSales.addAll(response.getPandaMulityWMLInfoList());
        if (response.getCustomMulityWMLInfoList() != null && !response.getCustomMulityWMLInfoList().isEmpty()) {
            SaleBean.SaleInfo customSale = (SaleBean.SaleInfo) response.getCustomMulityWMLInfoList().get(0);
            // The type is set on the response's own object, not on a copy.
            customSale.setType(1);
            allSales.add(customSale);
        }
        if (isAd && progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }

        fillSaleItems(activity, alertDialog, saleContainer, leftPadding, leftMarginDp, centerPadding, centerMarginDp, allSales, clickListener, isAd);
    }

    /**
     * Builds and shows the purchase dialog: the balance panel on top and a member area below that
     * starts GONE. The member area is filled only when UserStatus reports not logged in. It then
     * holds the sale section if hasMembership is true, and the auto-purchase row if isVip is true
     * and the feature switch is on. populateSaleList or handleAutoPurchaseState makes it visible.
     * The toggle starts selected, and the three callbacks are wrapped as click listeners.
     */
    public static AlertDialog2 showPurchaseDialog(final Activity activity, String str, String str2, ConfirmCallback confirmCallback, CancelCallback cancelCallback, ViewClickCallback viewClickCallback, View.OnClickListener clickListener, String orderNo, int payBy, boolean isVip, boolean hasMembership) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(2131492924);
        LinearLayout contentLayout = new LinearLayout(activity);
        builder.setView(contentLayout);
        AlertDialog2 dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        boolean isLoggedIn = UserStatus.isLoggedIn();
        LinearLayout memberLayout = new LinearLayout(activity);
        memberLayout.setOrientation(LinearLayout.VERTICAL);
        memberLayout.setVisibility(View.GONE);

        if (!isLoggedIn) {
            LinearLayout innerContainer = new LinearLayout(activity);
            innerContainer.setOrientation(LinearLayout.VERTICAL);
            int memberPadding = DensityUtil.dipToPx(10.0f);
            innerContainer.setPadding(memberPadding, memberPadding, memberPadding, 0);
            memberLayout.addView(innerContainer, new LinearLayout.LayoutParams(-1, -2));
            ScrollView scrollView = new ScrollView(activity);
            View purchaseSection = null;
            if (hasMembership) {
                // memberLayout is passed as the container, so the sale data can reveal it.
                purchaseSection = createPurchaseSectionIn(activity, dialog, memberLayout, orderNo, payBy, clickListener);
            }
            View autoPurchaseRow = null;
            if (isVip && ZoneFeatureSwitch.isEnabled()) {
                // hasMembership is passed through as the row's isOpened value.
                autoPurchaseRow = createAutoPurchaseRowIn(activity, memberLayout, orderNo, payBy, hasMembership);
            }
            // The flag is false, so no menu rows are added; the list holds just the two optional
            // views.
            ArrayList<View> menuViews = collectMenuViews(activity, purchaseSection, autoPurchaseRow, false, null);
            fillScrollView(activity, scrollView, menuViews);
            scrollView.setBackgroundColor(activity.getResources().getColor(2131230980));
            innerContainer.addView(scrollView, new LinearLayout.LayoutParams(-1, -2));
        }

        contentLayout.setOrientation(LinearLayout.VERTICAL);
        View balanceView = createBalanceView(activity, str, str2, true,
                new ToggleClickListener(confirmCallback),
                new ActionClickListener(cancelCallback),
                new ClickForwarder(viewClickCallback));
        contentLayout.addView(balanceView, new LinearLayout.LayoutParams(-1, -2));
        contentLayout.addView(memberLayout, new LinearLayout.LayoutParams(-1, -2));
        // Key events go to the same callback as the purchase button, through KeyForwarder.
        dialog.setOnKeyListener(new KeyForwarder(viewClickCallback));

        if (activity != null && !activity.isFinishing()) {
            // The viewer's shown flag is set just before show, and only when the dialog is
            // actually shown.
            if (activity instanceof TextViewerActivity) {
                ((TextViewerActivity) activity).setPurchaseDialogShown(true);
            }
            dialog.show();
        }
        return dialog;
    }

}
