/*
 * Dismiss behaviour comes from DismissClickListener; the screen passed in is not kept.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import com.baidu.shucheng91.common.widget.dialog.DismissClickListener;

final class BackCancelListener extends DismissClickListener {
    BackCancelListener(UserEditActivity activity) {
    }
}
