/*
 * Receives the newly selected page index; PageChangeCallback implements it.
 */
package com.baidu.shucheng91.bookshelf;

interface ShelfPageCallback {
    void onPageChanged(int page);
}
