/*
 * Holds the parsed list of book store tabs, built from a JSON array by parse.
 */
package com.baidu.shucheng.ui.bookstore;

import com.google.gson.Gson;

import java.util.ArrayList;

public class BookStoreTabList {

    private ArrayList<BookStoreTab> list;

    public BookStoreTabList() {
    }


    /**
     * 将传入的json字符串包装成对象字符串{list:[...]}
     */
    public static BookStoreTabList parse(String jsonStr) {
        Gson gson = new Gson();
        // Wrapping the array as the value of list lets Gson fill the list field by name, e.g.
        // [{...}] becomes {list:[{...}]}.
        String listJsonStr = "{list:" + jsonStr + "}";
        BookStoreTabList bookStoreTabList = gson.fromJson(listJsonStr, BookStoreTabList.class);
        return bookStoreTabList;
    }

    public ArrayList<BookStoreTab> getTabs() {
        return list;
    }

    public void setTabs(ArrayList<BookStoreTab> tabs) {
        this.list = tabs;
    }
}
