/*
 * Opens a book for listening when the "listenbook" action runs, by overriding the openBook step
 * inherited from ReadMetaNdAction. The normalized request URL is parsed into a Magazine of type 1,
 * and an auto-buy record may be written. A Bundle is filled with the magazine, chapter index,
 * original request string and a start position chosen by open type. BookOpener then starts the
 * reader if canOpenBook allows it.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.os.Bundle;

import com.baidu.shucheng91.bookread.ndb.BookOpener;
import com.baidu.shucheng91.bookread.ndb.entity.Magazine;
import com.baidu.shucheng91.bookread.purchase.AutoBuyRecorder;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.UrlHelper;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.PhoneNumberUtil;

import java.util.Locale;

public class ListenBookNdAction extends ReadMetaNdAction {

    @Override
    protected final void openBook(NdAction2 request, ActionContext context, boolean autobuy) {
        super.openBook(request, context, autobuy);
        // When DensityUtil.isAvailable reports false, processing stops after the base handling: no
        // magazine is parsed and nothing is opened.
        if (!DensityUtil.isAvailable()) {
            return;
        }
        Magazine magazine = UrlHelper.parseBook(UrlBuilder.normalizeUrl(request.getUrl()));
        magazine.setUrl(UrlBuilder.normalizeUrl(request.getUrl()));
        magazine.setType(1);
        // An auto-buy record is written only when autobuy is set, the inherited book field is null
        // and the parsed book name is non-empty.
        if (autobuy && book == null) {
            if (magazine.getBookName() != null && !magazine.getBookName().equals("")) {
                AutoBuyRecorder.record(magazine.getBookId(), magazine.getBookName(), magazine.getBookType(), request.toString());
            }
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("magazine", magazine);

        String chapter = request.getChapter();
        // A chapter that passes the numeric check is parsed and formatted back, so "12" is stored
        // as "12". An open-type branch below may overwrite this key.
        if (PhoneNumberUtil.isNumeric(chapter)) {
            if (!chapter.toLowerCase(Locale.getDefault()).equals("dir")) {
                int chapterIndex = Integer.parseInt(chapter);
                bundle.putString("ndaction_chapter_index", Integer.toString(chapterIndex));
            }
        }

        bundle.putString("key_primeval_url", request.toString());
        // Each open type takes its offset and chapter from a different source and sets opentype to
        // match. Type 0 uses the bookmark, and only when one is present. Type 2 uses the history
        // info, with its location cast to int. Type 1 uses the position info.
        if (request.getOpenType() == 0) {
            if (request.getMarkInfo() != null) {
                bundle.putInt("actualOffset", request.getMarkInfo().getOffset());
                bundle.putString("ndaction_chapter_index", Integer.toString(request.getMarkInfo().getChapterIndex()));
                bundle.putInt("opentype", 0);
            }
        }

        if (request.getOpenType() == 2) {
            bundle.putInt("actualOffset", (int)request.getHistoryInfo().getLocation());
            bundle.putString("ndaction_chapter_index", Integer.toString(request.getHistoryInfo().getChapterIndex()));
            bundle.putInt("opentype", 2);
        }

        if (request.getOpenType() == 1) {
            bundle.putInt("actualOffset", request.getPositionInfo().getPosition());
            bundle.putString("ndaction_chapter_index", Integer.toString(request.getPositionInfo().getChapterNumber()));
            bundle.putInt("opentype", 1);
        }

        // Auto-buy opens turn auto scroll off and set the auto-play-from-bookshop flag to 1.
        if (autobuy) {
            bundle.putBoolean("key_auto_scroll", false);
            bundle.putInt("key_auto_playbook_from_bookshop", 1);
        }

        if (context != null) {
            context.sendEmptyMessage(3102);
        }
        
        if (canOpenBook()) {
            new BookOpener(getActivity(), bundle).open();
        }
    }

	@Override
	public final String getActionName() {
		return "listenbook";
	}

}
