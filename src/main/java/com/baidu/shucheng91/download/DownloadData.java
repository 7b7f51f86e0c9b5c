package com.baidu.shucheng91.download;

import java.io.Serializable;

/** A file to download: where from, where to, and what kind of file it is. */
public class DownloadData implements Serializable {
    private String name;
    private String downloadUrl;
    private String path;
    private int type;
    private String id;
    private int progress;
    private int state;

    /** The task's key: the download's kind of text and its name. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Percent done. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** 0 downloading, 1 paused, 3 waiting, 5 failed. */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUrl(String url) {
        this.downloadUrl = url;
    }

    /** The file the download is saved to. */
    public String getPath() {
        return path;
    }

    public void setFileName(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
