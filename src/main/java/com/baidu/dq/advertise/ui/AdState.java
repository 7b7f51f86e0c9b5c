/*
 * Stages of an ad's life, declared in order from New to Closed.
 */
package com.baidu.dq.advertise.ui;

enum AdState {
    New,
    Inited,
    Requested,
    Show,
    Closed;

}
