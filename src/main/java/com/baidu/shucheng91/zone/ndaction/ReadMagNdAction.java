/*
 * Opens a magazine for the "readmag" action. execute clears the state of a WebGroup.InnerWebView
 * before calling the base execute. openBook parses the normalized URL into a Magazine of type 3
 * and records an auto-buy with book type 6 when autobuy is set and the name is non-empty. It then
 * gives BookOpener a Bundle with the magazine, the chapter and the original request.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.os.Bundle;
import android.webkit.WebView;

import com.baidu.shucheng91.bookread.ndb.BookOpener;
import com.baidu.shucheng91.bookread.ndb.entity.Magazine;
import com.baidu.shucheng91.bookread.purchase.AutoBuyRecorder;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.UrlHelper;
import com.baidu.shucheng91.common.view.WebGroup;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.PhoneNumberUtil;

import java.util.Locale;

public class ReadMagNdAction extends ReadMetaNdAction {

	@Override
	public final String getActionName() {
		return "readmag";
	}

    public ReadMagNdAction() {
        super();
    }

    @Override
    public final int execute(WebView view, NdAction2 request, ActionContext context) {
        if (view != null && view instanceof WebGroup.InnerWebView) {
            ((WebGroup.InnerWebView) view).clearState();
        }
        return super.execute(view, request, context);
    }

    @Override
    protected final void openBook(NdAction2 request, ActionContext context, boolean autobuy) {
        super.openBook(request, context, autobuy);
        // When DensityUtil.isAvailable is false, nothing beyond the base handling happens.
        if (!DensityUtil.isAvailable()) {
            return;
        }

        Magazine magazine = UrlHelper.parseBook(UrlBuilder.normalizeUrl(request.getUrl()));
        magazine.setType(3);
        if (autobuy) {
            if (magazine.getBookName() != null && !magazine.getBookName().equals("")) {
                AutoBuyRecorder.record(magazine.getBookId(), magazine.getBookName(), 6, request.toString());
            }
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("magazine", magazine);
        String chapter = request.getChapter();
        // The "dir" test runs first, so "DIR" sets showdir and is kept as the chapter string. A
        // numeric chapter is clamped at 0, so "-3" becomes "0" if the numeric check accepts it.
        if (chapter != null && chapter.toLowerCase(Locale.getDefault()).equals("dir")) {
            bundle.putBoolean("showdir", true);
        } else if (PhoneNumberUtil.isNumeric(chapter)) {
            int chapterIndex = Integer.parseInt(chapter);
            if (chapterIndex < 0) {
                chapterIndex = 0;
            }
            chapter = String.valueOf(chapterIndex);
        }
        bundle.putString("key_primeval_url", request.toString());
        bundle.putString("ndaction_chapter_index", chapter);

        // Only open type 1 is handled here. It replaces the chapter index with the position info's
        // chapter number, and unlike the book action it stores no offset.
        if (request.getOpenType() == 1) {
            bundle.putString("ndaction_chapter_index", Integer.toString(request.getPositionInfo().getChapterNumber()));
            bundle.putInt("opentype", 1);
        }

        if (context != null) {
            context.sendEmptyMessage(3102);
        }
        if (canOpenBook()) {
            new BookOpener(getActivity(), bundle).open();
        }
    }
}
