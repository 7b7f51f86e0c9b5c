package com.baidu.shucheng91.menu;

/** An entry of a pop-up menu: its id and title. */
public class MenuItem2 {
    public final int id;
    public final CharSequence title;

    public MenuItem2(int id, CharSequence title) {
        this.id = id;
        this.title = title;
    }
}
