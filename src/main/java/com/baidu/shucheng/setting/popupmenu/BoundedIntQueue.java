/*
 * A LinkedList of integers capped at a fixed size: when it is full, adding first drops the oldest
 * head element, so only the newest values remain.
 */
package com.baidu.shucheng.setting.popupmenu;

import java.util.LinkedList;

class BoundedIntQueue
        extends LinkedList {
    private int maxSize;

    public boolean offer(Object o) {
        return addBounded((Integer) o);
    }

    public BoundedIntQueue (int size) {
        maxSize = size;
    }
    public boolean addBounded(Integer integer) {
        if (size() >= maxSize) {
            super.poll();
        }
        return super.offer(integer);
    }
}
