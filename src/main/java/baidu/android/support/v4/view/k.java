package baidu.android.support.v4.view;

/** The adapter of the maker's ViewPager. */
public abstract class k extends android.support.v4.view.PagerAdapter {
}
