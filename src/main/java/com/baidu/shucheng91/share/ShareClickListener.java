/*
 * Routes each tap by view id. Text message and mail hand off at once. The two Weibo entries show a
 * wait state and build a ShareContent in share. The WeChat entries report their result through
 * ShareHandler.
 */
package com.baidu.shucheng91.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.share.common.AuthCallbackHolder;
import com.baidu.shucheng91.share.common.ShareData;
import com.baidu.shucheng91.share.core.ShareContent;
import com.baidu.shucheng91.share.core.SinaAuthListener;
import com.baidu.shucheng91.share.sina.SinaAuthConfig;
import com.baidu.shucheng91.share.sina.SinaAuthorizer;
import com.baidu.shucheng91.share.tencent.TencentClient;
import com.baidu.shucheng91.wxapi.WeixinHelper;

/**
 * The share menu's entries. Weibo and Tencent Weibo share the content with its image (fetched
 * first when there is one); text message and mail hand the text to those apps; WeChat friend and moments
 * hand the page to WeChat.
 */
class ShareClickListener implements View.OnClickListener {
    /**
     * These share kinds are carried from onClick through the image load into share; any value
     * other than SINA is shared through Tencent.
     */
    static final int SINA = 1;
    static final int TENCENT = 2;

    final ShareMenuActivity activity;

    ShareClickListener(ShareMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareData data = activity.shareData;
        int id = v.getId();
        if (id == R.id.share_to_msg) {
            ShareMenuActivity.shareBySms(activity);
        } else if (id == R.id.share_to_email) {
            ShareMenuActivity.appendSubject(data);
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, data.getTitle() + " " + data.getUrl());
            // Set before startActivity, since this screen can pause as soon as the mail app comes
            // up.
            activity.finishOnPause = true;
            activity.startActivity(intent);
        } else if (id == R.id.share_to_sina || id == R.id.share_to_tengxun) {
            // Without a network nothing starts: there is no wait state and the sharing flag is
            // left as it was.
            if (!ShareMenuActivity.checkNetwork(activity)) {
                return;
            }
            int type = id == R.id.share_to_sina ? SINA : TENCENT;
            data.setSharing(true);
            activity.showWaiting();
            // With no image address the share goes out at once with a null bitmap. Otherwise the
            // image is fetched first; ImageLoadedCallback calls share with the loaded bitmap.
            if (TextUtils.isEmpty(data.getImageUrl())) {
                share(activity, data, type, null);
            } else {
                ShareMenuActivity.loadShareImage(activity, data, type);
            }
        } else if (id == R.id.share_to_weixin || id == R.id.share_to_weixin_circle) {
            boolean sent = WeixinHelper.getInstance().share(data, id == R.id.share_to_weixin_circle);
            // The WeChat result goes through the same handler as Tencent's, so both end the wait
            // state and the sharing flag alike.
            new ShareHandler(activity).sendEmptyMessage(sent ? 1 : 0);
        }
    }

    static void share(ShareMenuActivity activity, ShareData data, int type, Bitmap image) {
        ShareContent content = new ShareContent();
        content.setTitle(data.getTitle());
        content.setContent(data.getDescription());
        content.setUrl(data.getUrl());
        content.setImageUrl(data.getImageUrl());
        content.setImage(image);
        if (type == SINA) {
            SinaAuthorizer authorizer = new SinaAuthorizer(activity, new SinaAuthConfig());
            // Registered before authorize so the screen can pass the sign-in's activity result to
            // this authorizer.
            AuthCallbackHolder.handler = authorizer;
            authorizer.authorize(new SinaAuthListener(activity, content));
            // The wait state and the sharing flag end as soon as sign-in starts; the outcome is
            // then left to the SinaAuthListener given to authorize.
            data.setSharing(false);
            activity.hideWaiting();
        } else {
            new ShareHandler(activity).sendEmptyMessage(TencentClient.share(activity, content) ? 1 : 0);
        }
    }
}
