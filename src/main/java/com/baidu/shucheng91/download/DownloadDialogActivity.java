package com.baidu.shucheng91.download;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small window that tells the user a download (the intent's "message") is under way.
 */
public class DownloadDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setPadding(40, 40, 40, 40);
        text.setText(getIntent().getStringExtra("message"));
        setContentView(text);
    }
}
