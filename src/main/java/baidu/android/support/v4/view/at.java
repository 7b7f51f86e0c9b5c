package baidu.android.support.v4.view;

/** The page listener of the maker's ViewPager. */
public interface at extends android.support.v4.view.ViewPager.OnPageChangeListener {
}
