/*
 * Sizing modes that AlertController reads; MATCH_SCREEN_WIDTH also puts the dialog at the screen
 * bottom.
 */
package com.baidu.shucheng91.common.widget.dialog;

public enum DialogMode
{
    DEFAULT, 
    AUTO, 
    MATCH_SCREEN_WIDTH;
}
