package com.baidu.shucheng91.bookread.ndb.helper;

import android.os.Bundle;

/**
 * Work that needs the app's storage (books, downloads), run by NdbHelper once it is there.
 * Extras set with putExtra travel with it.
 */
public abstract class NdbTask implements Runnable {

    protected final Bundle extras = new Bundle();

    public NdbTask putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }
}
