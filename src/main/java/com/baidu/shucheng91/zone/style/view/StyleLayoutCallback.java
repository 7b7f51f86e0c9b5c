/*
 * Notifies a listener of new style data and of hasMore changes.
 */
package com.baidu.shucheng91.zone.style.view;

import com.baidu.shucheng91.zone.style.StyleData;

public interface StyleLayoutCallback {
    void onStyleData(StyleData styleData);

    void onMoreFunChanged(boolean hasMore);
}
