package com.baidu.shucheng91.setting;

/** A colour scheme the server offers: its name, where to download it, its colours, and whether it is here. */
public class ColorSchemeItem {
    public final String name;
    public final String url;
    public final int textColor;
    public final int backgroundColor;
    public boolean downloaded;

    ColorSchemeItem(String name, String url, int textColor, int backgroundColor, boolean downloaded) {
        this.name = name;
        this.url = url;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.downloaded = downloaded;
    }
}
