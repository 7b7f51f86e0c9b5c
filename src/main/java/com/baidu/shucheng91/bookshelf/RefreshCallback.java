/*
 * A single no-argument hook for asking its owner to refresh.
 */
package com.baidu.shucheng91.bookshelf;

interface RefreshCallback {
    void refresh();
}
