/*
 * Single callback for a change of the shelf's scroll state.
 */
package com.baidu.shucheng91.bookshelf;

interface ShelfScrollListener {
    void onScrollStateChanged(int state);
}
