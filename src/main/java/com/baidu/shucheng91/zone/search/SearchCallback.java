package com.baidu.shucheng91.zone.search;

/** Takes the keyword of a "searchbook" action. */
public interface SearchCallback {

    void onSearch(String keyword);
}
