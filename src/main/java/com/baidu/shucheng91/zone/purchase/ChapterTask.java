/*
 * Base of the chapter jobs: start() runs the job on a new thread named after the class and the
 * book id. On that thread, run() calls prepare() and then download() again and again while running
 * stays true and hasNext() allows. Subclasses use the chapters, source, activity and listener set
 * through the setters before start. cancel() only clears the running flag, so a job stops at its
 * next check rather than at once.
 */
package com.baidu.shucheng91.zone.purchase;

import android.app.Activity;

import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.zone.novelzone.ChapterInfo;
import com.nd.android.pandareaderlib.util.Logger;

/** A chapter job run off the main thread: prepare(), then download() while hasNext(). */
public abstract class ChapterTask implements Runnable {

    /** Hears a chapter job; called on the job's thread. */
    public interface Listener {
        void onChaptersLoaded(ChapterTask task, ChapterInfo[] chapters);

        void onChapterDownloaded(int index, String path);

        void onProgress(int progress);

        void onFailed(ResultMessage result);

        void onFinished(ChapterTask task, boolean done);
    }

    public int type;
    protected Listener listener;
    /**
     * Volatile because cancel() is called from another thread while the job's loop reads the flag.
     */
    protected volatile boolean running;
    protected Activity activity;
    protected ChapterInfo[] chapters;
    protected String chapterSource;
    private final String bookId;
    private int progress;

    public ChapterTask(String bookId, String bookKey) {
        this.bookId = bookId;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSource(int purchaseType, String chapterSource, String sourceExtra) {
        this.chapterSource = chapterSource;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setChapters(ChapterInfo[] chapters, String message) {
        this.chapters = chapters;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return activity == null ? null : activity.getIntent().getStringExtra("bookname");
    }

    public String getTaskName() {
        return getClass().getSimpleName() + "_" + bookId;
    }

    public int getProgress() {
        return progress;
    }

    protected void setProgress(int progress) {
        this.progress = progress;
    }

    protected boolean prepare() {
        return true;
    }

    public abstract boolean hasNext();

    public abstract void download() throws Exception;

    public void onFinish() {
        running = false;
    }

    public void cancel() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        new Thread(this, getTaskName()).start();
    }

    @Override
    public void run() {
        running = true;
        boolean done = false;
        try {
            if (prepare()) {
                while (running && hasNext()) {
                    download();
                }
                // done is true only when the loop ended with running still set; a cancel, a false
                // prepare or an exception leaves it false.
                done = running;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        // Reached after a normal end and after a caught exception alike, so the listener always
        // hears onFinished in those cases.
        onFinish();
        if (listener != null) {
            listener.onFinished(this, done);
        }
    }
}
