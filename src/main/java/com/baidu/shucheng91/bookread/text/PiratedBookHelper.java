package com.baidu.shucheng91.bookread.text;

/** Owner of the pirated-book store (PiratedBookDb). */
class PiratedBookHelper {
}
