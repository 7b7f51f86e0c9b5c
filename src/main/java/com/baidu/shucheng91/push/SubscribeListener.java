package com.baidu.shucheng91.push;

/** Told when a book is added to or taken off the favourites whose updates are pushed. */
public interface SubscribeListener {
    void onSubscribeChanged(String bookName, boolean subscribed);
}
