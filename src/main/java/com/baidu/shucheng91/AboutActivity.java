/*
 * Builds the about screen. It inflates the layout, shows or hides the update, help, logo and
 * homepage views according to UserStateManager flags, and attaches a separate listener object to
 * each button. When a result arrives with request code 1 and RESULT_OK (-1), it opens the URL from
 * the "lastVersionUrl" extra in a viewing activity. While isWaiting() reports true, the back key
 * is swallowed so the screen cannot be left mid-operation.
 */
package com.baidu.shucheng91;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.about.AboutHelper;

public class AboutActivity extends BaseActivity {
    AboutHelper aboutHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is FEATURE_NO_TITLE, and it has to be requested before setContentView or the
        // framework throws.
        requestWindowFeature(1);
        setContentView(R.layout.about);
        ((TextView) findViewById(R.id.name_label)).setText(R.string.about);
        // One visibility value from UserStateManager drives both the first divider and the
        // check-update button, so they always appear or disappear together.
        int visibility = UserStateManager.getInstance().getVisibility();
        findViewById(R.id.line_1).setVisibility(visibility);
        // In the isDxb case the logo and homepage are set GONE (8) and the dxb about panel is set
        // VISIBLE (0).
        if (UserStateManager.getInstance().isDxb()) {
            findViewById(R.id.about_logo_1).setVisibility(8);
            findViewById(R.id.about_logo_1).setVisibility(8);
            findViewById(R.id.dxb_about).setVisibility(0);
            findViewById(R.id.homepage).setVisibility(8);
        }
        View btn = findViewById(R.id.check_update_button);
        btn.setVisibility(visibility);
        btn.setOnClickListener(new CheckUpdateListener(this));
        // The help entry and its divider are only made visible here, when help is enabled. The
        // help click listener below is attached either way.
        if (UserStateManager.getInstance().isHelpEnabled()) {
            findViewById(R.id.help).setVisibility(0);
            findViewById(R.id.line_3).setVisibility(0);
        }
        findViewById(R.id.help).setOnClickListener(new HelpClickListener(this));
        View feedbackBtn = findViewById(R.id.feedback_button);
        feedbackBtn.setOnClickListener(new FeedbackClickListener(this));
        View backBtn = findViewById(R.id.common_back);
        backBtn.setBackgroundResource(R.drawable.btn_topbar_back_selector);
        backBtn.setOnClickListener(new BackClickListener(this));
        findViewById(R.id.panel_version).setOnClickListener(new VersionClickListener(this));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // On tall screens give the customer service entry more top padding
        if (dm.heightPixels > 854) {
            View serviceBtn = findViewById(R.id.customer_service_tel);
            int pl = serviceBtn.getPaddingTop();
            // For example, on a 1280-pixel-high display a top padding of 20 px becomes (int) (20 *
            // 1.5) = 30. At 854 pixels or less, the layout's padding is kept.
            serviceBtn.setPadding(serviceBtn.getPaddingLeft(), (int) (pl * 1.5d), serviceBtn.getPaddingRight(), serviceBtn.getPaddingBottom());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AboutHelper.release() is static, but it is only called when this instance holds a helper
        // reference.
        if (this.aboutHelper != null) {
            AboutHelper.release();
        }
    }

    @Override
    public void onSkinChanged(boolean flag) {
        super.onSkinChanged(flag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == -1) {
                    // data and its extras are dereferenced without checks, so any RESULT_OK reply
                    // to request 1 must carry a "lastVersionUrl" string.
                    Uri uri = Uri.parse(data.getExtras().getString("lastVersionUrl"));
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(1073741824);
                    startActivity(intent);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Returning true consumes it while isWaiting() is true, and
        // every other key, or back when idle, goes to the base class.
        if (keyCode == 4 && isWaiting()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
