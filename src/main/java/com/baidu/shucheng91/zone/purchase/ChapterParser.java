package com.baidu.shucheng91.zone.purchase;

import com.baidu.netprotocol.netreader.BDWXResponse;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.zone.novelzone.ChapterInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reads one page of a book's chapter list: {"code":0,"total":the book's number of chapters,
 * "result":[{"chapterid","chaptername","ischarge","price","index","booktype"}, ...]}.
 */
public class ChapterParser {
    /** The book's number of chapters given with the page last read; 0 when none was. */
    private int total;

    public int getTotal() {
        return total;
    }

    /** The page's chapters; null when the page cannot be read. */
    public ChapterInfo[] parse(String url, String bookId, String bookName) {
        byte[] data = DataPullover.read(url, null);
        if (data == null) {
            return null;
        }
        String json = new String(data, StandardCharsets.UTF_8);
        BDWXResponse response = new BDWXResponse(json);
        if (response.getCode() != 0 || response.getResult() == null) {
            return null;
        }
        try {
            total = new JSONObject(json).optInt("total");
            JSONArray list = new JSONArray(response.getResult());
            ChapterInfo[] chapters = new ChapterInfo[list.length()];
            for (int i = 0; i < chapters.length; i++) {
                JSONObject o = list.getJSONObject(i);
                chapters[i] = new ChapterInfo(bookId, o.optInt("booktype"), o.optString("chapterid"),
                        o.optString("chaptername"), o.optInt("ischarge") == 1, o.optInt("price"), o.optInt("index", i));
            }
            return chapters;
        } catch (Exception e) {
            return null;
        }
    }
}
