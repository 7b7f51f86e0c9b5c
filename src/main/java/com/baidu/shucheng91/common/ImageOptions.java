package com.baidu.shucheng91.common;

/** The pictures shown while an image loads and when it fails. */
public class ImageOptions {
    public final int placeholder;
    public final int errorImage;

    public ImageOptions(int placeholder, int errorImage) {
        this.placeholder = placeholder;
        this.errorImage = errorImage;
    }
}
