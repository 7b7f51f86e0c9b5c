package com.baidu.shucheng91.common.data;

/** Gets the parsed answer of a DataPullover request, or the failure, on the main thread. */
public interface PullListener<T> {

    void onPulled(int id, T data, PullRequest request);

    void onError(int id, int what, PullRequest request);
}
