/*
 * Builds a pick list of the current book's images and shows the chosen one. The source is chosen
 * in order: archive entries when compressFilePath is set, else chapterList for the NDZ source,
 * else the folder's files. Each title is its entry's file name. An archive pick is extracted
 * first, an NDZ pick opens that chapter and closes this viewer, and any other pick sets filePath
 * before ready and startBackgroundLoad run.
 */
package com.baidu.shucheng91.bookread.vipimage;

import android.view.View;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.bookread.ndb.helper.NdbHelper;
import com.baidu.shucheng91.common.ToastUtil;
import com.nd.android.pandareaderlib.parser.ndb.LayerCallback;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The list of the book's images (archive entries, ndz chapters or the folder's files); a pick shows
 * it. An online book opens its chapter list instead.
 */
class MenuItem1ClickListener implements View.OnClickListener {
    private final VipImage activity;

    MenuItem1ClickListener(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final VipImage a = activity;
        a.hideMenu();
        if (a.isOnlineOrReadOnly()) {
            a.openChapterList();
            return;
        }
        final List<String> items = a.compressFilePath != null ? a.filePathList
                : a.from.equals("NDZ") ? a.chapterList : a.directoryFiles;
        // An empty or missing list shows a toast and no dialog.
        if (items == null || items.isEmpty()) {
            ToastUtil.show(R.string.no_contents);
            return;
        }
        List<String> titles = new ArrayList<String>();
        for (String item : items) {
            titles.add(new File(item).getName());
        }
        // indexOf gives -1 when the shown item is not in the list, so no entry is marked as
        // current.
        int current = a.compressFilePath != null ? a.filePosition
                : a.from.equals("NDZ") ? items.indexOf(a.chapterName) : items.indexOf(a.filePath);
        NdbHelper.showChapterDialog(a, titles.toArray(new String[titles.size()]), current, new LayerCallback<Integer>() {
            @Override
            public void onCallback(Integer which) {
                if (a.compressFilePath != null) {
                    String path = FallbackHandler.extract(a, which);
                    // A null path means the entry could not be extracted, and the shown image
                    // stays.
                    if (path == null) {
                        return;
                    }
                    a.filePath = path;
                } else if (a.from.equals("NDZ")) {
                    // NDZ chapters are looked up under /temp/ by their list name.
                    a.openNdzChapter(new File(PathUtils.getAbsolutePath("/temp/" + items.get(which))));
                    a.finish();
                    return;
                } else {
                    a.filePath = items.get(which);
                }
                // Same order as NextClickListener.turn: ready is set before the load starts.
                a.ready = true;
                a.startBackgroundLoad();
            }
        });
    }
}
