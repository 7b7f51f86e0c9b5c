/*
 * Same as DismissClickListener; the activity argument is accepted but not stored.
 */
package com.baidu.shucheng91;

import com.baidu.shucheng91.common.widget.dialog.DismissClickListener;

class DownloadNoListener extends DismissClickListener {
    DownloadNoListener(BaseActivity activity) {
    }
}
