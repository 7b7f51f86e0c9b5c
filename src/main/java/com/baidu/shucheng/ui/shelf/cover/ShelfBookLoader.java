/*
 * Base shelf controller that lists a directory's folders and book files, turns them into BookItem
 * entries and serves their covers. setDirectory drives the pipeline: it stops queued scans, then
 * scanDirectory sorts entries into file and folder lists and saves BookRecords. mergeFiles puts
 * folders before files, rebuildBooks fills one BookItem per entry, and notifyBooksChanged saves
 * the names and informs listeners. loadCover checks an in-memory cache, then cover files on disk,
 * and may queue a CoverLoadTask whose result returns through handler. release shuts the queue,
 * recycles cached bitmaps and sets the queue and cache to null.
 */
package com.baidu.shucheng.ui.shelf.cover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng.ui.shelf.ShelfFragment;
import com.baidu.shucheng.ui.shelf.ShelfView;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.book.BookReaderHelper;
import com.baidu.shucheng91.bookshelf.BookFileClassifier;
import com.baidu.shucheng91.bookshelf.BookFileHelper;
import com.baidu.shucheng91.bookshelf.BookFileNames;
import com.baidu.shucheng91.bookshelf.BookRecord;
import com.baidu.shucheng91.bookshelf.BookStatus;
import com.baidu.shucheng91.bookshelf.FileDisplayType;
import com.baidu.shucheng91.bookshelf.ScanTaskQueue;
import com.baidu.shucheng91.bookshelf.ShelfFileFilter;
import com.baidu.shucheng91.bookshelf.ShelfManager;
import com.baidu.shucheng91.bookshelf.ShelfPaths;
import com.baidu.shucheng91.bookshelf.cache.BitmapLruCache;
import com.baidu.shucheng91.favorite.FavoriteBooks;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.TimeUtils;
import com.baidu.shucheng91.util.file.FileCopyHelper;
import com.baidu.shucheng91.zone.ZoneManager;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 书架控制器，管理书架的排列，显示
 * 
 */
public class ShelfBookLoader {
	
	/**当前书架目录*/
	protected File shelfDir;
	
	/**是否在书架根目录*/
	private boolean isRootDir = true;
	/**当前路径下的所有文件夹和书籍文件*/
	private ArrayList<File> bookFiles = new ArrayList<File>();
	/**当前路径下的书籍文件（不含文件夹）*/
	private ArrayList<File> fileItems = new ArrayList<File>();
	/**书架文件夹 */
	private ArrayList<File> folderItems = new ArrayList<File>();
	/**扫描任务线程 */
	private ScanTaskQueue scanTasks = null;
	/**判断文件是否需要在书架显示 */
	private BookFileClassifier bookFilter;
	
	/**书籍附加信息（名称、作者、时间）*/
	public ZoneManager zoneManager;
	
	/**
	 * The capacity argument is 2 * 1024 * 1024 = 2,097,152. Keys are the file path, or key plus
	 * suffix when the item has no file, as built in loadCover.
	 */
	private BitmapLruCache<String, Bitmap> coverCache = new BitmapLruCache<String, Bitmap>(2 * 1024 * 1024);
	
	/**书籍信息/封面改变监听*/
	protected List<BookInfosChangeListener> listeners = new ArrayList<BookInfosChangeListener>();
	
	/**书架书籍的封面获取完成之后的主线程Handler*/
	Handler handler = new ShelfMessageHandler(this);
	
	/**书架书籍列表*/
	protected ArrayList<BookItem> books = new ArrayList<BookItem>();
	/**
	 * Stays null until createView runs, which is why every use checks it.
	 */
	protected ShelfView shelfView;
	
	public ShelfBookLoader() {
		initFilters();
		// The queue is created with 1 and serves loadCoverAsync.
		scanTasks = new ScanTaskQueue(1);
	}
	
	/**
	 * 注册书籍信息/封面改变监听器
	 * 
	 * @param l 新添加的监听器
	 */
	public void addListener(BookInfosChangeListener l) {
		// Null and already-registered listeners are rejected with exceptions rather than ignored.
		if (l == null) {
			throw new IllegalArgumentException("bookInfosChangeListener不能为空");
		}
		
		synchronized (listeners) {
			if (listeners.contains(l)) {
				throw new IllegalStateException("bookInfosChangeListener " + l + " 已经注册");
			}
			
			listeners.add(l);
		}
		
	}
	
	/**
	 * 切换书架书籍目录
	 * 
	 * @param f 书架目录
	 * @return true 切换成功 false 切换失败
	 */
	public boolean setDirectory(File f) {
		boolean suc = false;
		// Only an existing directory is accepted; otherwise nothing changes and false is returned.
		if (f != null && f.exists() && !f.isFile()) {
			/*切换目录之前，先停止目录下书籍封面和标识搜索*/
			if(scanTasks != null) {
				// Pending cover tasks for the old directory are cancelled and the queue is shut
				// down before the switch.
				scanTasks.cancelAll();
				scanTasks.shutdown();
			}
			/*扫描目录，重建书籍信息，通知监听器*/
			shelfDir = f;
			// shelfDir must be set first because scanDirectory reads it; mergeFiles then builds
			// bookFiles, which rebuildBooks reads, so the order matters.
			scanDirectory();
			
			mergeFiles();
			rebuildBooks();
			
			notifyBooksChanged();		
			suc = true;
		}
		return suc;
	}
	
	public void release() {
		if (shelfView != null) {
			shelfView.release();
		}
		/*停止子线程封面和标识搜索*/
		if (scanTasks != null) {
			scanTasks.cancelAll();
			scanTasks.shutdown();
		}
		scanTasks = null;
		
		// Keys are collected first, then each cached bitmap is fetched and recycled unless it is
		// already recycled.
		ArrayList<String> keys = new ArrayList<String>();
		if (coverCache != null) {
			for (String key : coverCache.snapshot().keySet()) {
				keys.add(key);
			}
		}
		for (int i = 0; i < keys.size(); i++) {
			Bitmap bitmap = coverCache.get(keys.get(i));
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		coverCache = null;
		
	}
	
	/** 通知书籍信息有变更 */
	public void notifyBooksChanged() {
		// Requires shelfDir to be set, so it is meant to run after a successful setDirectory.
		BookFileNames.saveBookNames(shelfDir.getAbsolutePath(), books);
		for(BookInfosChangeListener l : listeners){
			l.onBooksChanged(books);
		}
	}
	
	public ArrayList<BookItem> getBooks() {
		return this.books;
	}
	
	/**
	 * 实时加载封面，无封面，记录，后台加载，不记录。
	 * <p>流程：查缓存 -> 查文件或内存缓存 -> 创建加载异步任务加载封面</p>
	 * <p>加载到封面之后，会回调监听器通知，加载是否成功。</p>
	 * 
	 * @param item 加载封面书籍对应BookItem
	 * @param view 加载封面的View
	 * @param retryAsync 是否允许加载异步封面任务
	 * @param callback CoverCallback监听器
	 */
	public void loadCover(BookItem item, View view, boolean retryAsync, CoverCallback callback) {
		// For example, a file at /sdcard/a.txt gives the key /sdcard/a.txt; with no file, key k1
		// and suffix .epub give k1.epub.
		StringBuffer sb = new StringBuffer("");
		if (item.getFile() != null) {
			sb.append(item.getFile().getPath());
		} else {
			if (item.getKey() != null)   sb.append(item.getKey());
			if (item.getSuffix() != null)   sb.append(item.getSuffix());
		}
		String key = sb.toString();
		if (coverCache.get(key) != null) {
			callback.onCoverLoaded(item, view, coverCache.get(key));
		} else {
			/* 缓存中没有封面时，从封面文件加载 */
			if (callback != null && view != null) {
				// Folders and items without a file always report a null cover.
				if (item.getFile() == null || item.getFile().isDirectory()) {
					callback.onCoverLoaded(item, view, null);
				} else if (!BookFileNames.hasCover(item.getFile().getAbsolutePath())) {
					// Even when hasCover is false, an existing cover path is decoded; this branch
					// never starts a background load.
					File dir = new File(BookFileNames.getCoverPath(item.getFile().getAbsolutePath()));
					if (dir.exists()) {
						Bitmap bitmap = getCover(item);
						if (bitmap != null && !bitmap.isRecycled()) {
							coverCache.put(key, bitmap);
							callback.onCoverLoaded(item, view, bitmap);
						} else {
							callback.onCoverLoaded(item, view, null);
						}
					} else {
						callback.onCoverLoaded(item, view, null);
					}
				} else {
					Bitmap bitmap = getCover(item);
					if (bitmap != null && !bitmap.isRecycled()) {
						coverCache.put(key, bitmap);
						callback.onCoverLoaded(item, view, bitmap);
					} else {
						// A null cover is reported at once. The background task is queued only
						// when retryAsync is set and the path is not excluded, so a later handler
						// message for the same view may follow.
						callback.onCoverLoaded(item, view, null);
						/* 允许联网获取时，后台获取封面 */
						if (retryAsync && !ShelfManager.getInstance().isExcluded(item.getFile().getAbsolutePath())) {
							loadCoverAsync(item, view, callback);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 获取书架中的文件或文件夹封面图。（默认尺寸）
	 * 
	 * @param book 书架文件或文件夹
	 * @return 书籍封面，书架文件夹封面
	 */
	public Bitmap getCover(BookItem book) {
		return decodeCover(book, false);
	}
	
	/**
	 * 获取书架中的文件或文件夹封面图
	 * 
	 * @param book 书架文件，或文件夹
	 * @param large 是否需要放大效果
	 * @return 背景图
	 */
	public Bitmap decodeCover(BookItem book, boolean large) {
		Bitmap cover = null;
		// Requires a non-null file; the thumbnail is loaded only when the cover path exists, and
		// large is passed through to loadThumbnail.
		String path = BookFileNames.getCoverPath(book.getFile().getAbsolutePath());
		if (path != null && new File(path).exists())
			cover = ShelfManager.getInstance().loadThumbnail(book.getFile().getAbsolutePath(), large);
		// A recycled bitmap is treated the same as no cover.
		if (cover == null || cover.isRecycled()) {
			return null;
		}
		return cover;
	}
	
	/**
	 * 获取默认封面样式
	 * 
	 * @return 默认封面背景图
	 */
	public static Bitmap decodeDefaultCover(String suffix) {
		Bitmap back = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 stores two bytes per pixel instead of ARGB_8888's four.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inJustDecodeBounds = false;
			
			if(suffix == null){
				back = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.bookshelf_default_booklist, opt);
			}else{
				// Matching uses a case-sensitive endsWith, so book.epub gets the epub icon while
				// book.EPUB or an unknown extension falls to the default list icon; a null suffix
				// also gets the default.
				if(suffix.endsWith(".txt") ){
					back = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.ic_book_type_txt, opt);
				}else if(suffix.endsWith(".epub")){
					back = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.ic_book_type_epub, opt);
				}else if(suffix.endsWith(".pdf")){
					back = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.ic_book_type_pdf, opt);
				}else if(suffix.endsWith(".umd")){
					back = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.ic_book_type_umd, opt);
				}else if(suffix.endsWith(".chm")){
					back = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.ic_book_type_chm, opt);
				}else if(suffix.endsWith(".html")){
					back = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.ic_book_type_html, opt);
				}else if(suffix.endsWith(".ndb")){
					back = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.ic_book_type_ndb, opt);
				}else if(suffix.endsWith(".ndz")){
					back = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.ic_book_type_ndz, opt);
				}else if(suffix.endsWith(".ndl")){
					back = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.ic_book_type_ndl, opt);
				}else{
					back = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.bookshelf_default_booklist, opt);
				}
			}
		} catch (Throwable e) {
			// Any decode error is printed and null is returned.
			e.printStackTrace();
		}
		return back;
	}
	
	/**
	 * 获取默认书签样式
	 * 
	 * @return 默认书签背景图
	 */
	public Bitmap getFolderCover() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inJustDecodeBounds = false;
		
		// The bitmap is decoded again on every call; it is not put in coverCache.
		return BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(),
				R.drawable.bookshelf_default_bklist, opt);
	}
	
	/**
	 * 执行打开书籍操作
	 * 
	 * @param book 书籍slot
	 */
	public void onOpenBook(BookItem book) {
		// The base version only shows a toast; LocalShelfLoader overrides it.
		ToastUtil.showShort("open Book process ");
	}
	
	/**
	 * 删除书架上的书籍
	 * 
	 * @param book 要删除的书籍
	 */
	public void removeBook(BookItem book) {
		for (BookItem bk : books) {
			// Compares files with equals and removes only the first match; breaking right after
			// remove keeps the for-each loop from continuing over the changed list.
			if (bk.getFile().equals(book.getFile())) {
				books.remove(bk);
				break;
			}
		}
	}
	
	/**
	 * 异步获取书籍封面
	 * 
	 * @param item 异步获取封面书籍
	 * @param view 获取封面View
	 * @param callback CoverCallback监听器
	 */
	private void loadCoverAsync(BookItem item, View view, CoverCallback callback) {
		// Does nothing once release has set the queue to null.
		if (scanTasks != null) {
			File book = item.getFile();
			CoverLoadTask task = new CoverLoadTask(this, book, item, view,callback);
			scanTasks.submit(task);
		}
	}
	
	/**
	 * 触发对于指定的的目录更新(扫描当前目录的变化)
	 * 
	 * @param path 指定的文件夹
	 * 
	 */
	void scanPath(String path) {
		if (!TextUtils.isEmpty(path)) {
			File f = new File(path);
			ArrayList<File> files = BookFileNames.listBooks(f);
			// A null or empty listing clears the directory's temp file; otherwise ShelfManager
			// rebuilds the directory from the listed books. CoverLoadTask calls this on its worker
			// thread.
			boolean delete = files == null || files.size() <= 0 || files.size() == 0;
			if (delete) {
				cleanupTempFile(f, files);
			} else {
				
				ShelfManager.getInstance().rebuildDirectory(new File(path), files, false);
			}
		}
	}
	
	private void cleanupTempFile(File file, ArrayList<File> files) {
		// writeTempFile returns a path; the file at that path is deleted if it exists.
		String filter = ShelfManager.getInstance().writeTempFile(file, files, true);
		if (!TextUtils.isEmpty(filter)) {
			File f = new File(filter);
			if (f.exists()) {
				f.delete();
			}
		}
	}
	
	/**
	 * 扫描当前书架路径。
	 * 
	 * <p>文件夹没有标识，判断能否显示，
	 * 文件夹不需要扫描。
	 * 文件，查看是否已经扫描过。过滤文件。</p>
	 * 
	 */
	private void scanDirectory() {
		// The root is either the private path or the SD path, compared ignoring case.
		isRootDir = shelfDir.getAbsolutePath().equalsIgnoreCase(PathUtils.getPrivatePath()) 
					|| shelfDir.getAbsolutePath().equalsIgnoreCase(PathUtils.getSdPath());
		File path = shelfDir;
		fileItems.clear();
		folderItems.clear();
		if (isRootDir) {
			for (int k = 0; k < 1; k++) {
				File[] files = null;
				if (k == 0) {
					files = path.listFiles();
				} else {
					File rootDir = ShelfPaths.getRootDir();
					if (rootDir != null) {
						files = rootDir.listFiles();
					} else {
						break;
					}
				}
				if (files != null && files.length > 0) {
					FileDisplayType displayType = FileDisplayType.NoNeed;
					for (int i = 0; i < files.length; i++) {
						// Only entries classified NeedDisplay are kept, split into files and
						// folders.
						displayType = bookFilter.classify(files[i]);
						if (displayType == FileDisplayType.NeedDisplay) {
							if (files[i].isFile()) {
								fileItems.add(files[i]);
							} else {
								folderItems.add(files[i]);
							}
						}
					}
				}
			}
			// Favorites are added to the file list only at the root.
			addFavorites(fileItems);
		} else {
			// Outside the root, ShelfFileFilter decides which entries are kept and bookFilter is
			// not used.
			File[] files = FileCopyHelper.listFiles(path,
					new ShelfFileFilter(DensityUtil.getAppContext()), false, true);
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
						if (files[i].isFile()) {
							fileItems.add(files[i]);
						} else {
							folderItems.add(files[i]);
						}
				}
			}
		}
		// The flag is read before markScanned, so the first visit to a directory sees false and
		// saveBooks filters out hidden entries.
		boolean scanned = BookFileHelper.checkFlag(path.getAbsolutePath(), false);
		saveBooks(fileItems, folderItems, scanned);
		BookFileHelper.markScanned(path);
	}
	
	/**加载收藏信息，并将收藏添加到书架显示书籍列表中*/
	private void addFavorites(ArrayList<File> fileItems2) {
		if (fileItems2 != null) {
			FavoriteBooks favorite = FavoriteBooks.getInstance();
			// Favorites are loaded on first use only.
			if(!favorite.isLoaded()) favorite.load();
			fileItems2.addAll(favorite.getFavoriteFiles());
		}
	}
	
	/**合并书籍列表*/
	private void mergeFiles() {
		if (bookFiles != null)
			bookFiles.clear();
		// Folders are added before files, so the rebuilt books list shows folders first.
		bookFiles.addAll(folderItems);
		bookFiles.addAll(fileItems);
	}
	
	
	/**
	 * 为文件和文件夹创建BookRecord并保存。
	 * 
	 * @param fileItems2 文件列表
	 * @param folderItems2 文件夹列表
	 * @param scanned true 扫描过了，false 未扫描过
	 */
	private void saveBooks(ArrayList<File> fileItems2, ArrayList<File> folderItems2, boolean scanned) {
		if (fileItems2 != null) {
			ArrayList<File> allItems = new ArrayList<File>();
			int count = fileItems2.size();
			// On a first scan, hidden files and folders are dropped; for example, 3 files with 1
			// hidden plus 2 visible folders give 4 records. Once scanned, only the file list is
			// used and folders get no record.
			if (!scanned) {
				for (int i = 0; i < count; i++) {
					if (!BookFileHelper.isHidden(fileItems2.get(i).getAbsolutePath())) {
						allItems.add(fileItems2.get(i));
					}
				}
				count = folderItems2.size();
				for (int i = 0; i < count; i++) {
					if (!BookFileHelper.isHidden(folderItems2.get(i).getAbsolutePath())) {
						allItems.add(folderItems2.get(i));
					}
				}
			} else {
				allItems = fileItems2;
			}
			count = allItems.size();
			// Every record in one batch shares this timestamp and the NEW status.
			long currentTime = System.currentTimeMillis();
			ArrayList<BookRecord> records = new ArrayList<BookRecord>();
			for (int i = 0; i < count; i++) {
				String path = allItems.get(i).getAbsolutePath();
				// 如果要隐藏则跳过
				if (scanned || !BookFileHelper.isHidden(path)) {
					BookRecord record = BookFileHelper.createRecord(path, currentTime, BookStatus.NEW);
					records.add(record);
				}
			}
			// Records are saved as one batch, then each record's status is set by path.
			BookFileHelper.saveRecords(records);
			for(BookRecord record : records){
				BookFileHelper.setStatus(record.path, record.status);
			}
		}
	}
	
	/** 重构图书信息 */
	private void rebuildBooks() {
		// The list is rebuilt from bookFiles in the same order, so existing BookItem objects and
		// their checked state are replaced.
		books.clear();
		for (File f : bookFiles) {
			BookItem item = new BookItem(f);
			fillBookInfo(item);
			books.add(item);
		}
	}
	
	/**
	 * 填充BookItem中的信息
	 * 
	 * @param book 需要填充信息的BookItem
	 */
	private void fillBookInfo(BookItem book) {
		String path = book.getFile().getAbsolutePath();
		book.setTitle(BookFileHelper.getTitle(path));
		// Reading progress is set only in display mode 0, and fillZoneInfo overwrites the
		// description whenever zoneManager exists.
		if (AppSettings.getInstance().getShelfDisplayMode() == 0)
			book.setDescription(BookReaderHelper.getProgress(book.getFile().getAbsolutePath(), book.getKey()));
		// Kind is 1 when BookFileHelper.checkFlag is true for the path, otherwise 0.
		book.setKind(BookFileHelper.checkFlag(path, book.getFile().isDirectory()) ? 1 : 0);
		fillZoneInfo(book);
	}
	
	/**
	 * 用zoneManager中的信息填充BookItem
	 * 
	 * @param book BookItem
	 */
	protected void fillZoneInfo(BookItem book) {
		if (zoneManager != null) {
			book.setDescription(zoneManager.getName(book.getKey()));
			book.setSubtitle(zoneManager.getAuthor(book.getKey()));
			// The zone time is multiplied by 1000 before formatting, so it is treated as seconds;
			// 1000 becomes 1,000,000 ms.
			book.setTimeText(TimeUtils.formatTime(zoneManager.getTime(book.getKey()) * 1000l));
		}
	}
	
	/**
	 * 获取当前目录
	 * 
	 * @return 当前目录
	 */
	public File getDirectory() {
		return shelfDir;
	}
	
	/**
	 * 初始化文件过滤条件
	 */
	private void initFilters() {
		// The three resource arrays are read and the classifier is built only once.
		if (bookFilter == null) {
			String[] availableExts = DensityUtil.getAppContext().getResources().getStringArray(R.array.book_extension);
			String[] displayExts = DensityUtil.getAppContext().getResources()
					.getStringArray(R.array.book_shelf_extension);
			String[] exceptNames = DensityUtil.getAppContext().getResources()
					.getStringArray(R.array.book_shelf_except_name);
			bookFilter = new BookFileClassifier(availableExts, displayExts, exceptNames);
		}
	}
	
	public View createView(ShelfFragment shelf) {
		// The view is created once and reused by later calls; the second constructor argument is
		// null.
		if (shelfView == null) {
			shelfView = new ShelfView(shelf, null);
		}
		return shelfView.getView();
	}
	
	public void pauseView() {
		// Does nothing before createView.
		if (shelfView != null) {
			shelfView.pause();
		}
	}
}
