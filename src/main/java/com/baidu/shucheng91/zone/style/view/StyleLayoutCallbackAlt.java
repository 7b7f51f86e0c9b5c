package com.baidu.shucheng91.zone.style.view;

/**
 * @see {@link StyleLayoutCallback}
 *
 */
public interface StyleLayoutCallbackAlt extends StyleLayoutCallback{
}
