package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/** Turns the server's marked-up text (HTML with links) into text a TextView shows. */
public class EmojiTextHelper {

    /** The text as spans: HTML read when html is set, plain otherwise. */
    public static SpannableStringBuilder parse(Context context, String text, View.OnClickListener listener, int flags, boolean html) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder();
        }
        return new SpannableStringBuilder(html ? Html.fromHtml(text) : text);
    }

    public static SpannableString toSpannableString(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }

    public static CharSequence parseEmoji(Context context, String text) {
        return parse(context, text, null, 0, true);
    }

    /** Shows the text with its links tappable; listener also hears taps on the view. */
    public static void setLinkText(Context context, TextView view, String text, View.OnClickListener listener) {
        view.setText(parse(context, text, listener, 0, true));
        view.setMovementMethod(LinkMovementMethod.getInstance());
        if (listener != null) {
            view.setOnClickListener(listener);
        }
    }

    /** Gives a viewer's jump slider its look: faded, thumb hidden, while disabled. */
    public static void apply(SeekBar seekBar) {
        SeekBarUtils.updateEnabledState(seekBar);
    }

    /** Shows the HTML; touches on it go to listener, which handles its links. */
    public static void setHtmlText(Context context, TextView view, String html, View.OnTouchListener listener) {
        view.setText(parse(context, html, null, 0, true));
        view.setOnTouchListener(listener);
    }
}
