package com.baidu.shucheng91.common;

/** Image options that use one drawable both while loading and on failure. */
public final class ImageResources {
    private ImageResources() {
    }

    public static ImageOptions getOptions(int drawableId) {
        return new ImageOptions(drawableId, drawableId);
    }
}
