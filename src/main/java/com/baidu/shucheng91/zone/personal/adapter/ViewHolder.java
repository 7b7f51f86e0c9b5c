/*
 * Holds per-row state shared by the adapters' holders: the row's position and list, its image
 * view, the image URL and whether a real image is shown. The constructors fill different subsets,
 * and any field they skip keeps its Java default of 0, null or false.
 */
package com.baidu.shucheng91.zone.personal.adapter;

import android.widget.AbsListView;
import android.widget.ImageView;

import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng91.common.data.DrawablePullListener;

public class ViewHolder {
    
    public static final int TYPE_AVATAR = 1001;
    
    public int position;
    public ImageView imageView;
    public String imageUrl;
    /**
     * Set true by the adapters when a cached drawable was applied, and false while the default
     * cover is shown.
     */
    public boolean isDrawableShowed;
    public AbsListView absListView;
    public int imageType;
    public ImageSize imageShape;
    public DrawablePullListener pullDrawableListener;

    public ViewHolder() {

    }

    public ViewHolder(ImageView imageView, boolean isDrawableShowed, String imageUrl) {
        this.imageView = imageView;
        this.isDrawableShowed = isDrawableShowed;
        this.imageUrl = imageUrl;
    }

    public ViewHolder(AbsListView absListView, int position, ImageView imageView, boolean isDrawableShowed, String imageUrl) {
        this.absListView = absListView;
        this.position = position;
        this.imageView = imageView;
        this.isDrawableShowed = isDrawableShowed;
        this.imageUrl = imageUrl;
    }

    /**
     * Only this constructor sets imageType and imageShape.
     */
    public ViewHolder(AbsListView absListView, int position, ImageView imageView, boolean isDrawableShowed, String imageUrl, int imageType, ImageSize imageShape) {
        this.absListView = absListView;
        this.position = position;
        this.imageView = imageView;
        this.isDrawableShowed = isDrawableShowed;
        this.imageUrl = imageUrl;
        this.imageType = imageType;
        this.imageShape = imageShape;
    }
}
