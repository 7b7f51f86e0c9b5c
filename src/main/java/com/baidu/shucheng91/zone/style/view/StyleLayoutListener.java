/*
 * Subtype of StyleLayoutCallback that adds no methods.
 */
package com.baidu.shucheng91.zone.style.view;

public interface StyleLayoutListener extends StyleLayoutCallback{
}
