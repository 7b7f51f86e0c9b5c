package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.push.SubscribeListener;

/** Keeps the book menu's favourite button in step with the book's favourite state. */
class SubscribeChangeListener implements SubscribeListener {
    final BookMenuDialog dialog;

    SubscribeChangeListener(BookMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSubscribeChanged(String bookName, boolean subscribed) {
        if (bookName != null && bookName.equals(dialog.getBookName())) {
            dialog.favoriteButton.setSelected(subscribed);
        }
    }
}
