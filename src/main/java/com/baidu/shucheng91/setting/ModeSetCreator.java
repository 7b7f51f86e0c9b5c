/*
 * Raw Parcelable.Creator for ModeSet: the untyped createFromParcel and newArray delegate to typed
 * helpers, which build one ModeSet from a Parcel or an empty array of the given size.
 */
package com.baidu.shucheng91.setting;

import android.os.Parcel;
import android.os.Parcelable;

final class ModeSetCreator implements Parcelable.Creator {

	public ModeSetCreator() {

	}

	public ModeSet createModeSet(Parcel parcel) {
		return new ModeSet(parcel);
	}

	public ModeSet[] createModeSetArray(int size) {
		return new ModeSet[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createModeSet(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createModeSetArray(size);
	}
}
