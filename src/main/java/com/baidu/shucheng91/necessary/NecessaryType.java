package com.baidu.shucheng91.necessary;

/** Which items a check covers; NECESSARY: what the app cannot run its shelf without. */
public enum NecessaryType {
    NECESSARY
}
