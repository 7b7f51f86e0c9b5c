/*
 * Plain holder for one ad's data: every field is public and mutable, with no constructor logic or
 * checks, so callers fill and read fields directly.
 */
package com.baidu.dq.advertise.data;

import android.graphics.Bitmap;

import com.baidu.dq.advertise.type.AdFormat;
import com.baidu.dq.advertise.type.CreativeType;
import com.baidu.dq.advertise.type.LandingType;

import java.util.ArrayList;

public class AdData {

    public AdFormat adTarget;
    public String adId;
    public int adType;
    public CreativeType targetInfo;
    public long startTime;
    public long expireTime;
    public int priority;
    public String title;
    public String description;
    public String iconUrl;
    public Bitmap image;
    public String sourceName;
    public String sourceUrl;
    public int width;
    public int height;
    public String actionUrl;
    public String brandName;
    /**
     * Boxed, unlike the int fields, so an unset price stays null rather than 0.
     */
    public Integer price;
    public String md5;
    public ArrayList<String> trackingUrls;
    public LandingType billingType;
    public String clickUrl;
    public String showUrl;
    public String deepLink;
    public ArrayList<String> clickUrls;
    public String downloadTag;
    public String extraInfo;
}
