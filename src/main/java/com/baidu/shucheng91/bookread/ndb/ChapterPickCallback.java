/*
 * Picks a chapter exactly as ChapterSelectCallback does, adding nothing.
 */
package com.baidu.shucheng91.bookread.ndb;

class ChapterPickCallback extends ChapterSelectCallback {
    ChapterPickCallback(ComicActivity activity) {
        super(activity);
    }
}
