package com.baidu.shucheng91.zone.style.view.form;

/** Shows the new page's title and keeps the page in the row's state, so a new bind opens at it. */
class PagerChangeListener2 extends PagerChangeListener {
    private final StyleWinAdFormView adView;

    PagerChangeListener2(StyleWinAdFormView view) {
        super(view);
        this.adView = view;
    }

    @Override
    public void onPageChanged(int position) {
        if (adView.pager != null && adView.titles != null && position >= 0 && position < adView.titles.length) {
            adView.pager.setTitle(adView.titles[position]);
        }
        super.onPageChanged(position);
    }
}
