/*
 * Buys a range of a book's chapters in one batch, then downloads them one 20-chapter page at a
 * time. Callers set the range and chapter list, may call checkPrice for the discounted sum, then
 * call requestBatchPurchase, whose result fixes how many pages download covers. Each download call
 * fetches the page at currentPage and advances it, so it is repeated while hasNext holds. Chapter
 * and progress reports go to the inherited listener, and paths recorded in UserStatus are cleared
 * in onFinish.
 */
package com.baidu.shucheng91.zone.purchase;

import android.text.TextUtils;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.download.DownloadHelper;
import com.baidu.shucheng91.payment.PaymentHelper;
import com.baidu.shucheng91.util.NumberUtils;
import com.baidu.shucheng91.zone.user.ZoneFeatureSwitch;
import com.baidu.shucheng91.zone.novelzone.ChapterFileHelper;
import com.baidu.shucheng91.zone.novelzone.ChapterInfo;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.util.HashMap;

public class ChapterBatchTask extends BaseChapterTask {
	/**
	 * Pages are counted from startPage. firstPage stays -1 until setRange, and it also serves as a
	 * chapter offset and as an index into the array given to setChapters.
	 */
	private int startPage = 1, currentPage = 1, endPage = 1, firstPage = -1,
			pagesPurchased = 0, totalPages;
	
	/**
	 * Purchased chapter ids mapped to the values passed on to downloadPurchased; filled by a
	 * successful batch purchase.
	 */
	private HashMap<String, String> discountMap;
	private ChapterInfo chapter;
	
	public ChapterBatchTask(String bid, String source) {
		super(bid, source);
	}
	
	public void setRange(int firstPage, int startIndex, int endIndex, int total) {
		this.firstPage = firstPage;
		this.startPage = startIndex;
		this.endPage = endIndex;
		this.currentPage = startIndex;
	}

	@Override
	public void setChapters(ChapterInfo[] cs, String message) {
		totalPages = UserStatus.getPageCount(firstPage, currentPage, 20);
		// setRange must run first, because chapter is taken at index firstPage, which is -1 until
		// then.
		if (cs != null && cs.length > 0) {
			chapter = cs[firstPage];
		} else {
			chapter = null;
		}
	}
	
	@Override
	public boolean checkPrice(boolean silence) {
		boolean particular = false;
		if (chapter != null) {
			ResultMessage result = PaymentHelper.request(NetParameters.getDiscountSumPriceUrl(getSumPriceHref(), chapter.getBookId(), chapter.getBookType(), getPurchaseCount(), isFromCurrent()), null, PathUtils.getAbsolutePath("/temp/download.xml"), true);
			// State 5 is success. particular turns false only when the server sent a message and
			// the call is not silent: silence=false with a message gives false and onFailed below,
			// while silence=true gives true.
			if (result.getResultState() == 5) {
				String message = result.getMessage();
				setSumPrice(result.getSumPrice());
				particular = (!TextUtils.isEmpty(message) && !silence) ? false : true;
			} else if (result.getResultState() == -12) {
				String errorCode = result.getErrorCode();
				if (NumberUtils.isNumber(errorCode)) {
					int e = Integer.parseInt(errorCode);
					// Error codes 10001, 10002 and 9 get no toast and no onRequestFailed. Codes
					// 10004 and 10005 show the server's own message when there is one.
					if (e != 10002 && e != 10001 && e != 9) {
						if (!TextUtils.isEmpty(result.getMessage()) && (e == 10004 || e == 10005)) {
							ToastUtil.showShort(result.getMessage());
						} else {
							ToastUtil.showResource(R.string.net_error_message);
						}
						onRequestFailed();
					}
				}
			} else if (result.getResultState() == -9) {
				ToastUtil.showResource(ZoneFeatureSwitch.isEnabled() ? R.string.net_error_message : R.string.net_error);
				onRequestFailed();
			} else {
				ToastUtil.showResource(R.string.net_error);
				onRequestFailed();
			}
			// onFailed runs for every failure state, and for a non-silent success that carried a
			// message.
			if ((!silence || result.getResultState() != 5) && !particular && listener != null) {
				listener.onFailed(result);
			}
		}
		return particular;
	}

	@Override
	public boolean requestBatchPurchase() {
		boolean particular = false;
		if (chapter != null) {
			ResultMessage result = PaymentHelper.requestPurchase(NetParameters.getDiscountBatchPurchaseUrl(getBatchPurchaseHref()), null, 
					PathUtils.getAbsolutePath("/temp/download.xml"), true);
			if (result.getResultState() == 5) {
				discountMap = result.getDiscountMap();
				if (discountMap != null && !discountMap.isEmpty()) {
					PaymentHelper.savePurchasedChapters(getBookId(), discountMap.keySet());
				}
				int size = result.getChapterCount();
				// number of 20-chapter pages covering the purchased chapters, rounded up
				int pIndex = (size + getStartIndex() + 1) / 20;
				if ((size + getStartIndex() + 1) % 20 != 0) {
					pIndex++;
				}
				// For example, 30 chapters from start index 5 give (30+5+1)/20 = 1, and the
				// remainder 16 rounds this up to 2. pagesPurchased is then 1, so download sets
				// endPage to startPage + 1.
				pagesPurchased = pIndex > 0 ? pIndex - 1 : 0;
				setPurchaseInfo(result.getPurchaseInfo());
				particular = true;
			} else {
				// Only states -12 and -9 raise a toast and onRequestFailed; any other failure goes
				// straight to onFailed.
				if (result.getResultState() == -12) {
					String errorCode = result.getErrorCode();
					if (NumberUtils.isNumber(errorCode)) {
						int e = Integer.parseInt(errorCode);
						if (e != 10002 && e != 10001) {
							if (!TextUtils.isEmpty(result.getMessage())) {
								PaymentHelper.showErrorMessage(result);
							} else {
								ToastUtil.showResource(R.string.net_error_message);
							}
							onRequestFailed();
						}
					}
				} else if (result.getResultState() == -9) {
					if (!TextUtils.isEmpty(result.getMessage())) {
						PaymentHelper.showErrorMessage(result);
					} else {
						ToastUtil.showResource(R.string.net_error_message);
					}
					onRequestFailed();
				}
				if (listener != null) {
					listener.onFailed(result);
				}
			}
		}
		return particular;
	}
	
	@Override
	public String getTaskName() {
		return super.getTaskName();
	}

	@Override
	public void download() throws Exception {
		String url = NetParameters.getChapterListUrl(getBookId(), currentPage, 20, 0);
		currentPage++;
		ChapterInfo[] cs = chapterParser.parse(url, getBookId(), getBookName());
		// endPage is recomputed from the purchase result on every call, replacing the value
		// setRange gave.
		endPage = startPage + pagesPurchased;
		if (cs != null && cs.length > 0) {
			for (int i = 0; i < cs.length; i++) {
				ChapterInfo c = cs[i];
				if (!DownloadHelper.isNetworkAvailable()) {
					ToastUtil.showResource(DownloadHelper.isNetworkAvailable() ? R.string.net_error : R.string.no_network);
					throw new Exception("net connect fail");
				}
				// Only chapters that are still needed and have no local file are fetched; charged
				// ones go through downloadPurchased with their discountMap entry.
				if (c != null && needDownload(c) && TextUtils.isEmpty(ChapterFileHelper.getLocalPath(c))) {
					String chapterId = c.getChapterId();
					String name = c.getChapterName();
					String path = UserStatus.getChapterPath(chapterId, name);
					if (c.isCharge()) {
						downloadPurchased(chapterId, name, discountMap.get(chapterId), c.getIndex());
					} else {
						downloadChapter(c);
					}
					UserStatus.recordPath(path);
					if (listener != null) {
						listener.onChapterDownloaded(c.getIndex(), path);
					}
					if (!running) {
						break;
					}
				}
				// progress is spread evenly over the pages from startPage to endPage
				if (listener != null) {
					int value = 0;
					// The difference is 1 while the first page is handled. There, chapters up to
					// getStartIndex() are skipped by continue, which also skips onChapterDone for
					// them.
					if (currentPage - startPage == 1) {
						if (i > getStartIndex()) {
							value = (i - getStartIndex()) * 100;
							int totalSize = UserStatus.getPageCount(cs.length, startPage, 20) - getPageLimit();
							value = value / totalSize;
							int totalPagesCount = endPage - startPage <= 0 ? 1 : endPage - startPage + 1;
							value = value / totalPagesCount;
						} else {
							continue;
						}
					} else if (currentPage - startPage > 1) {
						// For later pages, take startPage 1, endPage 3 and the second page of 20
						// chapters at i = 9: 10*100/20 = 50, /3 = 16, plus 1*100/3 = 33, giving
						// 49.
						value = (i + 1) * 100 / cs.length;
						value = value / (endPage - startPage <= 0 ? 1 : endPage - startPage + 1);
						value += (currentPage - startPage - 1) * 100 / (endPage - startPage <= 0 ? 1 : endPage - startPage + 1);
					} else {
						value = 0;
					}
					listener.onProgress(value);
					setProgress(value);
				}
				onChapterDone();
			}
			if (listener != null && running) {
				// Once a page is done, progress is pages done over total pages, e.g. 2 of 3 gives
				// 66.
				int value = (currentPage - startPage) * 100 / (endPage - startPage > 0 ? endPage - startPage + 1 : 1);
				listener.onProgress(value);
				setProgress(value);
			}
		} else {
			ToastUtil.showResource(!DownloadHelper.isNetworkAvailable() ? R.string.no_network : R.string.net_error);
			throw new Exception("download fail!");
		}
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		UserStatus.clearPaths();
	}
	
	@Override
	public boolean hasNext() {
		// After the first download, endPage comes from the purchase result rather than from
		// setRange.
		return currentPage <= endPage;
	}
	
	public int getStartIndex() {
		// When isFromCurrent() holds, the start index is one below firstPage.
		return isFromCurrent() ? (firstPage - 1) : firstPage;
	}
	
	public int getPageLimit() {
		// Also one less when isFromCurrent() holds; it sizes progress on the first page.
		return isFromCurrent() ? (totalPages - 1) : totalPages;
	}
	
	public int getFirstPage() {
		return firstPage;
	}
}
