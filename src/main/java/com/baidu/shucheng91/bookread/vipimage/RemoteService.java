package com.baidu.shucheng91.bookread.vipimage;

import android.os.RemoteException;

/** What the image viewer asks of its bound ConnService. */
interface RemoteService {
    /** Takes up the power settings again (after the settings screen). */
    void update() throws RemoteException;

    /** Keeps a value of the viewer under its key. */
    void send(String key, String value) throws RemoteException;
}
