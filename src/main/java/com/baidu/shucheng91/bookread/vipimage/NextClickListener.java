/*
 * Moves one image forward or back from the shown one. The forward flag sets the direction, and
 * PrevClickListener passes false. Online, read-only and chapteractivity books hand the step to
 * runNdbAction. Archives move filePosition and extract that entry, and other books use nextFile or
 * prevFile. A successful step sets filePath, then ready, then starts the background load.
 */
package com.baidu.shucheng91.bookread.vipimage;

import android.view.View;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ToastUtil;

import java.io.File;

/** Shows the next image: of the online book, the archive, the ndz book or the folder. */
class NextClickListener implements View.OnClickListener {
    private final VipImage activity;
    private final boolean forward;

    NextClickListener(VipImage activity) {
        this(activity, true);
    }

    NextClickListener(VipImage activity, boolean forward) {
        this.activity = activity;
        this.forward = forward;
    }

    @Override
    public void onClick(View view) {
        turn(activity, forward);
    }

    /**
     * Static because JumpOtherClickListener calls it directly for its jump buttons.
     */
    static void turn(VipImage a, boolean forward) {
        a.hideMenu();
        if (a.isOnlineOrReadOnly() || a.from.equals("chapteractivity")) {
            a.runNdbAction(forward ? 1 : 0);
            return;
        }
        int edge = forward ? R.string.last_page : R.string.first_page;
        if (a.compressFilePath != null) {
            int position = a.filePosition + (forward ? 1 : -1);
            // Going back from 0 gives -1, and going past the last entry gives size. Both show the
            // edge toast.
            if (position < 0 || position >= a.filePathList.size()) {
                ToastUtil.show(edge);
                return;
            }
            String path = FallbackHandler.extract(a, position);
            if (path == null) {
                ToastUtil.show(R.string.vipImage_label_pictureCanNotEncode);
                return;
            }
            a.filePath = path;
        } else {
            File file = forward ? a.nextFile : a.prevFile;
            // A null neighbour is treated as the first or last image.
            if (file == null) {
                ToastUtil.show(edge);
                return;
            }
            if (a.from.equals("NDZ")) {
                // An NDZ chapter opens through openNdzChapter, and this viewer closes instead of
                // loading.
                a.openNdzChapter(file);
                a.finish();
                return;
            }
            a.filePath = file.getAbsolutePath();
        }
        a.ready = true;
        a.startBackgroundLoad();
    }
}
