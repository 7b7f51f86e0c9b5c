/*
 * Book tile that stacks a cover image over a two-line book name in a RelativeLayout. The cover is
 * sized to the intrinsic size of a placeholder drawable. The name view is placed below the cover
 * by its id and made slightly wider than it. Setters change the cover, name text, padding, margin
 * and colour, and some return this for chaining; the name view stays hidden until setBookName
 * receives non-empty text.
 */
package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.shucheng91.bookshelf.newbookshelf.BookCoverImageView;
import com.baidu.shucheng91.bookread.text.AutoTextView;
import com.baidu.shucheng91.util.DensityUtil;

public class BookCoverLayout extends RelativeLayout {
    /**
     * Outer margin of the cover in pixels, computed once when the class loads.
     */
    public static final int coverMargin = DensityUtil.dipToPx(2.0f);
    AutoTextView bookNameView;
    private int coverHeight;
    private BookCoverImageView coverImage;
    private int coverWidth;
    private DisplayMetrics displayMetrics;

    public BookCoverLayout(Context context) {
        this(context, null);
    }

    public BookCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly because this class's setGravity override is marked deprecated.
        super.setGravity(1);
        // Metrics must be loaded before initViews, because createBookNameView converts its margins
        // with them.
        initDisplayMetrics();
        initViews();
    }

    @Override
    @Deprecated
    public void setGravity(int gravity) {
        super.setGravity(gravity);
    }

    private void initDisplayMetrics() {
        this.displayMetrics = getResources().getDisplayMetrics();
    }

    private void initViews() {
        // The cover comes first because the name view's width and position rule read the cover's
        // width and id.
        createCoverView();
        createBookNameView();
    }

    private void createCoverView() {
        this.coverImage = new BookCoverImageView(getContext());
        // The name view's position rule refers to this id.
        this.coverImage.setId(268433809);
        this.coverImage.setShadowVisible(true);
        Drawable drawable = getResources().getDrawable(2130837595);
        // The cover's box is fixed to the placeholder's intrinsic size, and later covers are shown
        // in that same box.
        this.coverWidth = drawable.getIntrinsicWidth();
        this.coverHeight = drawable.getIntrinsicHeight();
        this.coverImage.setImageDrawable(drawable);
        LayoutParams coverParams = new LayoutParams(this.coverWidth, this.coverHeight);
        coverParams.addRule(14);
        coverParams.leftMargin = coverMargin;
        coverParams.topMargin = coverMargin;
        addView(this.coverImage, coverParams);
    }

    private void createBookNameView() {
        this.bookNameView = new AutoTextView(getContext());
        this.bookNameView.setGravity(1);
        this.bookNameView.setLines(2);
        this.bookNameView.setMaxLines(2);
        this.bookNameView.setTextSize(14.0f);
        this.bookNameView.setEllipsize(TextUtils.TruncateAt.END);
        this.bookNameView.setTextColor(getResources().getColor(2131230762));
        // BookNameLayoutListener is registered with this layout and is called on each global
        // layout of the view tree.
        this.bookNameView.getViewTreeObserver().addOnGlobalLayoutListener(new BookNameLayoutListener(this));
        this.bookNameView.setVisibility(8);
        LayoutParams bNameParams = new LayoutParams(-2, -2);
        // Adding 0.5 before the int cast rounds to the nearest pixel, so a scaled 7.5 becomes 8.
        bNameParams.topMargin = (int) (TypedValue.applyDimension(1, 5.0f, this.displayMetrics) + 0.5d);
        // Example: a 100 px cover with 8 scaling to 16 px gives a name view 116 px wide.
        bNameParams.width = this.coverWidth + ((int) (TypedValue.applyDimension(1, 8.0f, this.displayMetrics) + 0.5d));
        bNameParams.addRule(3, this.coverImage.getId());
        addView(this.bookNameView, bNameParams);
    }

    public void setIsNeedImageSelector(boolean isNeed) {
        if (this.coverImage != null) {
            if (isNeed) {
                // Either branch replaces whatever cover setBookCover had set.
                this.coverImage.setImageResource(2130837596);
            } else {
                this.coverImage.setImageDrawable(null);
            }
        }
    }

    public void setBookCover(Drawable d) {
        this.coverImage.setImageDrawable(d);
    }

    public void setBookName(String bookName, boolean goneWhenEmpty) {
        // Null or empty text only hides the view and keeps the earlier text; goneWhenEmpty picks
        // between the two hidden visibility values.
        if (TextUtils.isEmpty(bookName)) {
            this.bookNameView.setVisibility(goneWhenEmpty ? 8 : 4);
            return;
        }
        this.bookNameView.setText(bookName);
        this.bookNameView.setVisibility(0);
    }

    public void setBookName(String bookName) {
        setBookName(bookName, true);
    }

    public BookCoverLayout setBookNameTopMargin(int topMargin) {
        if (this.bookNameView != null) {
            ViewGroup.LayoutParams pm = this.bookNameView.getLayoutParams();
            // The params are changed in place, which does not trigger a new layout by itself, so
            // requestLayout is needed.
            if (pm != null && (pm instanceof RelativeLayout.LayoutParams)) {
                ((RelativeLayout.LayoutParams) pm).topMargin = topMargin;
                requestLayout();
            }
        }
        return this;
    }

    public BookCoverLayout setBookNamePadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (this.bookNameView != null) {
            // A negative value keeps that side's current padding, so (-1, 4, -1, 0) changes only
            // the top and bottom.
            int tempPadLeft = paddingLeft < 0 ? this.bookNameView.getPaddingLeft() : paddingLeft;
            int tempPadRight = paddingRight < 0 ? this.bookNameView.getPaddingRight() : paddingRight;
            int tempPadTop = paddingTop < 0 ? this.bookNameView.getPaddingTop() : paddingTop;
            int tempPadBottom = paddingBottom < 0 ? this.bookNameView.getPaddingBottom() : paddingBottom;
            this.bookNameView.setPadding(tempPadLeft, tempPadTop, tempPadRight, tempPadBottom);
        }
        return this;
    }

    public void setBookNameSingleLine(boolean single) {
        if (this.bookNameView != null) {
            this.bookNameView.setSingleLine(single);
        }
    }

    public void setBookNameTextColor(int color) {
        if (this.bookNameView != null) {
            this.bookNameView.setTextColor(color);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkChildCount();
    }

    private void checkChildCount() {
        // The constructor adds two children, so inflation may add at most one more before this
        // throws.
        if (getChildCount() > 3) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " Usage Error!");
        }
    }
}
