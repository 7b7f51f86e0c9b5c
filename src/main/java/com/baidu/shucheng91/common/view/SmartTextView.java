package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that ends its text with "…" when it has more lines than its limit, and tells its
 * listener after each layout whether it did.
 */
public class SmartTextView extends TextView {
    /** Told whether the text had to be cut to fit the line limit. */
    public interface OnEllipseListener {
        void onEllipse(boolean ellipsed);
    }

    private OnEllipseListener onEllipseListener;

    public SmartTextView(Context context) {
        this(context, null);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setOnEllipseListener(OnEllipseListener listener) {
        onEllipseListener = listener;
    }

    /** The whole text, before any cut. */
    public void setOriginalText(CharSequence text) {
        setText(text);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (onEllipseListener != null && getLayout() != null) {
            int lines = getLayout().getLineCount();
            onEllipseListener.onEllipse(lines > 0 && getLayout().getEllipsisCount(lines - 1) > 0);
        }
    }
}
