/*
 * Local shelf controller that adds multi-select, deletion and opening books through a file browser
 * to ShelfBookLoader. Selection lives in each BookItem's checked flag in the inherited books list.
 * The toggle, select-all and count methods walk that list. showDeleteDialog copies the checked
 * items into a new list and hands it through the dialog to DeleteConfirmListener. Zone metadata is
 * loaded once at construction unless hasLocked is set. Opening a book passes the file to
 * FileBrowserHelper, then removes its database record and zone entry.
 */
package com.baidu.shucheng.ui.shelf.cover;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.baidu.shucheng.ui.common.MessageDialog;
import com.baidu.shucheng.ui.frame.BaseActivity;
import com.baidu.shucheng.ui.shelf.ShelfFragment;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.book.BookDatabase;
import com.baidu.shucheng91.bookshelf.BookFileHelper;
import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;
import com.baidu.shucheng91.zone.ZoneManager;
import com.nd.android.pandareaderlib.util.Logger;

import java.io.File;
import java.util.ArrayList;

public class LocalShelfLoader extends ShelfBookLoader {
	
	Handler handler2 = new DeleteResultHandler(this); 
	/**
	 * Package-visible so DeleteConfirmListener can reach getWaiting on it.
	 */
	BaseActivity activity;
	private FileBrowserHelper fileBrowser;
	
	public LocalShelfLoader(BaseActivity activity, boolean hasLocked) {
		this.activity = activity;
		fileBrowser = FileBrowserHelper.create(this.activity);
		initZone(hasLocked);
	}
	
	private void initZone(boolean hasLocked) {
		// The manager is created only once; with hasLocked true it stays unloaded, and load
		// otherwise reports to a ZoneLoadListener bound to this loader.
		if (zoneManager == null) {
			zoneManager = new ZoneManager();
			if(! hasLocked){
				zoneManager.load(null, new ZoneLoadListener(this));
			}
			
		}
	}
	
	/**
	 * 切换指定路径书籍的选中状态
	 * 
	 * @param path 对象路径
	 */
	public void toggleChecked(String path) {
		try {
			// Matches on the file's toString and toggles only the first match; an item with a null
			// file throws, and the exception is printed and swallowed.
			for(int i=0;i<books.size();i++){
				BookItem book = books.get(i);
				if(book.getFile().toString().equals(path)){
					book.setChecked(!book.isChecked());
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 切换bookitem 选中状态
	 * 
	 * @param book bookItem
	 */
	public void toggleChecked(BookItem book) {
		try {
			for(int i=0;i<books.size();i++){
				BookItem book_again = books.get(i);
				// Matches by path string, so a different BookItem instance for the same file
				// toggles the list's own item, not the argument.
				if(book_again.getFile().toString().equals(book.getFile().toString())){
					book_again.setChecked(!book_again.isChecked());
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置bookitem 为选中或者未选中状态
	 * 
	 * @param has_checked true为选中状态，false为undo
	 */
	public void setAllChecked(boolean has_checked) {
		try {
			for(int i=0;i<books.size();i++){
				BookItem book = books.get(i);
				book.setChecked(has_checked);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 
	 * 获取选中的书籍数量
	 * 
	 * @return count 当前选中的数量
	 */
	public int getCheckedCount() {
		int count = 0;
		try {
			// For example, 3 checked of 5 items gives 3; if an exception occurs, the count reached
			// so far is returned.
			for(int i=0;i<books.size();i++){
				BookItem book = books.get(i);
				count = count + (book.isChecked() ? 1 : 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**显示删除选中书籍的确认对话框*/
	public void showDeleteDialog() {
		// A snapshot of the checked items, so later toggles do not change what the dialog will
		// delete; its size fills the dialog message.
		final ArrayList<BookItem> selects = new ArrayList<BookItem>();
		for(int i=0;i<books.size();i++){
			BookItem student=books.get(i);
			if(student.isChecked()){
				selects.add(books.get(i));
			}
		}
		Dialog dialog = createDeleteDialog(selects);
		dialog.show();
	}
	
	/**删除书籍确认对话框*/
	private Dialog createDeleteDialog(final ArrayList<BookItem> books ) {
		MessageDialog dialog = new MessageDialog(activity,
				activity.getString(R.string.hint_delete_books_title),
				activity.getString(R.string.hint_delete_books,
						books.size()), activity.getString(R.string.hint_delete_books_positive),
						activity.getString(R.string.dialog_button_cancel), Gravity.BOTTOM);
		dialog.setPositiveListener(new DeleteConfirmListener(this, dialog, books));
		return dialog;
	}
	
	/**
	 * 执行打开书籍操作
	 * <p>本地书籍，获取文件信息，使用文件浏览器打开书籍</p>
	 * 
	 * @param book 书籍slot
	 */
	@Override
	public void onOpenBook(BookItem book) {
		File f = book.getFile();
		// A missing file is rebuilt from its absolute path before it is opened.
		if(!f.exists()){
			f = new File(f.getAbsolutePath());
		}
		fileBrowser.openFile(f);
		// The key removed is whatever BookFileHelper.getTitle returns for the absolute path.
		removeFromZone(BookFileHelper.getTitle(f.getAbsolutePath()));
	}
	
	private void removeFromZone(String originPath) {
		if(!TextUtils.isEmpty(originPath)){
			// A fresh database is opened per call and closed in finally even when removal throws.
			BookDatabase database = new BookDatabase(activity);
			try{
				database.open();
				if (!TextUtils.isEmpty(originPath)) {
					// The zone entry is dropped and the view refreshed only when the database
					// reports that it removed the book.
					if (database.removeBook(originPath)) {
						zoneManager.removeZone(originPath);
						if (shelfView != null)
							shelfView.setItems(zoneManager.getZones(), false);
					}
				}
			}catch (Exception e) {
				Logger.error(e);
			}finally{
				database.close();
			}
		}
	}
	
	public ArrayList<BookItem> getBookList() {
		return books;
	}

	/** Back on the shelf: the header shows what arrived while it was paused. */
	public void resume() {
		if (shelfView != null) {
			shelfView.resume();
		}
	}

	public static Bitmap getDefaultCover(String path) {
		// Picks a bundled icon by file extension; see decodeDefaultCover.
		return decodeDefaultCover(path);
	}

	@Override
	public View createView(ShelfFragment shelf) {
		// super creates the view only once, but each call here installs a new selection listener.
		View view = super.createView(shelf);
		if(shelfView != null){
			shelfView.setSelectionListener(new ShelfSelectionListener(this));
		}
		return view;
	}
	
}
