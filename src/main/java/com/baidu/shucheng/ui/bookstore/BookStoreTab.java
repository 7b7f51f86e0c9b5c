/*
 * Holds one book store tab's title, URL and URL type, with getters, setters and a debugging
 * toString.
 */
package com.baidu.shucheng.ui.bookstore;

/**
 * 书城tab
 */
public class BookStoreTab {

    private String title;

    private String url;

    /**
     * Read by BookStorePagerAdapter: 0 routes the URL through NetParameters.getUrl, and any other
     * value uses it directly.
     */
    private int urltype;

    public int getUrlType() {
        return urltype;
    }

    public void setUrlType(int urltype) {
        this.urltype = urltype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "BookStoreTabBean{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", urltype=" + urltype +
                '}';
    }
}
