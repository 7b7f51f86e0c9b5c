package com.baidu.shucheng91.upload;

import java.io.Serializable;
import java.util.ArrayList;

/** What a shelf sync sends: the shelf's records and the book files, with their sizes in bytes. */
public class UploadData implements Serializable {
    public boolean needUpload;
    public long fileSize;
    public long recordSize;
    /** The shelf's records as the server takes them. */
    public String records;
    /** Paths of the book files to send. */
    public ArrayList<String> files = new ArrayList<String>();
}
