/*
 * Identifies each guide overlay and keys GuideWizard's sessions and stored flags.
 */
package com.baidu.shucheng91.common.guide;

public enum GuideType {
    text_viewer,
    chapter_download,
    my_comment,
    shelf,
    viewpager_lr,
    reward_comment,
    book_shelf_file
}
