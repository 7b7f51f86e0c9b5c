package com.baidu.shucheng91.common.stats;

/** The counts a shelf screen gathers while it is open; kept with the screen's other data. */
public class StatsHolder {
}
