/*
 * Serializable bean that carries everything about one item to share: source, title, link, text,
 * image address or in-memory Bitmap, extra info, file name, type and a published flag. Callers
 * fill it through setters and read it back through getters. No setter checks its input, so any
 * String or Bitmap stays null until set, type stays 0 and published stays false.
 */
package com.baidu.shucheng91.share.core;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 分享的内容
 */
public class ShareContent implements Serializable {
    /** 来源 */
    private String source;
    /** 分享内容主标题 */
    private String title;
    /** url */
    private String url;
    /** 分享内容附带的图片地址 */
    private String imageUrl;
    /** 分享内容 */
    private String content;
    /** 额外的字段信息 */
    private String extraInfo;
    /** 是否已发布 */
    private boolean published = false;
    /** 文件名称 */
    private String fileName;
    /** 内容类型 */
    private int type;

    /** 图片*/
    private Bitmap image;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Changes only through setPublished; nothing in this class sets it on its own.
     */
    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }


    public Bitmap getImage() {
        return image;
    }

    /**
     * The Bitmap is kept apart from imageUrl, so one content can carry an in-memory picture, a
     * picture address, or both.
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
