/*
 * Opens the push message's "url" extra with an ACTION_VIEW intent, then finishes at once, so
 * nothing of its own is shown.
 */
package com.baidu.shucheng91.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/** Opens what a push message points at (its "url" extra) and closes. */
public class PushDispatchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // A URL no installed app can open throws here; catching it still lets finish run.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
