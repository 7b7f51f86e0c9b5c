/*
 * Maps a finger lifted on the info TextView to the character under it and, if a URLSpan covers
 * that character, sends the span's URL as a StyleForm8 action through the form's click handling.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;

/** A tap on a link in the book info text sends the link as the form's action. */
class JumpTouchListener implements View.OnTouchListener {
    final StyleDetailWebFormView view;

    JumpTouchListener(StyleDetailWebFormView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !(v instanceof TextView)) {
            // Returning true for ACTION_DOWN keeps the gesture so the later ACTION_UP arrives
            // here; other events that are not an up, and an up on a view that is not a TextView,
            // are not consumed.
            return event.getAction() == MotionEvent.ACTION_DOWN;
        }
        TextView textView = (TextView) v;
        Layout layout = textView.getLayout();
        if (layout == null || !(textView.getText() instanceof Spanned)) {
            return false;
        }
        // Converts the touch point to text layout coordinates by removing the padding and adding
        // the scroll, so the offset lookup matches the drawn text.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        URLSpan[] links = ((Spanned) textView.getText()).getSpans(offset, offset, URLSpan.class);
        // With no link at that character the touch is not consumed; when several spans overlap,
        // only the first is used.
        if (links.length == 0) {
            return false;
        }
        FormEntity.StyleForm8 form = new FormEntity.StyleForm8();
        form.href = links[0].getURL();
        view.performFormClick(v, form);
        return true;
    }
}
