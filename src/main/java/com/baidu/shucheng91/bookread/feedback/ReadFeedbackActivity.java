/*
 * Derives the web screen's "url" extra from the link's "code_visit_url", passed through
 * UrlHelper.processUrl.
 */
package com.baidu.shucheng91.bookread.feedback;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.shucheng.ui.common.CommWebViewActivity;
import com.baidu.shucheng91.common.UrlHelper;

/** The reader's feedback page: the web screen on the link's "code_visit_url". */
public class ReadFeedbackActivity extends CommWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // An intent that already has "url" keeps it. The extra is put on the intent before
        // super.onCreate runs.
        if (intent != null && !intent.hasExtra("url")) {
            intent.putExtra("url", UrlHelper.processUrl(intent.getStringExtra("code_visit_url")));
        }
        super.onCreate(savedInstanceState);
    }
}
