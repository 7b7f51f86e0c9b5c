package com.baidu.shucheng91.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.KeyboardHeightListener;

/**
 * A note on the passage being read, shared as text. Started with the passage in the "content"
 * extra and the book's name in "bookName". The note keeps within 140 units (two ASCII characters
 * make one) and 10 lines.
 */
public class NoteShareActivity extends Activity implements View.OnClickListener {
    static final int MAX_LENGTH = 140;

    final Handler handler = new NoteShareHandler(this);
    private String passage;
    private String bookName;
    private String note = "";
    private TextView countView;
    private View shareButton;
    private int keyboardHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_share);
        passage = getIntent().getStringExtra("content");
        bookName = getIntent().getStringExtra("bookName");
        ((TextView) findViewById(R.id.note_quote)).setText(passage);
        countView = (TextView) findViewById(R.id.note_count);
        shareButton = findViewById(R.id.note_share);
        shareButton.setOnClickListener(this);
        findViewById(R.id.note_cancel).setOnClickListener(this);
        EditText input = (EditText) findViewById(R.id.note_input);
        input.addTextChangedListener(new NoteTextWatcher(this));
        watchKeyboard(new SoftKeyboardListenerImpl(this, getString(R.string.note_keyboard_tip)));
        updateNoteText("");
        refreshInputState();
        handler.sendEmptyMessageDelayed(10001, 300);
    }

    /** Tells listener the keyboard's height whenever the visible part of the window changes. */
    private void watchKeyboard(final KeyboardHeightListener listener) {
        final View root = findViewById(R.id.note_root);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = Math.max(0, getResources().getDisplayMetrics().heightPixels - visible.bottom);
                if (height != keyboardHeight) {
                    keyboardHeight = height;
                    if (height > 0) {
                        listener.onKeyboardHeightChanged(height);
                    }
                }
            }
        });
    }

    /** Length in units: a non-ASCII character is one, two ASCII characters are one. */
    static int textLength(NoteShareActivity activity, String text) {
        if (text == null) {
            return 0;
        }
        int halves = 0;
        for (int i = 0; i < text.length(); i++) {
            halves += text.charAt(i) < 128 ? 1 : 2;
        }
        return (halves + 1) / 2;
    }

    /**
     * How many of the characters just typed (before → after) to take back, counted back from the
     * end of what was typed: enough to come within MAX_LENGTH, or all of it when the length is
     * within bounds (the lines were too many).
     */
    static int lengthDelta(NoteShareActivity activity, String after, String before) {
        if (after == null || before == null || after.length() <= before.length()) {
            return 0;
        }
        int start = 0;
        while (start < before.length() && before.charAt(start) == after.charAt(start)) {
            start++;
        }
        int end = start + after.length() - before.length();
        if (textLength(activity, after) <= MAX_LENGTH) {
            return end - start;
        }
        int cut = 0;
        while (cut < end - start && textLength(activity,
                after.substring(0, end - cut) + after.substring(end)) > MAX_LENGTH) {
            cut++;
        }
        return cut;
    }

    void showTip(String tip) {
        ToastUtil.showShort(tip);
    }

    void updateNoteText(String text) {
        note = text;
        countView.setText(textLength(this, text) + "/" + MAX_LENGTH);
    }

    void refreshInputState() {
        shareButton.setEnabled(note.trim().length() > 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.note_share) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, note + "\n「" + passage + "」" + (bookName == null ? "" : " ——《" + bookName + "》"));
            startActivity(Intent.createChooser(send, getString(R.string.note_share_title)));
        }
        handler.sendEmptyMessage(10000);
    }
}
