/*
 * Headless activity that reads the "url" extra, trims it and parses it into an NdAction2. When
 * parsing yields an action, it starts a download through DownloadManager, then finishes at once
 * without showing anything.
 */
package com.baidu.shucheng91.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.shucheng91.download.DownloadManager;
import com.baidu.shucheng91.zone.ndaction.NdAction2;

public class PushAppDialogActivity extends Activity {

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            if(url != null) {
                url = url.trim();
            }
            
        }
        // parse also runs when the intent or extra is missing, with url still null.
        NdAction2 action = NdAction2.parse(url);
        if (action != null) {
            DownloadManager.download(this, action, false, true);
        }
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
