/*
 * Behaves exactly as DismissClickListener; the activity passed in is not stored.
 */
package com.baidu.shucheng91;

import com.baidu.shucheng91.common.widget.dialog.DismissClickListener;

class BookmarkCancelListener extends DismissClickListener {
    BookmarkCancelListener(BaseActivity activity) {
    }
}
