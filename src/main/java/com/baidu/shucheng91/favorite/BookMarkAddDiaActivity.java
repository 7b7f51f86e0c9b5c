/*
 * Builds a small form in code: a summary field of up to three lines above OK and Cancel buttons.
 * OK returns RESULT_OK with the field's text as "summary"; Cancel returns RESULT_CANCELED with no
 * data, as does leaving by the back key, the default result.
 */
package com.baidu.shucheng91.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.shucheng91.R;

/** Asks for a bookmark's summary, prefilled with "defaultSummary"; returns it as "summary". */
public class BookMarkAddDiaActivity extends Activity {
    EditText summaryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.add_book_mark);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        summaryView = new EditText(this);
        summaryView.setHint(R.string.bookmark_summary_hint);
        summaryView.setMaxLines(3);
        String summary = getIntent().getStringExtra("defaultSummary");
        if (summary != null) {
            summaryView.setText(summary);
            // The cursor is put after the prefilled text, so typing appends to it instead of
            // inserting at the start.
            summaryView.setSelection(summary.length());
        }
        layout.addView(summaryView);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // The text is read at click time, so an emptied field returns an empty string, not
            // null.
            setResult(RESULT_OK, new Intent().putExtra("summary", summaryView.getText().toString()));
            finish();
        });
        layout.addView(ok);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        layout.addView(cancel);
        setContentView(layout);
    }
}
