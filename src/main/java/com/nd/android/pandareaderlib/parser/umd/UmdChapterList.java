package com.nd.android.pandareaderlib.parser.umd;

import java.util.ArrayList;

/** The chapters of a UMD book, in reading order. */
public class UmdChapterList extends ArrayList<UmdChapterList.Chapter> {

    public static class Chapter {
        private final String title;

        public Chapter(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
