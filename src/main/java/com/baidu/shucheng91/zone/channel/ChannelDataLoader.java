package com.baidu.shucheng91.zone.channel;

import android.content.Context;

import com.baidu.netprotocol.NdStyleFormData;
import com.nd.android.pandareaderlib.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** The channel page's data, kept in a file between runs and in memory while the home lives. */
public final class ChannelDataLoader {
    private static final String FILE = "pyh_channel.dat";
    private static NdStyleFormData cached;

    private ChannelDataLoader() {
    }

    /** The last channel data the server sent, or null when none was ever saved. */
    public static synchronized NdStyleFormData load(Context context) {
        if (cached == null) {
            File file = new File(context.getFilesDir(), FILE);
            if (file.isFile()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    cached = new NdStyleFormData(out.toByteArray());
                } catch (Exception e) {
                    LogUtil.error(e);
                }
            }
        }
        return cached;
    }

    public static synchronized void save(Context context, byte[] data) {
        cached = new NdStyleFormData(data);
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE))) {
            out.write(data);
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    /** Lets go of the data in memory; the file stays. */
    public static synchronized void release() {
        cached = null;
    }
}
