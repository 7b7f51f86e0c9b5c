package com.baidu.shucheng91.setting;

import android.content.Context;
import android.graphics.Color;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng91.download.DownloadConfig;
import com.baidu.shucheng91.download.DownloadHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The colour schemes the server offers. The list last fetched is kept in colorscheme/list.json and fetched
 * again once a run in the background; a scheme downloads into colorscheme/NAME.json.
 */
public class ColorSchemeRepository {
    private static ColorSchemeRepository instance;
    private final File dir;

    public static synchronized ColorSchemeRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ColorSchemeRepository(context.getApplicationContext());
        }
        return instance;
    }

    private final Thread listFetch;

    private ColorSchemeRepository(Context context) {
        dir = new File(context.getFilesDir(), "colorscheme");
        listFetch = new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(NetParameters.getUrl("/colorscheme/list"), new File(dir, "list.json"));
            }
        });
        listFetch.start();
    }

    /** Waits (off the main thread) until this run's fetch of the list has ended. */
    public void awaitList() {
        try {
            listFetch.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The schemes of the list last fetched (none before the first fetch); JSON [{name, url, textColor, backgroundColor}]. */
    public List<ColorSchemeItem> getSchemes() {
        List<ColorSchemeItem> list = new ArrayList<ColorSchemeItem>();
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(new File(dir, "list.json").toPath()),
                    StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                String name = o.getString("name");
                list.add(new ColorSchemeItem(name, o.getString("url"), Color.parseColor(o.getString("textColor")),
                        Color.parseColor(o.getString("backgroundColor")), getFile(name).exists()));
            }
        } catch (Exception e) {
            // no list fetched yet, or a broken one: the schemes read so far
        }
        return list;
    }

    private File getFile(String name) {
        return new File(dir, name + ".json");
    }

    /** Downloads the scheme (blocking); true when it is here afterwards. */
    public boolean download(ColorSchemeItem item) {
        return fetch(NetParameters.getUrl(item.url), getFile(item.name));
    }

    /** Fetches url into a temporary file and puts it in place only when complete, so a failure keeps the old file. */
    private static boolean fetch(String url, File file) {
        File tmp = new File(file.getPath() + ".tmp");
        return DownloadHelper.getInstance(DownloadConfig.get).download(url, tmp.getPath(), true, 10000).getCode() == 0
                && tmp.renameTo(file);
    }
}
