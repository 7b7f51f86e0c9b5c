package com.baidu.shucheng91.share.common;

import java.io.Serializable;

/** What the share menu shares: title, description, page address and image. */
public class ShareData implements Serializable {
    private String title = "";
    private String description;
    private String url;
    private String imageUrl;
    private boolean sharing;
    private boolean localImage;

    /** Back to the empty share: no text, address or image. */
    public void initDefault() {
        title = "";
        description = null;
        url = null;
        imageUrl = null;
    }

    public void setLocalImage(boolean localImage) {
        this.localImage = localImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    /** True while a share is under way: the menu then stays open when the screen pauses. */
    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }
}
