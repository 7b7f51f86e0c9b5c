package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.ui.bookstore.BookStoreTabList;
import com.baidu.shucheng91.common.data.DataPullover;
import com.google.gson.JsonParseException;

import java.io.IOException;

/** Fetches the server's data beans; blocking, so called off the UI thread. */
public class NdDataHelper {

    /** The book store's tab list from the server; null when it can't be had. */
    public static BookStoreTabList getBookStoreBean() {
        try {
            return BookStoreTabList.parse(get(NetParameters.getBookStoreTabsUrl()));
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    /** Signs the user in on the server; null when it can't be reached. */
    public static NdSignData getSignDataBean() {
        try {
            return new com.google.gson.Gson().fromJson(get(NetParameters.getSignInUrl()), NdSignData.class);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    /** The account page's recommendations; null when they can't be had. */
    public static SlideRecommandBean getSlideRecommandBean() {
        try {
            return SlideRecommandBean.parse(get(NetParameters.getRecommendUrl()));
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    public static void setLastSignTime(long time) {
        com.baidu.shucheng91.util.DensityUtil.getAppContext().getSharedPreferences("sign_in", android.content.Context.MODE_PRIVATE)
                .edit().putLong("last_sign_time", time).apply();
    }

    static String get(String url) throws IOException {
        byte[] data = DataPullover.read(url, null);
        if (data == null) {
            throw new IOException("no answer from " + url);
        }
        return new String(data, "UTF-8");
    }

    private static final android.util.SparseArray<PlugInBean> plugIns = new android.util.SparseArray<PlugInBean>();

    /** Asks the server for the plug-in description of the type and keeps it; null when it can't be had. */
    public static PlugInBean getPlugInData(int type) {
        try {
            PlugInBean bean = new com.google.gson.Gson().fromJson(get(NetParameters.getPlugInUrl(type)), PlugInBean.class);
            if (bean == null || bean.getDataList() == null || bean.getDataList().isEmpty()) {
                return null;
            }
            synchronized (plugIns) {
                plugIns.put(type, bean);
            }
            return bean;
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    /** Whether the plug-in description of the type has been had from the server. */
    public static boolean hasSingleData(int type) {
        return getPlugInDataOnly(type) != null;
    }

    /** The plug-in description of the type already at hand, without asking the server; or null. */
    public static PlugInBean getPlugInDataOnly(int type) {
        synchronized (plugIns) {
            return plugIns.get(type);
        }
    }

    /** Deletes the plug-ins' temporary files (the "/plugin/tmp" folder). */
    public static void clearPlugInTmp() {
        java.io.File dir = new java.io.File(com.nd.android.pandareaderlib.util.storage.PathUtils.getAbsolutePath("/plugin/tmp"));
        java.util.LinkedList<java.io.File> files = com.baidu.shucheng91.util.file.FileCopyHelper.listFiles(dir, null);
        while (!files.isEmpty()) {
            files.removeLast().delete();
        }
    }
}
