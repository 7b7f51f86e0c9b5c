/*
 * Background task that buys chapters: each entity's id is split into book and chapter ids, and the
 * purchase URL is requested off the main thread. The last response is then handed to the callback
 * on the main thread.
 */
package com.baidu.shucheng91.payment;

import android.os.AsyncTask;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng91.common.ResultMessage;
import com.nd.android.pandareaderlib.util.Logger;

public class BuyChapterTask extends AsyncTask<PaymentEntity, Integer, ResultMessage> {
	
	private DownloadCallback callback;

	@Override
	protected ResultMessage doInBackground(PaymentEntity... values) {
		return fetchChapter(values);
	}

	@Override
	protected void onPostExecute(ResultMessage result) {
		deliverResult(result);
	}

	BuyChapterTask(DownloadCallback callback) {
		this.callback = callback;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * Returns code -20 when no entity is given; with several entities only the last response
	 * survives.
	 */
	protected ResultMessage fetchChapter(PaymentEntity... data) {
		ResultMessage buyChapterMsg = new ResultMessage(-20);
		if (data != null && data.length > 0) {
			for (PaymentEntity temp : data) {
				String key = temp.getId();
				// The id needs at least three underscore-separated parts, e.g. "a_12_34" gives
				// book 12 and chapter 34; fewer parts throw.
				String bookId = key.split("_")[1];
				String chapterId = key.split("_")[2];
				String url = NetParameters.getChapterBuyUrl(bookId, chapterId);
				Logger.info(url);
				buyChapterMsg = ContentTouchListener.fetchResult(url, true);
			}
		}
		return buyChapterMsg;
	}

	protected void deliverResult(ResultMessage message) {
		super.onPostExecute(message);
		if (callback != null) {
			callback.onResult(message);
		}
	}
}
