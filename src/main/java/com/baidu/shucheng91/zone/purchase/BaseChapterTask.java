package com.baidu.shucheng91.zone.purchase;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng91.download.DownloadConfig;
import com.baidu.shucheng91.download.DownloadHelper;
import com.baidu.shucheng91.payment.PurchaseRecord;
import com.baidu.shucheng91.zone.novelzone.ChapterFileHelper;
import com.baidu.shucheng91.zone.novelzone.ChapterInfo;

/**
 * A chapter job that may buy: prices the chapters from the start chapter, buys them as one batch,
 * then downloads them. Free and already bought chapters are downloaded without buying. The batch is
 * the offer picked in the batch dialog (the list's "sumpricehref" and "purchasecount"), else 20
 * chapters priced at the server's discount sum price.
 */
public abstract class BaseChapterTask extends ChapterTask {
    static final int PURCHASE_COUNT = 20;

    protected final ChapterParser chapterParser = new ChapterParser();
    private boolean keepPosition;
    private String chapterId;
    private String sumPrice;
    private String purchaseInfo;

    public BaseChapterTask(String bookId, String bookKey) {
        super(bookId, bookKey);
    }

    public void setKeepPosition(boolean keepPosition) {
        this.keepPosition = keepPosition;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return chapterId;
    }

    /** The batch starts at the current chapter itself. */
    public boolean isFromCurrent() {
        return keepPosition;
    }

    /**
     * A batch's first run shows the server's price (the non-silent check hands its answer to the
     * dialog); a run after it, from the dialog's buy button, prices silently and asks to buy.
     */
    @Override
    protected boolean prepare() {
        return checkPrice(BatchPurchaseManager.markPriced()) && requestBatchPurchase();
    }

    public abstract boolean checkPrice(boolean silence);

    public abstract boolean requestBatchPurchase();

    public int getPurchaseCount() {
        int count = activity == null ? 0 : activity.getIntent().getIntExtra("purchasecount", 0);
        return count > 0 ? count : PURCHASE_COUNT;
    }

    public String getSumPriceHref() {
        String href = activity == null ? null : activity.getIntent().getStringExtra("sumpricehref");
        return href != null ? href : "/book/discountsumprice";
    }

    public String getBatchPurchaseHref() {
        return "/book/discountbatchpurchase?bookid=" + getBookId() + "&chapterid=" + (chapterId == null ? "" : chapterId)
                + "&count=" + getPurchaseCount() + "&price=" + (sumPrice == null ? "" : sumPrice);
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setPurchaseInfo(String purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    public String getPurchaseInfo() {
        return purchaseInfo;
    }

    /** Free chapters and chapters bought before are downloaded; others wait for a purchase. */
    protected boolean needDownload(ChapterInfo chapter) {
        return !chapter.isCharge() || PurchaseRecord.isPurchased(getBookId(), chapter.getChapterId());
    }

    protected void downloadChapter(ChapterInfo chapter) throws Exception {
        fetch(NetParameters.getChapterDownloadUrl(getBookId(), chapter.getChapterId()),
                ChapterFileHelper.getPath(getBookId(), chapter.getChapterId()));
    }

    protected void downloadPurchased(String chapterId, String name, String href, int index) throws Exception {
        fetch(href == null ? NetParameters.getChapterDownloadUrl(getBookId(), chapterId) : NetParameters.getUrl(href),
                ChapterFileHelper.getPath(getBookId(), chapterId));
    }

    private void fetch(String url, String path) throws Exception {
        if (DownloadHelper.getInstance(DownloadConfig.get).download(url, path, true, -1).getCode() != 0) {
            throw new Exception("chapter download failed: " + url);
        }
    }

    /** A request failed and was reported: the job stops. */
    protected void onRequestFailed() {
        running = false;
    }

    /** A chapter of the batch is through. */
    protected void onChapterDone() {
    }
}
