/*
 * Carries SplitTabBarView's selected tab index through instance-state saving. writeToParcel
 * appends the int after the base state, and the Parcel constructor reads it back in that same
 * order.
 */
package com.baidu.shucheng91.view.tabbar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SavedState extends View.BaseSavedState {
   public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
   int selectedIndex;

   /**
    * Outside this class, the private Parcel constructor is reachable only through this overload.
    * The byte argument is ignored.
    */
   SavedState(Parcel parcel, byte unused) {
      this(parcel);
   }

   SavedState(Parcelable superState) {
      super(superState);
   }

   private SavedState(Parcel parcel) {
      super(parcel);
      this.selectedIndex = parcel.readInt();
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeInt(this.selectedIndex);
   }
}
