package com.nd.android.pandareaderlib.parser.ndb;

/**
 * Receives the result of a layer or dialog step.
 */
public interface LayerCallback<T> {

    void onCallback(T result);
}
