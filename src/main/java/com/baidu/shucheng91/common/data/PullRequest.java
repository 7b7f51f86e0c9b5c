package com.baidu.shucheng91.common.data;

/** What was asked for, handed back with the answer. */
public class PullRequest {

    public final DataType type;
    public final String url;
    public final String cacheKey;

    public PullRequest(DataType type, String url, String cacheKey) {
        this.type = type;
        this.url = url;
        this.cacheKey = cacheKey;
    }
}
