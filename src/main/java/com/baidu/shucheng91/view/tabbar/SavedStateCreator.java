package com.baidu.shucheng91.view.tabbar;

import android.os.Parcel;
import android.os.Parcelable;

/** Restores a tab bar's saved state from a parcel. */
final class SavedStateCreator implements Parcelable.Creator<SavedState> {

    @Override
    public SavedState createFromParcel(Parcel source) {
        return new SavedState(source, (byte) 0);
    }

    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
