package com.baidu.shucheng91.payment;

import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.download.DownloadConfig;
import com.baidu.shucheng91.download.DownloadHelper;

import org.json.JSONObject;

/** Asks the server for a purchase; its answer is {"code": n, "url": download address}. */
final class ContentTouchListener {
    private ContentTouchListener() {
    }

    /** Code -1 when the server can't be reached or answers nothing readable. */
    static ResultMessage fetchResult(String url, boolean mode) {
        String content = DownloadHelper.getInstance(DownloadConfig.get).getContent(url, -1);
        try {
            JSONObject answer = new JSONObject(content);
            ResultMessage message = new ResultMessage(answer.optInt("code", -1));
            message.setUrl(answer.optString("url", null));
            return message;
        } catch (Exception e) {
            return new ResultMessage(-1);
        }
    }
}
