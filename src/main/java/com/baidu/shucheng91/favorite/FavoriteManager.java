package com.baidu.shucheng91.favorite;

/** Keeps the shelf's favourites; flush writes them out when the shelf is left. */
public class FavoriteManager {
    private static final FavoriteManager instance = new FavoriteManager();

    public static FavoriteManager getInstance() {
        return instance;
    }

    public void flush() {
        FavoriteBooks.getInstance().save();
    }
}
