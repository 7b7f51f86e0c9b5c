/*
 * Performs chapter jumps posted as message 114 with a ChapterEntry, moving the text panel to that
 * chapter's offset and marking reading as started. While the panel is busy, any message is posted
 * again after 500ms instead of being dropped.
 */
package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Message;

/**
 * "跳转段落"消息处理类
 */
class OffsetJumpHandler extends Handler {

    final TextViewerActivity activity;

    OffsetJumpHandler(TextViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.textPanelView != null && activity.textPanelView.isBusy()) { // 面板忙时延时500ms重发msg.
            // A copy is posted because the Looper recycles the original Message once handleMessage
            // returns.
            sendMessageDelayed(Message.obtain(msg), 500);
        } else if (msg.what == 114 && msg.obj != null // 114: 跳转到指定段落的消息
                && msg.obj instanceof ChapterEntry) { // 并且包含有章节信息.
            try {
                ChapterEntry chapter = (ChapterEntry) msg.obj; // 消息处理目标章节.
                if (chapter != null) {
                    long jumpOffset = chapter.getOffset(); //目标段落的offset.
                    activity.textPanelView.setOffset(jumpOffset, 0, false, true); // 跳转到指定的段落.
                    // ReadSettingsProvider.reset clears this flag again.
                    activity.readSettingsProvider.started = true;
                    activity.onOffsetJumped();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.handleMessage(msg);
        }
    }
}
