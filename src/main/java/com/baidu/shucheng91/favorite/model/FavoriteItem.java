package com.baidu.shucheng91.favorite.model;

/** One favourite (a book or page the user keeps). */
public class FavoriteItem {
}
