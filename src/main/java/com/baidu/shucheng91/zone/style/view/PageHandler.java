package com.baidu.shucheng91.zone.style.view;

import com.baidu.shucheng91.zone.style.PageInfo;

/** Loads the further pages of a list form: told the paging and whether "more" may be asked for. */
public interface PageHandler {
    void setPageInfo(PageInfo pageInfo);

    void setPageEnabled(boolean enabled);
}
