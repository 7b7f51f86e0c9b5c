/*
 * Holds a small set of reading and connection settings and moves them across a Parcel by packing
 * all five fields into one Bundle under string keys. The Parcel constructor reads the same keys
 * back, and CREATOR hands that constructor to the framework.
 */
package com.baidu.shucheng91.setting;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ModeSet implements Parcelable {

    int screenLight = 0;

    int readMode; //0


    boolean wifi = true;//true

    /**
     * There is no setter here; only the Parcel constructor changes locByGps and locByNet.
     */
    boolean locByGps = false;//false

    boolean locByNet = false;//false

    public int getScreenLight() {
        return screenLight;
    }

    public void setScreenLight(int screenLight) {
        this.screenLight = screenLight;
    }

    /** 1 night reading, 0 day. */
    public int getReadMode() {
        return readMode;
    }

    public void setReadMode(int readMode) {
        this.readMode = readMode;
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isLocByGps() {
        return locByGps;
    }

    public boolean isLocByNet() {
        return locByNet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // These five values are written; readMode goes with them, so a copy read back keeps it.
        Bundle bundle = new Bundle();
        bundle.putInt("screenLight", screenLight);
        bundle.putInt("readMode", readMode);
        bundle.putBoolean("isWIFI", wifi);
        bundle.putBoolean("isLocByGPS", locByGps);
        bundle.putBoolean("isLocByNet", locByNet);

        dest.writeBundle(bundle);
    }

    public ModeSet() {

    }

    /**
     * Keys must match writeToParcel exactly; a missing key reads back as 0 or false.
     */
    public ModeSet(Parcel source) {
        Bundle bundle = source.readBundle();
        this.screenLight = bundle.getInt("screenLight");
        this.readMode = bundle.getInt("readMode");
        this.wifi = bundle.getBoolean("isWIFI");
        this.locByGps = bundle.getBoolean("isLocByGPS");
        this.locByNet = bundle.getBoolean("isLocByNet");
    }

    /**
     * Required by Parcelable; the platform looks it up by this exact name.
     */
    public static final Parcelable.Creator<ModeSet> CREATOR = new ModeSetCreator();
}
