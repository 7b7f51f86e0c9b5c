package com.baidu.shucheng91.zone.style;

import com.baidu.shucheng91.zone.style.view.FormView;

/** Paging of a form whose list has more records than its first batch: where the next page comes from. */
public class PageInfo {
    public int pageType;
    public int pageIndex;
    public int pageSize;
    public int recordNum;
    public int tabIndex;
    public boolean hasMore;
    public String buttonAction;
    public FormView formView;
}
