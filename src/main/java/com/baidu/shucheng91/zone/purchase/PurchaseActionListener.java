package com.baidu.shucheng91.zone.purchase;

/** Told what the reader chose on the chapter list: 1 buys and downloads from the chapter, else cancel. */
public interface PurchaseActionListener {
    void onAction(int action, String chapterId);
}
