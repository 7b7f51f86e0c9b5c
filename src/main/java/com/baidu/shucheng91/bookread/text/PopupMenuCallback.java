/*
 * Turns reader popup-menu events into calls on the activity; most forward one to one, and tab,
 * switch and title clicks reuse the matching button handlers. The settings and brightness menus
 * are built on first use and cached on the activity, so later clicks show the same instance. A
 * progress drag becomes either a local percent jump or an online jump depending on the launch URL.
 * The catalog record count is read from a cached catalog file named after the book.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.netprotocol.BookChapterCatalogBean;
import com.baidu.netprotocol.netreader.BDWXResponse;
import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.setting.popupmenu.BrightnessPopupMenu;
import com.baidu.shucheng.setting.popupmenu.ReaderSettingsPopupMenu;
import com.baidu.shucheng.setting.popupmenu.ReadProgressCallback;
import com.baidu.shucheng.ui.common.CommWebViewActivity;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.file.FileCopyHelper;
import com.baidu.shucheng91.zone.ndaction.NdActionData;
import com.nd.android.pandareaderlib.util.TextUtil;
import com.nd.android.pandareaderlib.util.file.PathUtils;

import java.io.File;

//阅读弹出菜单用到的回调
class PopupMenuCallback implements ReadProgressCallback {

    final TextViewerActivity activity;

    PopupMenuCallback(TextViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCatalogClick() {
        activity.openCatalog();
    }

    @Override
    public void onBookmarkClick() {
        activity.addBookmark();
    }

    @Override
    public void onNightModeClick() {
        activity.toggleNightMode();
    }

    @Override
    public void onCommentClick() {
        // The comment page URL is built from the activity's bookName field, not from bookInfo.
        String url = NetParameters.getWebBookCommentUrl(activity.bookName);
        CommWebViewActivity.startWithUrl(activity, url);
    }

    @Override
    public void onShareClick() {
        activity.shareBook();
    }

    @Override
    public void onDownloadClick() {
        activity.downloadBook();
    }

    @Override
    public void onSettingsClick() {
        // 阅读设置
        if (null == activity.settingsMenu) {
            // The settings change listener is attached only when the menu is created.
            activity.settingsMenu = new ReaderSettingsPopupMenu(activity);
            activity.settingsMenu.setListener(activity.settingChangeListener);
        }
        activity.settingsMenu.show();
    }

    @Override
    public void onBrightnessClick() {
        // 亮度设置
        if (null == activity.brightnessMenu) {
            activity.brightnessMenu = new BrightnessPopupMenu(activity);
        }
        activity.brightnessMenu.show();
    }

    @Override
    public void onPrevClick() {
        activity.readSettingsProvider.onPrevPage();
    }

    @Override
    public void onNextClick() {
        activity.readSettingsProvider.onNextPage();
    }

    @Override
    public void onProgressChanged(int progress) {
        // prepareProgressJump runs on every change, but the jump itself waits until content is
        // ready.
        activity.prepareProgressJump();
        if (activity.contentReady) {
            // The local jump is taken unless the book is online and its launch URL contains
            // ndaction:readonline or ndaction:listenonline. Progress is on a 0-10000 scale: 2500
            // becomes 0.25 for the local jump, while the online jump receives the raw 2500.
            if (!activity.isOnlineBook() || activity.getIntent().getExtras().getString("key_primeval_url") == null
                    || !(activity.getIntent().getExtras().getString("key_primeval_url").contains("ndaction:readonline")
                    || activity.getIntent().getExtras().getString("key_primeval_url").contains("ndaction:listenonline"))) {
                activity.readSettingsProvider.onProgressChange(progress / 10000f);
            } else {
                activity.jumpToOnlineProgress(true, false, true, progress);
            }
        }
    }

    @Override
    public int getCatalogRecordCount() {
        // With no chapter catalog loaded this returns 10000. Otherwise the count comes from the
        // cache file, and a missing folder, a missing or empty file, or a rejected response gives
        // 0.
        if (activity.chapterCatalog != null) {
            String fileName;
            // A launch URL that parses as an NdActionData names the file by book id. Otherwise the
            // name is the cache name of the serialized entity's book URL.
            if (NdActionData.parse(activity.getIntent().getStringExtra("key_primeval_url")) != null) {
                fileName = activity.getBookId();
            } else {
                NdActionData entity = (NdActionData) activity.getIntent()
                        .getSerializableExtra(
                                "key_entity");
                fileName = DensityUtil.getCacheName(entity.getBookUrl());
            }
            String path = PathUtils.getFullPath("/temp/CatalogCache1" + File.separator);
            File folder = new File(path);
            if (folder.exists()) {
                // Only files ending in the file name plus ".xml" are kept, and the first one is
                // used; File.listFiles gives no ordering guarantee.
                File[] files = folder.listFiles(new CatalogFileFilter(this, fileName));
                if (files.length > 0) {
                    File tempInfo = files[0];
                    if (tempInfo != null && tempInfo.exists() && tempInfo.length() > 0) {
                        BDWXResponse mBDWXResponse = new BDWXResponse(FileCopyHelper.readString(tempInfo));
                        // Only a response code of 0 with a non-empty result is parsed for the
                        // record count.
                        if (mBDWXResponse != null && mBDWXResponse.getCode() == 0
                                && !TextUtil.isEmpty(mBDWXResponse.getResult())) {
                            return BookChapterCatalogBean.getIns(mBDWXResponse.getResult()).getPageinfo().getRecordnum();
                        }
                    }
                }
            }
        } else {
            return 10000;
        }
        return 0;
    }

    @Override
    public int getPageCount() {
        return activity.getPageCount();
    }

    /** The label beside the night switch opens the brightness panel. */
    @Override
    public void onNightModeTextClick() {
        onBrightnessClick();
    }

    /** The menu's back arrow leaves the book. */
    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    /**
     * Tab, switch and title clicks go through the same handlers as the menu buttons, so each pair
     * behaves the same.
     */
    @Override
    public void onTocTabClick() {
        onCatalogClick();
    }

    @Override
    public void onSettingsTabClick() {
        onSettingsClick();
    }

    @Override
    public void onNightSwitchClick() {
        onNightModeClick();
    }

    /** The action title shows "listen" (showFirstAction): it starts reading aloud as well. */
    @Override
    public void onActionTitleClick() {
        onPrimaryActionClick();
    }

    @Override
    public void onPrimaryActionClick() {
        activity.startListening();
    }

    @Override
    public void onActionCancelClick() {
        activity.stopListening();
    }

    @Override
    public void onPreviousChapterClick() {
        // Previous and next chapter differ only in the direction passed to jumpChapter: -1 or 1.
        activity.jumpChapter(-1);
    }

    @Override
    public void onNextChapterClick() {
        activity.jumpChapter(1);
    }

    @Override
    public void jumpToPage(int page) {
        activity.jumpToPage(page);
    }
}
