/*
 * Serves images by address: pullDrawable first looks in a 64-entry in-memory cache and, on a miss,
 * fetches the bytes with DataPullover.read on a two-thread pool, decodes them, caches each success
 * and posts the result to the listener on the main thread. loadDrawable and loadLevelIcon build on
 * pullDrawable for list rows and check, when the image arrives, that the view still stands for the
 * same address or position. cancelAll swaps in a fresh pool, but destroy leaves the pool shut, so
 * no pull that misses the cache may follow it.
 */
package com.baidu.shucheng91.common.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.personal.adapter.ViewHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Fetches images by address off the main thread and keeps the recent ones in memory. */
public class DrawablePullover {

    /**
     * LruCache counts entries here because sizeOf is not overridden, so at most 64 drawables are
     * kept and the least recently used goes first; its methods are synchronized, so puts from the
     * workers and gets from the main thread can mix.
     */
    private final LruCache<String, Drawable> cache = new LruCache<String, Drawable>(64);
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Not final, because cancelAll replaces the pool; two threads means at most two fetches at
     * once, and the rest wait in its queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    /** The image if it is in memory, else null. */
    public Drawable getDrawable(String url) {
        // A null address is answered here, because LruCache.get throws on a null key.
        return url == null ? null : cache.get(url);
    }

    public Drawable getCachedDrawable(String url) {
        return getDrawable(url);
    }

    /** Gives the listener the image, from memory at once or after fetching it. */
    public void pullDrawable(final String url, int type, final DrawablePullListener listener) {
        Drawable cached = getDrawable(url);
        // A cache hit or a null address is answered at once, on the caller's thread, before
        // pullDrawable returns; a null address gives the listener a null drawable.
        if (cached != null || url == null) {
            if (listener != null) {
                listener.onPulled(cached, url);
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A network failure (read returns null) and bytes that are not an image
                // (decodeByteArray returns null) both end as a null drawable.
                byte[] data = DataPullover.read(url, null);
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                final Drawable drawable = bitmap == null ? null
                        : new BitmapDrawable(DensityUtil.getAppContext().getResources(), bitmap);
                // Failures are not cached, so a later pull of the same address tries the network
                // again.
                if (drawable != null) {
                    cache.put(url, drawable);
                }
                // The listener is always called on the main thread, so it may touch views.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPulled(drawable, url);
                        }
                    }
                });
            }
        });
    }

    /** Shows a list row's image: the given one until its own is fetched, nothing when it is already shown. */
    public void loadDrawable(Drawable defaultDrawable, final ViewHolder holder) {
        // isDrawableShowed keeps a row that already shows its image from fetching again and from
        // having the default drawn over it.
        if (holder == null || holder.imageView == null || holder.isDrawableShowed || holder.imageUrl == null) {
            return;
        }
        // The default goes in first, so a reused row does not keep showing the previous row's
        // image while the fetch runs.
        if (defaultDrawable != null) {
            holder.imageView.setImageDrawable(defaultDrawable);
        }
        pullDrawable(holder.imageUrl, holder.imageType, new DrawablePullListener() {
            @Override
            public void onPulled(Drawable drawable, String url) {
                // Rows are reused, so by the time the fetch ends the holder may carry another
                // address; the image is then dropped. On a cache hit this runs at once, inside
                // pullDrawable.
                if (drawable != null && url.equals(holder.imageUrl)) {
                    holder.imageView.setImageDrawable(drawable);
                    holder.isDrawableShowed = true;
                }
            }
        });
    }

    public void pullDrawable(Drawable defaultDrawable, ViewHolder holder) {
        loadDrawable(defaultDrawable, holder);
    }

    public void bindHolder(Drawable defaultDrawable, ViewHolder holder) {
        loadDrawable(defaultDrawable, holder);
    }

    /** Puts a row's small icon (a level mark) into its view once fetched, if the row still shows that position. */
    public void loadLevelIcon(final AbsListView listView, final int position, final ImageView view, String url) {
        if (view == null || url == null || url.length() == 0) {
            return;
        }
        pullDrawable(url, 0, new DrawablePullListener() {
            @Override
            public void onPulled(Drawable drawable, String url) {
                // getChildAt counts only visible children, hence the subtraction: position 12 with
                // first visible 10 gives child 2; a position off screen gives null. The walk up
                // from view's parents sets shown only if one of them is that row; with no list,
                // shown starts true and the image is always set.
                View row = listView == null ? null : listView.getChildAt(position - listView.getFirstVisiblePosition());
                boolean shown = listView == null;
                for (Object parent = view.getParent(); !shown && parent instanceof View; parent = ((View) parent).getParent()) {
                    shown = parent == row;
                }
                if (drawable != null && shown) {
                    view.setImageDrawable(drawable);
                }
            }
        });
    }

    public void clearCache() {
        cache.evictAll();
    }

    /** Drops the fetches that have not started; the loader stays usable. */
    public void cancelAll() {
        // Queued fetches are dropped and their listeners are never called; the new pool of two
        // threads keeps later pulls working.
        executor.shutdownNow();
        executor = Executors.newFixedThreadPool(2);
    }

    public void release() {
        destroy();
    }

    public void destroy() {
        // Unlike cancelAll, no new pool is made here.
        executor.shutdownNow();
        cache.evictAll();
    }
}
