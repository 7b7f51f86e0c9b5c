package com.baidu.shucheng91.zone.channel;

/**
 * The channel list's sorter. The list sorts its channels by ChannelItem's own order as it loads
 * them, so the sorter keeps nothing between loads and release() has nothing to free.
 */
public class ChannelSorter {

    public void release() {
    }
}
