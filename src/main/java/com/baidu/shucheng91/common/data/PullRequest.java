package com.baidu.shucheng91.common.data;

/** What was asked for, handed back with the answer. */
public class PullRequest {

    public final DataType type;
    public final String url;
    public final String cacheKey;
    /** The caller's own marker (which list, which page kind), handed back unchanged. */
    public Object flag;

    public PullRequest(DataType type, String url, String cacheKey) {
        this.type = type;
        this.url = url;
        this.cacheKey = cacheKey;
    }
}
