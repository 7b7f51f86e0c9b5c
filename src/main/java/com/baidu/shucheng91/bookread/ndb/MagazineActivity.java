/*
 * Shows a paged NDB magazine document. Pages are drawn in three thumb views (previous, current,
 * next) placed side by side, and sub-layers open in image, text or compose views on a view
 * switcher. Touch, key and menu input all pass through handleMenuAction codes. Codes 4 and 5 lead
 * to turnPage and tryTurnPage, and from there to startEffect or goToNextPage/goToPrevPage. A layer
 * stack keeps the current page at the bottom and any open layer above it. pendingDirection records
 * which neighbour thumbs must be rotated or reloaded after a move, and pendingPage marks a layer
 * to open once a page turn has finished.
 */
package com.baidu.shucheng91.bookread.ndb;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng91.bookread.ndb.store.PageStore;
import com.baidu.shucheng91.bookread.ndb.data.ReaderSettings;
import com.baidu.shucheng91.bookread.ndb.effect.EffectListener;
import com.baidu.shucheng91.bookread.ndb.effect.EffectView;
import com.baidu.shucheng91.bookread.ndb.effect.PageEffect;
import com.baidu.shucheng91.bookread.ndb.effect.fade.FadeEffect;
import com.baidu.shucheng91.bookread.ndb.effect.flip.FlipEffect;
import com.baidu.shucheng91.bookread.ndb.effect.geometry.TouchPoint;
import com.baidu.shucheng91.bookread.ndb.util.AnimationFactory;
import com.baidu.shucheng91.bookread.ndb.util.TouchHelper;
import com.baidu.shucheng91.bookread.ndb.util.ViewSwitcher;
import com.baidu.shucheng91.bookread.ndb.view.AdView;
import com.baidu.shucheng91.bookread.ndb.view.BaseLayerView;
import com.baidu.shucheng91.bookread.ndb.view.ComposeLayerView2;
import com.baidu.shucheng91.bookread.ndb.view.ImageLayerView;
import com.baidu.shucheng91.bookread.ndb.view.TextLayerView;
import com.baidu.shucheng91.bookread.ndb.view.ThumbImageView;
import com.baidu.shucheng91.bookread.ndb.view.WholeModeView;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.common.view.EmojiTextHelper;
import com.baidu.shucheng91.favorite.BookmarkStore;
import com.baidu.shucheng91.favorite.data.BookmarkRecord;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.nd.android.pandareaderlib.parser.ndb.LayerBitmapUtil;
import com.nd.android.pandareaderlib.parser.ndb.LayerCallback;
import com.nd.android.pandareaderlib.parser.ndb.NdbDocument;
import com.nd.android.pandareaderlib.parser.ndb.model.ComposeLayer;
import com.nd.android.pandareaderlib.parser.ndb.model.ImageLayer;
import com.nd.android.pandareaderlib.parser.ndb.model.Layer;
import com.nd.android.pandareaderlib.parser.ndb.model.LayerRef;
import com.nd.android.pandareaderlib.parser.ndb.model.NdbDate;
import com.nd.android.pandareaderlib.parser.ndb.model.PageLayer;
import com.nd.android.pandareaderlib.parser.ndb.model.TextLayer;
import com.nd.android.pandareaderlib.util.LogUtil;
import com.nd.android.pandareaderlib.util.StringUtils;

import java.io.IOException;
import java.util.Stack;

public class MagazineActivity extends MagazineViewActivity {
	/**
	 * The open document. Its pageIndex field is read throughout as the current page, and it is
	 * cleared in onDestroy.
	 */
	NdbDocument document;
	/**
	 * The three thumbs share one callback and one set of page options. prevThumb sits one screen
	 * width to the left and nextThumb one screen width to the right, so a slide of that distance
	 * brings a neighbour into view.
	 */
	ThumbImageView currentThumb;
	ThumbImageView prevThumb;
	ThumbImageView nextThumb;
	
	// 0: none, 1: backward, 2: forward, 3: reposition both neighbours
	private byte pendingDirection = 0;
	/**
	 * Set to true only when effectView.start succeeds. While it is true, startEffect returns at
	 * once, tryTurnPage cancels the effect instead of starting a new one, and turnPage suppresses
	 * the first/last page toasts.
	 */
	boolean effectRunning;
	/**
	 * Set when goToNextPage/goToPrevPage start a slide animation, and cleared on showLayer's path
	 * without animation. Both methods ignore calls while it is true.
	 */
	boolean animating;
	/**
	 * When true, applyPendingSwap rotates the thumb contents before it reloads a neighbour.
	 * applyPendingSwap sets it back to true every time it handles direction 1 or 2.
	 */
	boolean useDefaultSlide = true;
	boolean inJumpMode = false;
	/**
	 * -1 means nothing is pending. It is set to 0 after stepping forward out of an open layer and
	 * to Integer.MAX_VALUE after stepping backward. processPendingJump passes it to
	 * document.getLayerRef and then resets it.
	 */
	int pendingPage = -1;
	private EffectView effectView;
	private ViewGroup rootLayout;
	private ImageLayerView imageLayerView;
	private TextLayerView textLayerView;
	private ComposeLayerView2 composeLayerView;
	RelativeLayout thumbLayout;
	WholeModeView wholeModeView;
	private AdView adView;
	ViewSwitcher viewSwitcher;
	Handler handler;
	/**
	 * The bottom entry is always the current page. Size 1 means only the page is shown, and size 2
	 * means one layer is open over it. goToNextPage/goToPrevPage branch on this size.
	 */
	private Stack<Layer> layerStack;
	private LayerCallback<Integer> viewCallback;
	private EffectListener effectListener;
	private Animation layerEntryAnim;
	private Toast toast;
	/**
	 * Built in openDocument at ThumbAdapter's thumbnail size and handed to the jump gallery.
	 * finish recycles its bitmaps.
	 */
	private Drawable[] pageThumbs = null;
	boolean loading = false;
	boolean paused = false;

	/**
	 * Set to the page that was current when the jump panel was opened (action 8).
	 */
	int jumpPage = -1;
	
	View.OnTouchListener touchListener = new TouchListener(this);

	@Override
	public ActivityType getActivityType() {
		return ActivityType.magazine;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content view is set, so this
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.main_ezine, null);
		setContentView(rootLayout);
		super.onCreate(savedInstanceState);
		showWaiting(true, 0);
		
		{
			final Display display = getWindowManager().getDefaultDisplay();
			// Screen size is kept in the static ScreenInfo fields, which later give the thumb
			// offsets, the slide distances and the effect size.
			ScreenInfo.screenWidth = display.getWidth();
			ScreenInfo.screenHeight = display.getHeight();

			LayoutInflater inflater = LayoutInflater.from(this);
			ViewGroup contentLayout = (ViewGroup) rootLayout.findViewById(R.id.contentLayout);
			
			thumbLayout = (RelativeLayout) inflater.inflate(R.layout.thumb, null);
			currentThumb = (ThumbImageView) thumbLayout.findViewById(R.id.thumb);
			prevThumb = (ThumbImageView) thumbLayout.findViewById(R.id.thumb1);
			nextThumb = (ThumbImageView) thumbLayout.findViewById(R.id.thumb2);
			final boolean wholePage = settings.isWholePage();
			final boolean doublePage = settings.isDoublePage();
			currentThumb.setOptions(wholePage, doublePage);
			prevThumb.setOptions(wholePage, doublePage);
			nextThumb.setOptions(wholePage, doublePage);
			
			viewCallback = new ViewCallback(this);
			currentThumb.setCallback(viewCallback);
			prevThumb.setCallback(viewCallback);
			nextThumb.setCallback(viewCallback);

			// Moves the neighbours off screen: prev by minus one screen width and next by plus
			// one, relative to their layout position.
			shiftLeftMargin(thumbLayout, prevThumb, -ScreenInfo.screenWidth);
			shiftLeftMargin(thumbLayout, nextThumb, ScreenInfo.screenWidth);

			LayerCallback2 callback2 = new LayerCallback2(this);
			imageLayerView = new ImageLayerView(this);
			imageLayerView.setCallback(viewCallback);
			textLayerView = new TextLayerView(this);
			textLayerView.setCallback(viewCallback);
			composeLayerView = new ComposeLayerView2(this);
			composeLayerView.setCallback(viewCallback);
			composeLayerView.setCallback2(callback2);
			
			wholeModeView = new WholeModeView(this);
			wholeModeView.setCallback(viewCallback);
			wholeModeView.setCallback2(callback2);
			
			adView = new AdView(this);
			
			RelativeLayout navigationLayout = new RelativeLayout(this);
			View navigationBar = createNavigationBar();
			RelativeLayout.LayoutParams navigationBarLP = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, 
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			navigationBarLP .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			navigationBarLP .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			navigationLayout.addView(navigationBar, navigationBarLP);
			RelativeLayout.LayoutParams navigationLayoutLP = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			thumbLayout.addView(navigationLayout, navigationLayoutLP);
			
			viewSwitcher = new ViewSwitcher(contentLayout);
			// The switcher manages the page and layer views. showDefault and showGroup choose
			// among them, and getDepth tells onKeyDown whether something is stacked over the
			// default view.
			viewSwitcher.setViews(thumbLayout, wholeModeView, adView, composeLayerView, imageLayerView, textLayerView);
			viewSwitcher.showDefault();
			thumbLayout.setVisibility(View.VISIBLE);
			thumbLayout.setOnTouchListener(touchListener);
			
			wholeModeView.setOnTouchListener(touchListener);

			effectView = new EffectView(this);

			// effectView has just been created, so it is non-null here. It is fitted to the screen
			// only when an effect type other than 0 is chosen; startEffect treats 0 as "no
			// effect".
			if(effectView != null && settings.getEffectType() != 0){
				DensityUtil.fitToScreen(effectView);
			}
			effectRunning = false;

			addContentView(effectView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Stays hidden until startEffect successfully starts an effect.
			effectView.setVisibility(View.GONE);

			layerEntryAnim = AnimationUtils.loadAnimation(this, R.anim.layer_entry);
			
			handler = new PageHandler(this);
			// Message 2 is sent 20 ms later. If the thumb layout has no width yet, measureLayout
			// sends the same message again, so measuring repeats until layout has happened.
			handler.sendMessageDelayed(handler.obtainMessage(2), 20L);
			if(getIntent().getBooleanExtra("showdir", false)){
				// When the caller asked for the directory, message 7 is queued 300 ms later so it
				// arrives after the first measuring attempt.
				handler.sendMessageDelayed(handler.obtainMessage(7), 300L);
			}
		}
	}
	
	/**
	 * Opens the book from a stored book id, or else from the intent's data path. The
	 * do/while(false) lets each failure post message 6 with an error string and break out with
	 * false. The start page comes from the "sectOffset" extra, then from the bookmark store's
	 * offset for the path, and otherwise stays 0. On success the layer stack holds just the
	 * current page and the page thumbnails are built.
	 */
	final boolean openDocument() {
		boolean result;
		String bookPath;
		int startPage = 0;
		Intent intent = getIntent();
		String bookId = intent.getStringExtra("bookId");
		if (StringUtils.isEmpty(bookId)) {
			bookPath = intent.getData() == null ? null : intent.getData().getPath();
			document = NdbDocument.open(bookPath);
		} else {
			bookPath = PageStore.getBook(this, bookId).getPath();
			document = NdbDocument.open(bookPath);
		}
		do {
			if (document == null || !document.isValid()) {
				String message = getString(R.string.can_not_open_ndb);
				Message msg = handler.obtainMessage(6, message);
				handler.sendMessage(msg);
				result = false;
				break;
			}
			if (!document.isAuthorized(this)) {
				String message = getString(R.string.ndb_not_authorized);
				Message msg = handler.obtainMessage(6, message);
				handler.sendMessage(msg);
				result = false;
				break;
			}
			// No book id was supplied, so a record is saved from the document's formatted date and
			// its id is used. A failure is only logged, and bookId then stays empty.
			if (StringUtils.isEmpty(bookId)) {
				NdbDate publishedDate = document.createDate(getString(R.string.date_format));
				try {
					bookId = PageStore.save(this, publishedDate);
					PageStore.getBook(this, bookId);
				} catch (Throwable er) {
					LogUtil.error(er);
				}
			}
			document.setContext(getBaseContext());
			document.setBookId(bookId);
			// -1 means the caller gave no explicit page, so the position saved by saveReadProgress
			// (its sectOffset) is looked up by file path.
			int offset = intent.getIntExtra("sectOffset", -1);
			if (offset == -1) {
				BookmarkStore store = new BookmarkStore();
				try {
					store.open();
					if (!store.isAbsent(bookPath)) {
						offset = store.getOffset(bookPath);
					}
				} catch (Exception e) {
					// no stored position; start from the first page
				} finally {
					try {
						store.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (offset != -1) {
					startPage = offset;
				}
			} else {
				startPage = offset;
			}
			// If gotoPage fails, the error is logged and loading continues with whatever page the
			// document is on.
			try {
				document.gotoPage(startPage);
			} catch (Exception e) {
				LogUtil.error(e);
			}
			layerStack = new Stack<Layer>();
			layerStack.push(document.getCurrentPage());
			pageThumbs = document.createThumbs(ThumbAdapter.thumbWidth, ThumbAdapter.thumbHeight);
			result = true;
		} while (false);
		return result;
	}
	
	/**
	 * Loads the current page and its two neighbours into the thumbs, shows the whole-mode view if
	 * that mode is on, sets the title label when a title bar exists, and hides the waiting
	 * indicator.
	 */
	static void onDocumentOpened(MagazineActivity activity) {
		activity.currentThumb.setBaseLayer(activity.document.getCurrentPage());
		activity.prevThumb.setBaseLayer(activity.document.getPage(activity.document.pageIndex - 1));
		activity.nextThumb.setBaseLayer(activity.document.getPage(activity.document.pageIndex + 1));
		if (activity.wholeMode.isWholeMode()) {
			activity.showCurrentLayer();
		}
		if (activity.titleLayout != null) {
			((TextView) activity.findViewById(R.id.name_label)).setText(activity.document.getTitle());
		}
		activity.hideWaiting();
	}
	
	/**
	 * Runs the menu, key and touch actions by code. Every action first needs the document to be
	 * authorized; otherwise message 6 carries the not-authorized text and nothing runs. Always
	 * returns true.
	 */
	@Override
	protected final boolean handleMenuAction(int menuActionID) {
		do{
			if (!document.isAuthorized(this)) {
				String message = getString(R.string.ndb_not_authorized);
				Message msg = handler.obtainMessage(6, message);
				handler.sendMessage(msg);
				break;
			}
			// 4 is backward and 5 is forward, and both are also reached from taps, volume keys and
			// the d-pad. Each one first closes the menu, the jump mode or the ad view, if open,
			// before it turns anything.
			switch (menuActionID) {
				case 1:
					getCurrentLayerView().zoomIn();
					break;
				case 2:
					getCurrentLayerView().zoomOut();
					break;
				case 3: {
					int catalogPage = document.getCatalogPageIndex();
					if (catalogPage >= 0) {
						jumpToPage(catalogPage);
						break;
					}
					ToastUtil.show(R.string.no_catalog);
					break;
				}
				case 4:
					if (menuState == 1) {
						hideMenu();
						break;
					}
					if (inJumpMode) {
						closeLayer();
						break;
					}
					if (viewSwitcher.isShowing(new View[]{adView})) {
						viewSwitcher.hideAll();
						break;
					}
					// The first layer of a page is open and an earlier page exists. The layer is
					// closed, and pendingPage is set to Integer.MAX_VALUE for processPendingJump
					// to use once the page has changed.
					if (viewSwitcher.isShowing(imageLayerView, textLayerView, composeLayerView)) {
						if (document.isReady()) {
							if (!document.hasPrevLayer()) {
								if (document.hasPrevPage()) {
									closeLayer();
									pendingPage = Integer.MAX_VALUE;
								}
							}
						}
					}
					// If the page views are showing, the whole page turns. Otherwise goToPrevPage
					// steps back through the open page's layers.
					if (viewSwitcher.isShowing(wholeModeView, thumbLayout)) {
						// In whole mode, the view is reloaded from the current page and the layer
						// stack reset before the turn.
						if (viewSwitcher.isShowing(new View[]{wholeModeView}) && document.hasPrevPage()) {
							showCurrentLayer();
						}
						turnPage(false);
					} else {
						goToPrevPage(0);
					}
					break;
				case 5:
					if (menuState == 1) {
						hideMenu();
						break;
					}
					if (inJumpMode) {
						closeLayer();
						break;
					}
					if (viewSwitcher.isShowing(new View[]{adView})) {
						showToast(R.string.last_page);
						break;
					}
					// Mirror of action 4: when the last layer is open and a next page exists, the
					// layer closes and pendingPage 0 is kept for processPendingJump.
					if (viewSwitcher.isShowing(imageLayerView, textLayerView, composeLayerView)) {
						if (document.isReady()) {
							if (!document.hasNextLayer()) {
								if (document.hasNextPage()) {
									closeLayer();
									pendingPage = 0;
								}
							}
						}
					}
					if (viewSwitcher.isShowing(wholeModeView, thumbLayout)) {
						if (viewSwitcher.isShowing(new View[]{wholeModeView}) && document.hasNextPage()) {
							showCurrentLayer();
						}
						turnPage(true);
					} else {
						goToNextPage(0);
					}
					break;
				case 7:
					closeReader();
					break;
				case 8: {
					// Opens the jump panel. The current page is re-shown first, then the seek bar
					// (range 0..pageCount-1) and the thumbnail gallery are both set to it.
					jumpToPage(document.pageIndex);
					jumpPage = document.pageIndex;
					View jumpLayout = findViewById(R.id.jumpLayout);
					jumpLayout.setOnTouchListener(new JumpTouchListener(this));
					jumpLayout.setVisibility(View.VISIBLE);	
					if(viewSwitcher.isShowing(new View[]{wholeModeView}) && wholeModeView != null){
						wholeModeView.setJumpView(findViewById(R.id.jumpLayout));
					}
					Animation showAnimation = AnimationUtils.loadAnimation(this,
							R.anim.show_anim);
					jumpLayout.requestFocus();
					jumpLayout.startAnimation(showAnimation);
					
					((TextView) jumpLayout.findViewById(R.id.title)).setText(document.getTitle());
					
					Gallery gallery1 = (Gallery) findViewById(R.id.thumbGallery);
					
					SeekBar jumpTo = (SeekBar) jumpLayout.findViewById(R.id.jumpSeekBar);
					jumpTo.setMax(document.getPageCount() - 1);
					jumpTo.setProgress(document.pageIndex);
					
					((TextView) findViewById(R.id.Seekbar_Status)).setText(document.getPageTitle(jumpTo.getProgress()));
					
					// One JumpSeekListener serves as the gallery's selection listener and is also
					// given to the gallery touch listener.
					JumpSeekListener l = new JumpSeekListener(this, jumpTo);
					jumpTo.setOnSeekBarChangeListener(new SeekBarListener(this, gallery1,jumpTo));
					EmojiTextHelper.apply(jumpTo);
					
					gallery1.setAdapter(new ThumbAdapter(getApplicationContext(), pageThumbs));
					gallery1.setOnTouchListener(new GalleryTouchListener(this, gallery1, l));
					gallery1.setOnItemClickListener(new ItemClickListener(this));

					gallery1.setSelection(document.pageIndex);
					gallery1.setOnItemSelectedListener(l);
					
					View cancelButt = findViewById(R.id.cancelButton);
					cancelButt.setOnClickListener(new CancelClickListener(this));
					break;
				}
				case 9:
					// Switches between whole mode and thumb mode. Leaving jump mode here means
					// closeLayer is not needed afterwards.
					wholeMode.toggle();
					inJumpMode = false;
					if (wholeMode.isWholeMode()) {
						showCurrentLayer();
						break;
					}
					showThumbs();
					break;
				case 10:
					startActivityForResult(new Intent(this, EffectActivity.class),	10001);
					break;
				case 11:
				case 17:
				case 18:
					// Actions 11, 17 and 18 close the jump panel if it is visible, and otherwise
					// close the top layer.
					if (findViewById(R.id.jumpLayout).getVisibility() == View.VISIBLE) {
						findViewById(R.id.jumpLayout).setVisibility(View.GONE);	
						if(viewSwitcher.isShowing(new View[]{wholeModeView}) && wholeModeView != null){
							wholeModeView.setJumpView(null);
						}
						break;
					}
					closeLayer();
					break;
				case 12:
					startActivityForResult(new Intent("nd.android.magazine.CONFIG"), 10001);
					break;
				case 13: {
					// Flips the whole-page option, keeps double-page as it is, and pushes both to
					// all three thumbs. onActivityResult depends on this flip.
					boolean wholePage = !settings.isWholePage();
					final boolean doublePage = settings.isDoublePage();
					settings.setPageMode(wholePage, doublePage);
					currentThumb.updateOptions(wholePage, doublePage);
					prevThumb.updateOptions(wholePage, doublePage);
					nextThumb.updateOptions(wholePage, doublePage);
					break;
				}
				case 14: {
					boolean wholePage = settings.isWholePage();
					// Double-page can only be toggled while whole-page is on; otherwise the action
					// does nothing.
					if (wholePage) {
						boolean doublePage = !settings.isDoublePage();
						settings.setPageMode(wholePage, doublePage);
						currentThumb.updateOptions(wholePage, doublePage);
						prevThumb.updateOptions(wholePage, doublePage);
						nextThumb.updateOptions(wholePage, doublePage);
					}
					break;
				}
				case 15:
				case 21: {
					int pageIndex = document.pageIndex;
					String path = document.getFilePath();
					String title = document.getTitle();
					float progress = getReadProgress();
					showAddBookmarkView(path, title, 0L, progress, pageIndex);
					break;
				}
				case 16:
					if (!wholeMode.isWholeMode()) {
						showPreview();
					}
					break;
				case 19: {
					// Picks which orientation flags to store from the wide-screen and full-size
					// settings, then saves progress and reloads so the new layout takes effect.
					boolean changeOrientation = settings.isWideScreen() && settings.isFullSize();
					titleLayout = (ViewGroup) rootLayout.findViewById(R.id.main_ezine_titleLayout);
					if (changeOrientation) {
						settings.setOrientation(settings.getOrientation(), false, false);
					} else {
						settings.setOrientation(settings.getOrientation(),true, true);
					}
					saveReadProgress();
					reload();
					break;
				}
				default:
					break;
			}
		}while(false);
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// 10001 comes back from the effect and config screens. A positive result means the
		// settings may have changed.
		switch (requestCode) {
			case 10001:
				if (resultCode > 0) {
					ReaderSettings newSettings = new ReaderSettings(this);
					// A different layout type needs a full reload, so progress is saved first.
					if (newSettings.getLayoutType() != settings.getLayoutType()) {
						saveReadProgress();
						reload();
					} else {
						settings = newSettings;
						// Inverts the newly read whole-page flag so that action 13 inverts it back
						// while updating the thumbs. For example, a stored true becomes false
						// here, and action 13 reads false, stores true and pushes true to every
						// thumb.
						final boolean wholePage = !settings.isWholePage();
						final boolean doublePage = settings.isDoublePage();
						settings.setPageMode(wholePage, doublePage);
						handleMenuAction(13);
						if(effectView != null && settings.getEffectType() != 0){
							DensityUtil.fitToScreen(effectView);
						}
					}
				}
				break;
			case 10000:
				// The bookmark editor returns 1101 with a summary. Only a summary that is
				// non-blank after trimming adds a bookmark, and any failure is ignored.
				if (1101 == resultCode) {
					try {
						String summary = data.getStringExtra("summary");
						if (summary != null) {
							summary = summary.trim();
							if (summary.length() != 0) {
								addBookmark(document.getFilePath(), summary, 0L, getReadProgress(), document.pageIndex);
							}
						}
					} catch (Throwable er) {
						
					}
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}
	
	/**
	 * Resets the layer stack to the current page. The page goes into the whole-mode view when the
	 * document supports it, and into the thumbs otherwise. An IOException shows file_not_exist and
	 * any other failure shows a format error.
	 */
	final void showCurrentLayer() {
		layerStack.clear();
		layerStack.push(document.getCurrentPage());
		if (!document.supportsWholeMode()) {
			showGroup(thumbLayout);
		} else {
			try {
				wholeModeView.setBaseLayer(document.getCurrentPage(), document.hasNextPage());
				showGroup(wholeModeView);
			} catch (IOException e) {
				Toast.makeText(getApplicationContext(), R.string.file_not_exist,Toast.LENGTH_SHORT).show();
				LogUtil.error(e);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.fileFormatError,	Toast.LENGTH_SHORT).show();
				LogUtil.error(e);
			}
		}
	}
	
	@Override
	protected final void exitReader() {
		finish();
		ScreenInfo.reset();
	}
	
	/**
	 * Records where the thumb layout sits on screen and how large it is. location[0..1] is the
	 * on-screen x,y and location[2] is the gap below the view. For example, screenHeight 800 with
	 * y 50 and height 700 gives 50. touchRect is the view rect inset by 25 px on every side. On
	 * success LoadThread starts loading.
	 */
	static void measureLayout(MagazineActivity activity) {
		try {
			ScreenInfo.location = new int[3];
			activity.thumbLayout.getLocationOnScreen(ScreenInfo.location);
			ScreenInfo.viewWidth = activity.thumbLayout.getWidth();
			ScreenInfo.viewHeight = activity.thumbLayout.getHeight();
			// not laid out yet; retried below
			if (ScreenInfo.viewWidth == 0) {
				throw new RuntimeException();
			}
			ScreenInfo.viewRect = new Rect(0, 0, ScreenInfo.viewWidth, ScreenInfo.viewHeight);
			Rect rect = new Rect(ScreenInfo.viewRect);
			rect.inset(25, 25);
			ScreenInfo.touchRect = rect;
			ScreenInfo.location[2] = ScreenInfo.screenHeight - (ScreenInfo.location[1] + ScreenInfo.viewHeight);
			new LoadThread(activity).start();
		} catch (Exception e) {
			activity.handler.sendMessageDelayed(activity.handler.obtainMessage(2), 20L);
		}
	}
	
	/**
	 * The page views (thumbs and whole mode) return the switcher to its default state. The layer
	 * views first hide the others and are then shown, except that an image layer stays over an
	 * open compose view while in jump mode. The switcher is always refreshed afterwards.
	 */
	private void showGroup(ViewGroup layout) {
		if (layout == thumbLayout) {
			viewSwitcher.showDefault();
			layout.setVisibility(View.VISIBLE);
		} else if (layout == wholeModeView) {
			viewSwitcher.showDefault();
			layout.setVisibility(View.VISIBLE);
		} else if (layout == imageLayerView) {
			if( !inJumpMode || !viewSwitcher.isShowing(new View[]{composeLayerView}))
			{
				viewSwitcher.hideAll();
			}
			viewSwitcher.showView(layout);
		} else if (layout == textLayerView) {
			viewSwitcher.hideAll();
			viewSwitcher.showView(layout);
		} else if (layout == composeLayerView) {
			viewSwitcher.hideAll();
			viewSwitcher.showView(layout);
		}
		viewSwitcher.refresh();
	}
	
	/**
	 * Saves the position in two places: PageStore keeps the page by book id (only for a non-null
	 * id and a non-negative page), and the bookmark store has any record for the path replaced by
	 * one holding the percent and the page. Any error is only logged.
	 */
	@Override
	protected final void saveReadProgress() {
		try{
			final String bookId = document.getBookId();
			final int pageIndex = document.pageIndex;
			
			if (bookId != null && pageIndex >= 0) {
				PageStore.saveProgress(this, bookId, pageIndex, document.getDisplayName());
			}
			
			String path = document.getFilePath();
			String title = document.getDisplayName();
			float percent = getReadProgress();
			
			BookmarkStore helper = new BookmarkStore();
			helper.open();
			helper.deleteByPath(path);
			BookmarkRecord record = new BookmarkRecord();
			record.setPath(path);
			record.setLocation(0L);
			record.setChapterName(title);
			// Percent is stored as a whole number from 0 to 100. For example, page 3 of 10 gives
			// 0.3, which is stored as 30.
			record.setPercent((int) (100 * percent));
			record.setTime(System.currentTimeMillis());
			// openDocument reads this sectOffset back as the start page.
			record.setSectOffset(document.pageIndex);
			helper.insert(record);
			helper.close();
		} catch (Throwable er) {
			LogUtil.error(er);
		}
	}
	
	/**
	 * Reuses one toast, cancelling the one on screen so that repeated taps replace the message
	 * instead of queueing.
	 */
	private void showToast(int message) {
		if (null != toast) {
			toast.cancel();
			toast.setText(message);
		} else {
			toast = Toast.makeText(getApplicationContext(), message,Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
	/**
	 * While the menu is open, every event is consumed and only ACTION_UP gets through, which
	 * closes the menu and then carries on. A visible jump panel over the image layer is closed by
	 * any touch. Only the thumb view handles page input; for any other view false is returned so
	 * the event isn't consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int pointerState = event.getAction() & MotionEvent.ACTION_MASK;
		do{
			if (menuState == 1) {
				if (pointerState != MotionEvent.ACTION_UP) {
					return true;
				}
				hideMenu();
			}
			if (findViewById(R.id.jumpLayout).getVisibility() == View.VISIBLE && viewSwitcher.isShowing(new View[]{imageLayerView})) {
				findViewById(R.id.jumpLayout).setVisibility(View.GONE);	
				if(viewSwitcher.isShowing(new View[]{wholeModeView}) && wholeModeView != null){
					wholeModeView.setJumpView(null);
				}
				return true;
			}
			if (!viewSwitcher.isShowing(new View[]{thumbLayout})) {
				break;
			}
			TouchHelper.track(event);
			switch (pointerState) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_MOVE:
					// A fling to the left turns backward and a fling to the right turns forward.
					// TouchHelper is reset so one gesture causes only one turn.
					if (TouchHelper.hasFling()) {
						if (TouchHelper.isDirection(View.FOCUS_LEFT)) {
							TouchHelper.reset();
							turnPage(false);
						} else if (TouchHelper.isDirection(View.FOCUS_RIGHT)) {
							TouchHelper.reset();
							turnPage(true);
						}
					} else if (TouchHelper.isTapping()) {
						RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) currentThumb.getLayoutParams();
						// A current thumb still shifted from a slide is put back by relayout. With
						// pendingDirection 0, applyPendingSwap only requests layout.
						if (lparams.leftMargin != 0) {
							pendingDirection = 0;
							applyPendingSwap();
						}
						// Tap coordinates are converted into the thumb layout's own space using
						// the location from measureLayout.
						TouchPoint p = new TouchPoint(event.getX() - ScreenInfo.location[0],
								event.getY() - ScreenInfo.location[1]);
						// Only a hit result of 0 counts as a page tap. The screen is split into
						// thirds: for example, on a 1080 px wide screen x > 720 goes forward, x <
						// 360 goes backward, and the middle opens the menu.
						if (currentThumb.hitTest(p) == 0) {
							DisplayMetrics dm = getResources().getDisplayMetrics();
							int imageWidth = dm.widthPixels;
							if (event.getX() > imageWidth * 2 / 3) {
								TouchHelper.reset();
								handleMenuAction(5);
							} else if (event.getX() < imageWidth / 3) {
								TouchHelper.reset();
								handleMenuAction(4);
							} else {
								showMenu();
							}
						}
					}
					break;
				default:
					break;
			}
			return true;
		}while(false);
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume up goes backward and volume down goes forward, only while the menu is closed.
		// Shift+A and Shift+M toggle double-page and whole-page. Back closes, in order: the menu,
		// then the jump panel, then a stacked view, and finally the reader. Keys not listed go to
		// the superclass.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				if (menuState == 0) {
					handleMenuAction(4);
				}
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (menuState == 0) {
					handleMenuAction(5);
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				if (!document.isAuthorized(this)) {
					String message = getString(R.string.ndb_not_authorized);
					Message msg = handler.obtainMessage(6, message);
					handler.sendMessage(msg);
				} else if (findViewById(R.id.jumpLayout).getVisibility() == View.VISIBLE) {
					findViewById(R.id.jumpLayout).setVisibility(View.GONE);	
				} else if (menuState == 1) {
					hideMenu();
				} else if (menuState == 0) {
					showMenu();
				}
				break;
			case KeyEvent.KEYCODE_A:
				if (menuState == 0) {
					if (event.isShiftPressed()) {
						handleMenuAction(14);
					}
				}
				break;
			case KeyEvent.KEYCODE_M:
				if (menuState == 0) {
					if (event.isShiftPressed()) {
						handleMenuAction(13);
					}
				}
				break;
			case KeyEvent.KEYCODE_BACK:
				if (menuState == 1) {
					hideMenu();
				} else if(findViewById(R.id.jumpLayout).getVisibility() == View.VISIBLE){
					findViewById(R.id.jumpLayout).setVisibility(View.GONE);	
				}else if (viewSwitcher.getDepth() > 1) {
					handleMenuAction(11);
				} else {
					closeReader();
				}
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The volume keys are consumed on release as well as on press. The d-pad centre closes a
		// layer, left and right turn pages, and up or down reset focus in the whole-mode or text
		// view.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP:
				return true;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				if (menuState == 0) {
					closeLayer();
					return true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (menuState == 0) {
					return handleMenuAction(4);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (menuState == 0) {
					return handleMenuAction(5);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (menuState == 0) {
					if (viewSwitcher.isShowing(new View[]{wholeModeView})) {
						wholeModeView.resetFocus();
					} else if (viewSwitcher.isShowing(new View[]{textLayerView})) {
						textLayerView.resetFocus();
					}
					return true;
				}
				break;
			default:
				break;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Adds offset to the view's left margin; the view's layout params must be RelativeLayout
	 * params. Layout is requested on the parent so the new margin is applied.
	 */
	private static void shiftLeftMargin(View root, View view, int offset) {
		RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		lparams.leftMargin += offset;
		root.requestLayout();
	}
	
	/**
	 * A reference to a whole page jumps to that page. Any other layer opens over the page with its
	 * entry animation.
	 */
	void showLayerInView(LayerRef ref) {
		Layer layer = document.findLayer(ref);
		if (layer == null) {
			LogUtil.error("not found layer. invalid ndb format");
		} else {
			if(layer instanceof PageLayer)
			{
				jumpToPage(ref.pageIndex);
			}
			else
			{
				showLayer(layer, getLayerAnimation(layer));
			}
		}
	}
	
	/**
	 * Image and compose layers share the preloaded entry animation, while text layers load a new
	 * one on each call. Other layer types get null, so they open without animation.
	 */
	private Animation getLayerAnimation(Layer layer) {
		Animation animation = null;
		if (layer instanceof ImageLayer || layer instanceof ComposeLayer) {
			animation = layerEntryAnim;
		} else if (layer instanceof TextLayer) {
			animation = AnimationUtils.loadAnimation(this, R.anim.text_layer_entry);
		}
		return animation;
	}
	
	/**
	 * Finishes a move by reusing thumb content. Forward (2): prev takes current, current takes
	 * next, and next is reloaded with pageIndex+1. Backward (1) is the mirror of this. Direction
	 * 3, set by jumpToPage, only reloads both neighbours. It always ends by clearing
	 * pendingDirection.
	 */
	final void applyPendingSwap() {
		if (pendingDirection == 2) {
			if (useDefaultSlide) {
				rotateThumbs(prevThumb, currentThumb, nextThumb);
			}
			useDefaultSlide = true;
			nextThumb.setBaseLayer(document.getPage(document.pageIndex + 1));
		} else if (pendingDirection == 1) {
			if (useDefaultSlide) {
				rotateThumbs(nextThumb, currentThumb, prevThumb);
			}
			useDefaultSlide = true;
			prevThumb.setBaseLayer(document.getPage(document.pageIndex - 1));
		} else if (pendingDirection == 3) {
			prevThumb.setBaseLayer(document.getPage(document.pageIndex - 1));
			nextThumb.setBaseLayer(document.getPage(document.pageIndex + 1));
		}
		thumbLayout.requestLayout();
		pendingDirection = 0;
	}
	
	/**
	 * Each thumb takes its content from the one after it, and the last is cleared. For example,
	 * with (prev, current, next): prev gets current's content, current gets next's, and next is
	 * emptied.
	 */
	private static void rotateThumbs(ThumbImageView ... thumbs) {
		if (thumbs.length > 0) {
			for (int i = 0; i < thumbs.length - 1; i++) {
				thumbs[i].setNext(thumbs[i + 1]);
			}
			thumbs[thumbs.length - 1].clearContent();
		}
	}
	
	/**
	 * For a page (or null) with an animation, the current thumb slides out with an
	 * AnimationEndListener, and the incoming neighbour slides the opposite way, keeping its end
	 * position. In this branch the thumbs are not swapped and animating stays set. Without an
	 * animation, the swap, the thumb display, the whole-mode refresh and the pending jump all
	 * happen at once. Any other layer opens in the view matching its type.
	 */
	private void showLayer(Layer layer, Animation animation) {
		if (layer == null || layer instanceof PageLayer) {
			if (animation != null) {
				wholeMode.isWholeMode();
				AnimationEndListener listener = new AnimationEndListener(this);
				animation.setAnimationListener(listener);
				animation.setFillEnabled(false);
				currentThumb.startAnimation(animation);
				if (pendingDirection == 2) {
					animation = AnimationFactory.createSlide(-ScreenInfo.screenWidth);
					animation.setFillAfter(true);
					nextThumb.startAnimation(animation);
				} else if (pendingDirection == 1) {
					animation = AnimationFactory.createSlide(ScreenInfo.screenWidth);
					animation.setFillAfter(true);
					prevThumb.startAnimation(animation);
				}
			} else {
				applyPendingSwap();
				showThumbs();
				if (wholeMode.isWholeMode()) {
					showCurrentLayer();
				}
				animating = false;
				processPendingJump();
			}
		} else {
			try {
				// A layer without data is silently not shown.
				if (layer.getData() == null) return;
				if (layer instanceof ImageLayer) {
					showLayerInView(imageLayerView, layer, animation);
				} else if (layer instanceof TextLayer) {
					showLayerInView(textLayerView, layer, animation);
				} else if (layer instanceof ComposeLayer) {
					showLayerInView(composeLayerView, layer, animation);
				}
			} catch (IOException e) {
				Toast.makeText(getApplicationContext(), R.string.file_not_exist,Toast.LENGTH_SHORT).show();
				LogUtil.error(e);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.fileFormatError,	Toast.LENGTH_SHORT).show();
				LogUtil.error(e);
			}
		}
	}
	
	/**
	 * Skipped in whole mode. The stored index is cleared before use so it can't fire twice, and
	 * only references whose type is 1 are opened, after the document's layer position is reset.
	 */
	final void processPendingJump() {
		if (pendingPage >= 0 && !wholeMode.isWholeMode()) {
			LayerRef ref = document.getLayerRef(pendingPage);
			pendingPage = -1;
			if (ref != null && ref.type == 1) {
				document.resetLayer();
				showLayerInView(ref);
			}
		}
	}
	
	/**
	 * Loads the layer into its view and pushes it onto the stack. The view is switched only if it
	 * isn't already current. Before an animation, the layer's index is taken from the document,
	 * and a failure there is ignored. The view is interactive only when the previous view was not
	 * one of the three layer views.
	 */
	private void showLayerInView(BaseLayerView layerView, Layer layer, Animation animation) throws IOException {
		layerView.setBaseLayer(layer, document.hasNextLayer(), document.hasNextPage());
		layerStack.push(layer);
		View activeView = viewSwitcher.getCurrent();
		if (activeView != layerView) {
			showGroup(layerView);
		}
		if (animation != null) {
			try {
				layer.setIndex(document.getIndex());
			} catch (IOException e) {
			}
			layerView.getView().startAnimation(animation);
		}
		boolean interactive = (activeView != imageLayerView) &&
		(activeView != textLayerView) &&
		(activeView != composeLayerView);
		layerView.setInteractive(interactive);
	}
	
	/**
	 * The thumb layout stands for currentThumb; any other current view is cast to BaseLayerView.
	 */
	@Override
	protected final BaseLayerView getCurrentLayerView() {
		View currentView = viewSwitcher.getCurrent();
		if (currentView == thumbLayout) {
			return currentThumb;
		}
		return (BaseLayerView) currentView;
	}
	
	/**
	 * status 0 slides the pages; other values, such as the 2 used during effects, move without
	 * animation. The stack is popped first, and each path that doesn't move pushes the entry back.
	 * An empty stack would make pop throw EmptyStackException.
	 */
	private void goToNextPage(int status) {
		if (!animating) {
			Layer layer = null;
			int size = layerStack.size();
			layer = layerStack.pop();
			// Only the page is open: advance the page. If there is no next page, the page entry is
			// pushed back.
			if (size == 1) {
				if (document.nextPage()) {
					pendingDirection = 2;
					Animation animation = null;
					if (status == 0) {
						animation = AnimationFactory.createSlide(-ScreenInfo.screenWidth);
						animating = true;
					}
					showLayer(document.getCurrentPage(), animation);
				} else {
					layerStack.push(layer);
				}
			} else if (size == 2) {
				if (document.nextLayer()) {
					Layer nextLayer = document.getCurrentLayer();
					if (nextLayer != null) {
						layer.release();
						showLayer(nextLayer, getLayerAnimation(nextLayer));
					} else {
						layerStack.push(layer);
					}
				} else {
					layer.release();
					if (document.nextPage()) {
						pendingPage = 0;
						pendingDirection = 2;
					} else {
						pendingDirection = 0;
					}
					showLayer(document.getCurrentPage(), null);
				}
			} else {
				closeLayer();
			}
		}
	}
	
	/**
	 * Mirror of goToNextPage. Leaving the first layer moves to the previous page and keeps
	 * pendingPage at Integer.MAX_VALUE.
	 */
	private void goToPrevPage(int status) {
		if (!animating) {
			Layer layer = null;
			int size = layerStack.size();
			layer = layerStack.pop();
			if (size == 1) {
				if (document.prevPage()) {
					pendingDirection = 1;
					Animation animation = null;
					if (status == 0) {
						animation = AnimationFactory.createSlide(ScreenInfo.screenWidth);
						animating = true;
					}
					showLayer(document.getCurrentPage(), animation);
				} else {
					layerStack.push(layer);
				}
			} else if (size == 2) {
				if (document.prevLayer()) {
					Layer prevLayer = document.getCurrentLayer();
					if (prevLayer != null) {
						layer.release();
						showLayer(prevLayer, getLayerAnimation(prevLayer));
					} else {
						layerStack.push(layer);
					}
				} else {
					layer.release();
					if (document.prevPage()) {
						pendingPage = Integer.MAX_VALUE;
						pendingDirection = 1;
					} else {
						pendingDirection = 0;
					}
					showLayer(document.getCurrentPage(), null);
				}
			} else {
				closeLayer();
			}
		}
	}
	
	/**
	 * Drops every open layer, leaves only the current page on the stack, and shows the thumb view.
	 */
	final void showThumbs() {
		layerStack.clear();
		layerStack.push(document.getCurrentPage());
		showGroup(thumbLayout);
	}
	
	/**
	 * Hides the layer views and pops one layer, but never the bottom page entry. Back in the thumb
	 * view, the current thumb is told which layer index the document is now at. Always returns
	 * true.
	 */
	private boolean closeLayer() {
		viewSwitcher.hideAll();
		if (layerStack.size() > 1) {
			layerStack.pop();
		}
		inJumpMode = false;
		if (viewSwitcher.isShowing(new View[]{thumbLayout})) {
			currentThumb.setLayerIndex(document.getLayerIndex());
		}
		rootLayout.requestLayout();
		return true;
	}
	
	/**
	 * A failed gotoPage is logged and the current page is still shown. Setting pendingDirection 3
	 * makes showLayer's path without animation reload both neighbours.
	 */
	final void jumpToPage(int pageIndex) {
		inJumpMode = false;
		try {
			document.gotoPage(pageIndex);
		} catch (Exception e) {
			LogUtil.error(e);
		}
		final PageLayer layer = document.getCurrentPage();
		currentThumb.setBaseLayer(layer);
		pendingDirection = 3;
		showLayer(layer, null);
		if (layer.hasFlag((short) 3)) {
			if (inJumpMode) {
				viewSwitcher.hideAll();
			}
			viewSwitcher.hideAll();
			rootLayout.requestLayout();
		}
	}
	
	/**
	 * Cleared while tryTurnPage runs and restored in its finally block, so a call arriving in the
	 * meantime is ignored.
	 */
	private volatile boolean canJump = true;
	
	/**
	 * Direction 2000 is forward and 2001 is backward. Effect type 0 turns the page straight away
	 * with jumpToPage; 1 uses FlipEffect, 4 uses FadeEffect, and any other value uses the base
	 * PageEffect. Once the effect has started, the document advances without a slide (status 2),
	 * so the effect plays while the thumbs already show the new page.
	 */
	private synchronized void startEffect(int effectCode, int direction) {
		try {
			if (effectRunning) return;
			int effect = settings.getEffectType();
			if( effect == 0){
				if (direction == 2000) {
					jumpToPage(document.pageIndex + 1);
				} else if (direction == 2001) {
					jumpToPage(document.pageIndex - 1);
				}
				return;
			}
			PageEffect pageEffect;
			if(effect == 1){
				pageEffect = new FlipEffect();
			}else if(effect == 4){
				pageEffect = new FadeEffect();
			}else{
				pageEffect = new PageEffect();
			}
			try{
				pageEffect.setCurrentBitmap(LayerBitmapUtil.capture(currentThumb));
				if (direction == 2000) {
					pageEffect.setNextBitmap(LayerBitmapUtil.capture(nextThumb));
				} else if (direction == 2001) {
					pageEffect.setPrevBitmap(LayerBitmapUtil.capture(prevThumb));
				}
				pageEffect.setListener(this);
			}catch(Throwable er){
				System.gc(); 
				if(settings.getEffectType() != 0){
					settings.setEffectType(0);
					ToastUtil.show(R.string.hint_close_zine_effect, 1);
				}
				if (direction == 2000) {
					jumpToPage(document.pageIndex + 1);
				} else if (direction == 2001) {
					jumpToPage(document.pageIndex - 1);
				}
				return;
			}
			pageEffect.init();
			pageEffect.load();
			pageEffect.setWidth(ScreenInfo.screenWidth);
			pageEffect.setHeight(ScreenInfo.screenHeight);
			pageEffect.setEffectCode(effectCode);
			pageEffect.setDirection(direction);
			effectView.setSpeed(settings.getEffectSpeed());
			// The effect listener is created on first use and then reused for every later effect.
			if (effectView.start(effect, pageEffect, effectListener != null ? effectListener: (effectListener = new EffectCallbackImpl(this)))) {
				effectRunning = true;
				if (direction == 2000) {
					goToNextPage(2);
				} else if (direction == 2001) {
					goToPrevPage(2);
				}
				effectView.setPhrase(effectCode);
				effectView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			System.gc(); 
			if(settings.getEffectType() != 0){
				settings.setEffectType(0);
				ToastUtil.show(R.string.hint_close_zine_effect, 1);
			}
			if (direction == 2000) {
				jumpToPage(document.pageIndex + 1);
			} else if (direction == 2001) {
				jumpToPage(document.pageIndex - 1);
			}
		}
	}
	
	/**
	 * At the last page, an ad is shown if one is ready, and otherwise a toast appears. At the
	 * first page a toast appears. Both toasts are skipped while an effect is running.
	 */
	private void turnPage(boolean forward) {
		if (document != null) {
			if (forward) {
				if (document.hasNextPage()) {
					tryTurnPage(2000);
				} else if (adView.isReady()) {
					viewSwitcher.showView(adView);
					adView.show();
				} else if (!effectRunning) {
					showToast(R.string.last_page);
				}
			} else if (document.hasPrevPage()) {
				tryTurnPage(2001);
			} else if (!effectRunning) {
				showToast(R.string.first_page);
			}
		}
	}
	
	/**
	 * If an open layer is pending (pendingPage set) and the document can skip, the page moves
	 * without an effect; otherwise the effect is started with code 1004 forward or 1005 backward.
	 * trace stays false when the document isn't ready and also when a running effect was
	 * cancelled. In both cases message 3 with the direction is queued after 50 ms, replacing any
	 * earlier one, so only one retry is waiting.
	 */
	final void tryTurnPage(int direction) {
		boolean trace = false;
		if (canJump) {
			try {
				canJump = false;
				if (document != null && document.isReady()) {
					if (effectRunning) {
						effectView.cancelEffect();
					} else {
						if (direction == 2000) {
							if (pendingPage >= 0 && document.canSkipToNext()) {
								goToNextPage(2);
							} else {
								startEffect(1004, 2000);
							}
						} else if (direction == 2001) {
							if (pendingPage >= 0 && document.canSkipToPrev()) {
								goToPrevPage(2);
							} else {
								startEffect(1005, 2001);
							}
						}
						trace = true;
					}
				}
				// not ready yet; retry shortly
				if (!trace) {
					handler.removeMessages(3);
					Message message = handler.obtainMessage(3, Integer.valueOf(direction));
					handler.sendMessageDelayed(message, 50L);
				}
			} catch (Exception er) {
				LogUtil.error(er);
			} finally {
				canJump = true;
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSkinChanged(boolean changed){
		if(rootLayout != null){
			// The background is set to white before the superclass handles the skin change.
			rootLayout.setBackgroundColor(Color.WHITE);
		}
		super.onSkinChanged(changed);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		document = null;
		if (this.adView != null) {
			this.adView.release();
		}
	}
	
	/**
	 * Recycles each thumbnail bitmap that is non-null and not yet recycled, then drops the array.
	 * Every entry must be a BitmapDrawable for the cast to succeed.
	 */
	@Override
	public void finish() {
		super.finish();
		if (null != pageThumbs) {
			for (int i = 0; i < pageThumbs.length; i++) {
				if (null != pageThumbs[i]) {
					if (null != ((BitmapDrawable) pageThumbs[i]).getBitmap()) {
						if(!((BitmapDrawable) pageThumbs[i]).getBitmap().isRecycled()){
							((BitmapDrawable) pageThumbs[i]).getBitmap().recycle();
							pageThumbs[i] = null;
						}
					}
				}
			}
			pageThumbs = null;
		}
	}
	
	@Override
	protected final void addBookmarkFromMenu() {
		BookmarkCallback callback = new BookmarkCallback(this);
		showAddBookmarkView(document.getFilePath(), document.getTitle(), 0L, 
				getReadProgress(), document.pageIndex, callback);
	}
	
	@Override
	protected final void showMenu() {
		super.showMenu();
		// menuState 1 marks the menu as open; the touch and key handlers check it.
		menuState = 1;
		titleLayout.setOnClickListener(menuClickListener);
		TextView viewModeButton = (TextView) findViewById(R.id.text_menu_item_4);
		viewModeButton.setText(wholeMode.getModeText());
		// The view-mode button can't be clicked while the ad view is showing.
		viewModeButton.setClickable(!viewSwitcher.isShowing(new View[]{adView}));
		if (wholeMode.isWholeMode()) {
			viewModeButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_whole_selector), null, null);
		} else {
			viewModeButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.menu_focus_selector), null, null);
		}
		SkinManager.getInstance().applySkin(viewModeButton, false);
		menuLayout.setVisibility(View.VISIBLE);
		menuLayout.startAnimation(showAnim);
	}
	
	@Override
	public boolean isNeedExcuteFlingExit() 
	{
		// True only while the menu layout exists and is visible.
		return menuLayout != null && menuLayout.getVisibility() == View.VISIBLE;
	}
	
	@Override
	protected final void hideMenu() {
		super.hideMenu();
		menuState = 0;
		rootLayout.requestLayout();
		menuLayout.setVisibility(View.GONE);
		menuLayout.startAnimation(hideAnim);
	}
	
	/**
	 * Returns pageIndex/pageCount, except that the last page counts as 1.0. For example, with 10
	 * pages, index 4 gives 0.4 and index 9 gives 1.0. With one page or none, the test fails and
	 * 1.0 is returned, so no division takes place.
	 */
	private float getReadProgress() {
		if (document.pageIndex < document.getPageCount() - 1) {
			return (float) document.pageIndex / document.getPageCount();
		}
		return 1.0f;
	}
	
	@Override
	protected final boolean isBookmarked() {
		// A bookmark is matched by file path, location 0 and page index, the same values used when
		// bookmarks are added.
		return hasBookMark(document.getFilePath(), 0L, document.pageIndex);
	}
	
	@Override
	protected final boolean removeBookmark() {
		return delectBookMark(document.getFilePath(), -1, document.getTitle(), 0L, document.pageIndex, 0);
	}
}
