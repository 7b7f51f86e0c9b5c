/*
 * Keeps the note input within 140 characters, as measured by NoteShareActivity.textLength, and
 * within 10 lines. The first two callbacks snapshot the text before and after each edit.
 * afterTextChanged uses those snapshots to undo an edit that breaks either limit, then passes the
 * final text to the activity.
 */
package com.baidu.shucheng91.bookread.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class NoteTextWatcher implements TextWatcher {
    final NoteShareActivity activity;
    private String textAfter;
    private String textBefore;

    NoteTextWatcher(NoteShareActivity activity2) {
        activity = activity2;
        this.textBefore = null;
        this.textAfter = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.textBefore = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.textAfter = s.toString();
    }

    @Override
    public void afterTextChanged(Editable e) {
        View mInput = activity.findViewById(2131362007);
        if (mInput != null && (mInput instanceof EditText)) {
            EditText et = (EditText) mInput;
            if (NoteShareActivity.textLength(activity, this.textAfter) > 140 || et.getLineCount() > 10) {
                // Each exceeded limit shows its own tip, so an edit that breaks both limits shows
                // two tips.
                if (NoteShareActivity.textLength(activity, this.textAfter) > 140) {
                    activity.showTip(activity.getString(2131493149, new Object[]{Integer.valueOf(140)}));
                }
                if (et.getLineCount() > 10) {
                    activity.showTip(activity.getString(2131493141));
                }
                // Removes the text just entered: it deletes from the cursor, moved back by the
                // difference lengthDelta computes from the two snapshots, up to the selection end.
                // The trimmed editable is then written back into the view.
                e.delete(et.getSelectionStart() - NoteShareActivity.lengthDelta(activity, this.textAfter, this.textBefore), et.getSelectionEnd());
                et.setText(e);
            }
            // Runs after every edit, trimmed or not, so the activity always receives the current
            // text and refreshes its input state.
            activity.updateNoteText(et.getText().toString());
            activity.refreshInputState();
        }
    }
}
