package com.baidu.shucheng91.zone.novelzone;

import android.os.Bundle;

/**
 * The chapter purchase started from the reader: it goes straight to buying from the chapter being
 * read, and closes when the reader leaves the purchase dialogs.
 */
public class TROChapterActivity extends ROChapterActivity {
    private boolean batchStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listMode = 1;
    }

    @Override
    void refreshChapters() {
        super.refreshChapters();
        if (!batchStarted && displayedChapters != null && displayedChapters.length > 0) {
            batchStarted = true;
            onBatchClick();
        }
    }
}
