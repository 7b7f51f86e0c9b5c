package com.baidu.chm;

/**
 * One unit (file) inside a CHM archive, as the native reader fills it in.
 */
public class ChmUnitInfo {

    public long start;

    public long length;

    public int space;

    public int flags;

    public String path;
}
