/*
 * Supplies pages for a StyleWinAdFormView's pager: one per form given to setForms, plus a trailing
 * banner ad page once an ad has loaded. StyleForm1 forms become image pages and StyleForm100 forms
 * become reading-history cards; other types get no page view. Because getItemPosition returns
 * POSITION_NONE, every refresh rebuilds all pages, and viewCache reuses history cards when there
 * are more than three pages.
 */
package com.baidu.shucheng91.zone.style.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.screen.ScreenUtils;

import com.baidu.dq.advertise.type.AdFormat;
import com.baidu.dq.advertise.ui.BannerAdView;
import com.baidu.netprotocol.FormEntity;
import com.baidu.shucheng.ad.AdCacheManager;
import com.baidu.shucheng.image.cache.BitmapCache;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.record.BookRecord;
import com.baidu.shucheng91.bookread.record.BookRecordHelper;
import com.baidu.shucheng91.bookshelf.ShelfManager;
import com.baidu.shucheng91.bookshelf.newbookshelf.BookCoverImageView;
import com.baidu.shucheng91.common.view.PagerMode;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.personal.adapter.ViewHolder;
import com.baidu.shucheng91.zone.style.view.form.StyleWinAdFormView;
import com.nd.android.pandareaderlib.util.Logger;
import com.nd.android.pandareaderlib.util.file.PathUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 包含广告的StyleForm的适配器
 */
public class StyleWinAdFormAdapter extends PagerAdapter {
	/**
	 * Owning view; provides the context, resources, click listener, offsets and layout mode used
	 * to build pages.
	 */
	final StyleWinAdFormView ownerView;

	/** 表示位置的view缓存，key是指FormEntity中对应项的地址 */
	protected Map<FormEntity.StyleForm, View> viewCache;

	/**
	 * Own copy of the forms; setForms replaces its contents.
	 */
	private ArrayList<FormEntity.StyleForm> forms = new ArrayList<FormEntity.StyleForm>();

	private View adContainer;

	public StyleWinAdFormAdapter(StyleWinAdFormView ownerView) {
		this.ownerView = ownerView;

		// Without ads enabled no load starts, so adView stays null and getCount adds no ad page.
		if(AdCacheManager.getInstance().isAdEnabled()) {
			loadAd();
		}

	}

	/**
	 * Assigned by AdLoadListener on a successful load.
	 */
	BannerAdView adView;

	public void clearViewCache() {
		if (viewCache != null) {
			viewCache.clear();
		}
	}

	/**
	 * Does not notify the pager. A null list throws from addAll after the old forms were cleared.
	 */
	public void setForms(ArrayList<FormEntity.StyleForm> styleForms) {
		forms.clear();

		forms.addAll(styleForms);
	}

	@Override
	public void notifyDataSetChanged() {
		// Drops cached history cards so every page is rebuilt from the new forms.
		clearViewCache();
		super.notifyDataSetChanged();
	}

	/** 通知数据变化，但保留view缓存 */
	void notifyDataSetChangedKeepingCache() {
		// AdLoadListener uses this when only the ad page is added.
		super.notifyDataSetChanged();
	}

	/** The form of the page at position; null for the ad page. */
	public FormEntity.StyleForm getItem(int position) {
		return position < forms.size() ? forms.get(position) : null;
	}

	@Override
	public int getCount() {
		// Example: three forms and a loaded ad give 4; no forms give 0 even with an ad.
		int count = forms.size() == 0 ? 0 : forms.size();
		if(count != 0 && null != adView) {
			count++;
		}
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every notify destroys and re-instantiates the current pages.
		return POSITION_NONE;
	}

	/**
	 * Every destroyed page is removed from the container, including pages left over after the
	 * data shrank.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object == null)
			return;
		if (object != null && object instanceof View) {
			container.removeView((View) object);
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// A position equal to forms.size() is the ad page after the last form.
		if (null != forms && !forms.isEmpty() && position <= forms.size()) {
			if(position < forms.size()) {
				view = createFormView(position, forms);
				if (view != null) {// 将表位加入容器开始
					view.setTag(forms.get(position));
					// The ad page gets neither the form tag nor the click listener.
					view.setOnClickListener(ownerView.formClickListener);
				}
			} else {

				// Built once; later ad pages reuse the same frame.
				if(null == adContainer) {
					adContainer = createAdContainer();
				}

				view = adContainer;
			}
		}

		if(view != null) {
			// A view can have only one parent, so a reused page is detached first; addView would
			// throw otherwise.
			ViewParent parent = view.getParent();
			if(parent != null) {
				((ViewGroup)parent).removeView(view);
			}

			container.addView(view);
		}

		return view;
	}

	/**
	 * Returns null for a null form, an out-of-range position or a form type other than StyleForm1
	 * and StyleForm100.
	 */
	private View createFormView(int position, ArrayList<FormEntity.StyleForm> formList) {
		View view = null;
		if (null != formList && !formList.isEmpty()
				&& position < formList.size()) {
			FormEntity.StyleForm form = formList.get(position);
			if (null != form) {

				if (form instanceof FormEntity.StyleForm1) {
					view = createSimpleFormView(position,
							(FormEntity.StyleForm1) form);
				} else if (form instanceof FormEntity.StyleForm100) {
					FormEntity.StyleForm100 coverForm = (FormEntity.StyleForm100) form;

					// Cards are cached only above three pages, ad page included: three forms plus
					// a loaded ad give 4 and use the cache, while three forms alone rebuild each
					// card.
					int count = getCount();

					if (count > 3) {
						if(viewCache == null) {
							viewCache = new HashMap<FormEntity.StyleForm, View>();
						}

						if(viewCache.containsKey(coverForm)) {
							view = viewCache.get(coverForm);

							// A cached card may still sit in an earlier container, so it is
							// detached before being added again.
							if(view != null && view.getParent() instanceof ViewGroup) {
								((ViewGroup)view.getParent()).removeView(view);
							}
						} else {
							view = createBookCoverView(coverForm, position);
							viewCache.put(coverForm, view);
						}
					} else {
						view = createBookCoverView(coverForm, position);
					}

				}

				if (null != view) {
					// Runs for cached views too, so setup is reapplied each time a page is
					// instantiated.
					ownerView.setupFormView(view, form.getFormStyle(), form);
				}
			}

		}
		return view;
	}

	/**
	 * Shows a placeholder bitmap and requests form.img through the owner's drawable pullover; a
	 * null form gives null.
	 */
	protected View createSimpleFormView(int position, FormEntity.StyleForm1 form) {
		View view1 = null;
		if (form != null) {
			
			// canNotChange wraps the image in a vertical, centred LinearLayout with MATRIX
			// scaling; otherwise a bare FIT_XY ImageView is the page.
			if (form.canNotChange) {
				LinearLayout bookCoverLayout = new LinearLayout(ownerView.getContext());
				bookCoverLayout.setOrientation(LinearLayout.VERTICAL);
				bookCoverLayout.setGravity(Gravity.CENTER_VERTICAL);
				int leftPadding = (int) (DensityUtil.applyDimension(
						1, 30f) + 0.5);
				int rightPadding = 0;
				int bottomPadding = ownerView.layoutMode == PagerMode.FLOAT ? 0 : (int) DensityUtil
						.applyDimension(1, 15f);
				bookCoverLayout.setPadding(leftPadding, 0, rightPadding,
						bottomPadding);

				bookCoverLayout.setPadding(0, 0, 0, 0);

				ImageView imageView = new ImageView(ownerView.getContext());
				imageView.setScaleType(ImageView.ScaleType.MATRIX);
				// 占位
				Bitmap temp = BitmapCache.get(
						String.valueOf(R.drawable.base_item_image_default));
				// On a BitmapCache miss the placeholder is decoded downsampled and cached under
				// its resource id string; a failed decode caches nothing.
				if (null == temp) {
					// getPageWidth keeps PagerAdapter's default of 1.0, so the threshold is the
					// screen width in pixels.
					temp = decodeScaledBitmap(
							R.drawable.base_item_image_default,
							(int) getPageWidth(position) * ScreenUtils.getScreenWidth(ownerView.getContext()));
					if (temp != null) {
						BitmapCache.put(
								String.valueOf(R.drawable.base_item_image_default),
								temp);
					}
				}
				imageView.setImageBitmap(temp);
				// 加载图片
				ownerView.getDrawablePullover().loadDrawable(null, new ViewHolder(imageView, false,
						form.img));

				bookCoverLayout.addView(imageView);

				view1 = bookCoverLayout;
			} else {
				ImageView imageView = new ImageView(ownerView.getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// 占位
				Bitmap temp = BitmapCache.get(
						String.valueOf(R.drawable.base_item_image_default));
				if (null == temp) {
					temp = decodeScaledBitmap(
							R.drawable.base_item_image_default,(int) getPageWidth(position) * ScreenUtils.getScreenWidth(ownerView.getContext()));
					if (temp != null) {
						BitmapCache.put(
								String.valueOf(R.drawable.base_item_image_default),
								temp);
					}
				}
				imageView.setImageBitmap(temp);
				// 加载图片
				ownerView.getDrawablePullover().loadDrawable(null, new ViewHolder(imageView, false,
						form.img));

				int leftPadding = ownerView.leftOffset;
				int rightPadding = ownerView.rightOffset;
				int bottomPadding = ownerView.layoutMode == PagerMode.FLOAT ? 0 : (int) DensityUtil
						.applyDimension(1, 20f);
				imageView.setPadding(leftPadding, 0, rightPadding,
						bottomPadding);

				imageView.setPadding(0, 0, 0, 0);
				view1 = imageView;
			}

		}
		return view1;
	}

	/**
	 * Fills cover, title, chapter, progress and read time, and tags the card with its form; a null
	 * form gives null.
	 */
	private View createBookCoverView(FormEntity.StyleForm100 form,
			int position) {
		View layout = null;

		if (null != form) {
			layout = View.inflate(ownerView.getContext(), R.layout.formitem_photo_book, null);

			BookCoverImageView bookCoverImageView = (BookCoverImageView) layout.findViewById(R.id.clc_bookice_iv);
			String bookPath = null;
			// With a book id and a chapter URL the path comes from the id; otherwise form.bookPath
			// is expanded.
			if((!TextUtils.isEmpty(form.id))
					&& (!TextUtils.isEmpty(form.historyData.getChapterUrl()))) {
				bookPath = com.baidu.shucheng91.bookshelf.ShelfPathHelper.getBookPath(form.id);
			} else {
				bookPath = PathUtils.getFullPath(form.bookPath);
			}

			if(ShelfManager.getInstance().needCoverText(bookPath)) {
				bookCoverImageView.setCoverTextVisible(true);
				bookCoverImageView.setCoverText(form.bookName);
				bookCoverImageView.setCoverTextType(1);
			}

			Bitmap bitmap = ShelfManager.getInstance().getBookCover(bookPath, DensityUtil.dipToPx(75.0F),
					DensityUtil.dipToPx(100.0F));
			bookCoverImageView.setImageBitmap(bitmap);

			((TextView) layout.findViewById(R.id.clc_bookname_tv)).setText(form.title);

			TextView nameTextView = (TextView) (layout.findViewById(R.id.clc_chapter_name_tv));
			TextView chapterNumTextView = (TextView) (layout
					.findViewById(R.id.clc_chapter_num_tv));

			// With a chapter URL the percentage is computed from the saved chapter count;
			// otherwise form.percent is shown.
			if(!TextUtils.isEmpty(form.historyData.getChapterUrl())) {
				String chapterName = form.historyData.getChapterName();
				nameTextView.setVisibility(View.VISIBLE);
				// chapter1.txt shows as chapter1.
				if(chapterName.endsWith(".txt")) {
					nameTextView.setText(chapterName.substring(0, chapterName.length()- 4));
				} else {
					nameTextView.setText(chapterName);
				}

				int allChapterNum = getSavedChapterIndex(form.id);
				String percentStr = "0.00";
				if (allChapterNum != 0) {
					// Example: index 4 of 12 chapters gives 100 * 5 / 12 = 41.67, rounded
					// half-even; with no saved count the text stays 0.00.
					BigDecimal value = new BigDecimal(100
							* (form.currentChapterIndex + 1));
					BigDecimal divisor = new BigDecimal(allChapterNum);
					BigDecimal chapterPercet = value.divide(divisor,
							2, BigDecimal.ROUND_HALF_EVEN);
					percentStr = chapterPercet.setScale(2, BigDecimal.ROUND_HALF_UP)
							.toString();
				}

				chapterNumTextView.setText(ownerView.getContext().getString(R.string.cr_percent, percentStr));
			} else {
				nameTextView.setVisibility(View.GONE);
				chapterNumTextView.setText(ownerView.getContext().getString(R.string.cr_percent, form.percent));
			}

			TextView readTimeTextView = (TextView) layout.findViewById(R.id.clc_readtime_tv);

			// A null readTime or one not matching the pattern throws; the trace is printed and the
			// inflated text stays.
			try {
				long time = parseTime(form.readTime);
				readTimeTextView.setText(formatRelativeTime(time));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Only the first card shows the top element.
			if (position == 0) {
				layout.findViewById(R.id.clc_book_cover_top).setVisibility(View.VISIBLE);
			} else {
				layout.findViewById(R.id.clc_book_cover_top).setVisibility(View.GONE);
			}
			
			layout.setTag(form);
			layout.setBackgroundColor(ownerView.getResources().getColor(R.color.transparent));
		}

		return layout;
	}

	/**
	 * Uses the default locale and time zone, with a new formatter per call.
	 */
	private long parseTime(String timeStr) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return simpleDateFormat.parse(timeStr).getTime();
	}

	/**
	 * 总章节数
	 * 
	 * @param bookId
	 */
	public int getSavedChapterIndex(String bookId) {
		// Returns 0 for an empty id, a missing record or any exception; otherwise the record's
		// chapterCount.
		if (TextUtils.isEmpty(bookId))
			return 0;
		BookRecordHelper helper = null;
		int index = 0;
		try {
			helper = new BookRecordHelper(ApplicationInit.appContext);
			helper.open();
			BookRecord recordBook = helper.queryRecord(bookId);
			if (null == recordBook)
				return index;

			int tmptIdx = recordBook.chapterCount;
			index = tmptIdx;
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			if (null != helper) {
				// Closes the helper on every path, including the early return and exceptions.
				helper.close();
				helper = null;
			}
		}
		return index;
	}

	/**
	 * Prefixes R.string.last to minutes, hours or days under a week, or to a formatted date beyond
	 * that.
	 */
	private String formatRelativeTime(long time) {
		Context context = ownerView.getContext();
		long duration = System.currentTimeMillis() - time;
		String result = context.getString(R.string.last);
		String unit;
		int number;
		// Example: 2,700,000 ms gives 45 minutes; anything under a full minute still reads 1.
		if (duration < (1000 * 60 * 60)) {
			number = (int) (duration / 1000 / 60);
			if (number == 0) {
				number = 1;
			}
			unit = context.getString(R.string.minute);
		} else if (duration < (1000 * 60 * 60 * 24)) {
			// Truncated: 5,400,000 ms, which is 90 minutes, gives 1 hour.
			number = (int) (duration / 60 / 60 / 1000);
			unit = context.getString(R.string.hour);
		} else if (duration < (1000L * 60 * 60 * 24 * 7)) {
			number = (int) (duration / 24 / 60 / 60 / 1000);
			unit = context.getString(R.string.day);
		} else {
			// A week or more returns here, formatted with R.string.date_format.
			number = -1;
			String format = context.getString(R.string.date_format);
			return result
					+ new SimpleDateFormat(format, Locale.getDefault())
							.format(new Date(time));
		}
		// number is negative only when readTime is at least a minute in the future; then only the
		// unit is appended.
		if (number >= 0) {
			return result + number + unit;
		} else {
			return result + unit;
		}
	}
	
	/**
	 * An OutOfMemoryError is printed and null returned.
	 */
	private Bitmap decodeScaledBitmap(int imageId, int widthThreshold) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = calculateInSampleSize(imageId, widthThreshold);
		options.inJustDecodeBounds = false;
		
		Bitmap b = null;
		try {
			b = BitmapFactory.decodeResource(ownerView.getResources(), imageId, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return b;
	}
	
	/**
	 * Reads bounds only, then doubles while the sampled width reaches the threshold: width 1080
	 * and threshold 720 give 2, since 1080 reaches 720 but 540 does not.
	 */
	private int calculateInSampleSize(int imageId, int widthThreshold) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		
		BitmapFactory.decodeResource(ownerView.getResources(), imageId, options);
		
		int inSampleSize = 1;
		int width = options.outWidth;
		while (width / inSampleSize >= widthThreshold) {
			inSampleSize *= 2;
		}

		return inSampleSize;
	}

	/**
	 * adView's old parent is emptied first because a view may have only one parent.
	 */
	private View createAdContainer() {
		ViewParent parent = adView.getParent();
		if(parent != null) {
			((ViewGroup)parent).removeAllViews();
		}

		FrameLayout frameLayout = new FrameLayout(ownerView.getContext());
		frameLayout.addView(adView);

		return frameLayout;
	}

	/**
	 * Passes the R.dimen.shuchegv_height1 size and the screen width, in that order, to the
	 * constructor and showBanner; AdLoadListener receives the result.
	 */
	private void loadAd() {
		int h = ScreenUtils.getScreenWidth(ownerView.getContext());
		int height = ownerView.getContext().getResources().getDimensionPixelSize(R.dimen.shuchegv_height1);
		BannerAdView bannerAdView = new BannerAdView(ownerView.getContext(), "YOUR_AD_PLACE_ID", AdFormat.BANNER, height, h);
		bannerAdView.showBanner(height, h);
		bannerAdView.setOnAdEventListener(new AdLoadListener(this, bannerAdView));
	}
}
