/*
 * Modes an InitCheckerBuilder can take; NECESSARY is its default.
 */
package com.baidu.shucheng91.init;

public enum InitCheckerMode {
    NECESSARY
}
