package com.baidu.shucheng91.bookread.text;

/** The answer of a reply goes to the screen's uiHandler (null on failure). */
class ReplyActionListener extends CommentActionListener {

    ReplyActionListener(ReplyCommentActivity activity) {
        super(activity.uiHandler);
    }
}
