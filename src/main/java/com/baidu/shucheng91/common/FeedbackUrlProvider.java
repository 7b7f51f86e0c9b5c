package com.baidu.shucheng91.common;

/** Where the feedback page is: a page of the server set by NetParameters. */
public final class FeedbackUrlProvider {
    private FeedbackUrlProvider() {
    }

    public static String getUrl() {
        return UrlBuilder.build("/feedback");
    }
}
