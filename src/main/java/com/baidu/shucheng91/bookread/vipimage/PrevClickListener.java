package com.baidu.shucheng91.bookread.vipimage;

/** Shows the previous image. */
class PrevClickListener extends NextClickListener {

    PrevClickListener(VipImage activity) {
        super(activity, false);
    }
}
