/*
 * Opens a comic for the "readcomic" action. execute clears the state of a WebGroup.InnerWebView
 * and then calls the base execute. openBook parses the normalized URL as a comic Magazine of type
 * 2 and may record an auto-buy under the comic id with book type 11. It then gives BookOpener a
 * Bundle with the chapter string, the magazine and the original request.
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


public class ReadComicNdAction extends ReadMetaNdAction {

	@Override
	public final String getActionName() {
		return "readcomic";
	}

    public ReadComicNdAction() {
        super();
    }

    @Override
    public final int execute(WebView view, NdAction2 request, ActionContext context) {
        // The state is cleared before delegating, so the base execute works with the cleared view.
        if (view != null && view instanceof WebGroup.InnerWebView) {
            ((WebGroup.InnerWebView) view).clearState();
        }
        return super.execute(view, request, context);
    }

    @Override
    protected final void openBook(NdAction2 request, ActionContext context, boolean autobuy) {
        super.openBook(request, context, autobuy);
        if (!DensityUtil.isAvailable()) {
            return;
        }

        Magazine magazine = UrlHelper.parseComic(UrlBuilder.normalizeUrl(request.getUrl()));
        magazine.setType(2);
        // Only autobuy and a non-empty name are required here; the inherited book field is not
        // checked, unlike in the book action.
        if (autobuy) {
            if (magazine.getBookName() != null && !magazine.getBookName().equals("")) {
                AutoBuyRecorder.record(
                        magazine.getComicId(),
                        magazine.getBookName(),
                        11,
                        request.toString());
            }
        }

        Bundle bundle = new Bundle();
        String str = request.getChapter();
        // A numeric chapter is normalized through parse and format. "dir" in any letter case adds
        // the show-directory flag and is still stored as the chapter index. Any other value is
        // stored unchanged.
        if (PhoneNumberUtil.isNumeric(str) && !str.toLowerCase(Locale.getDefault()).equals("dir")) {
            int chapterIndex = Integer.parseInt(str);
            str = Integer.toString(chapterIndex);
        } else if (str != null && str.toLowerCase(Locale.getDefault()).equals("dir")) {
            bundle.putBoolean("ndaction_showdir", true);
        }

        bundle.putString("ndaction_chapter_index", str);
        bundle.putSerializable("magazine", magazine);

        bundle.putString("key_primeval_url", request.toString());

        if (context != null) {
            context.sendEmptyMessage(3102);
        }

        if (canOpenBook()) {
            new BookOpener(getActivity(), bundle).open();
        }
    }
}
