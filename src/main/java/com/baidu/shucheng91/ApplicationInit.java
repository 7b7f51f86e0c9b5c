/*
 * Application object that starts app-wide services and holds static state that other code reads
 * directly. onCreate publishes the context and package name and starts a PreloadTask. It then sets
 * up paths, activity tracking, environment and logging. Last, it starts a background thread whose
 * DatabaseInitHandler gets message 0 at once and message 1 after 200 ms. Favourites, highlight
 * colours and icon ids are kept in static fields behind plain getters and setters.
 */
package com.baidu.shucheng91;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.shucheng91.favorite.model.FavoriteItem;
import com.baidu.shucheng91.util.tracker.ActivityTracker;
import com.nd.android.pandareaderlib.util.AppEnvironment;
import com.nd.android.pandareaderlib.util.Logger;
import com.nd.android.pandareaderlib.util.base.LibInitializer;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.util.ArrayList;

public class ApplicationInit extends FrontiaApplication {
	
	public static Context appContext;
    public static String packageName;

    /**
     * 高亮颜色与图标资源
     */
    private static int[] highlightColors = new int[] {
            Color.argb(150, 246, 45, 43),
            Color.argb(150, 234, 224, 55),
            Color.argb(150, 43, 243, 246),
            Color.argb(150, 68, 234, 55),
            Color.argb(150, 119, 55, 234),
            };
    private static int[] iconResIds = new int[]{
            2130837880,
            2130837881,
            2130837864,
            2130837878,
            2130837879,
            2130837877
    };
    
	/**
	 * Public mutable flags shared by the whole process. None are synchronised, so they are read
	 * and written without locking.
	 */
	public static boolean isReady = true;

	/** Set once the old shelf screen has started. */
	public static boolean shelfStarted = false;
	
	/**
	 * Written in this class only by preInit.
	 */
	public static boolean isLowMemory = false;
	
	/**
	 * 当前收藏夹部分
	 */
	private static ArrayList<FavoriteItem> favoriteList;
	private static FavoriteItem currentFavorite;

	@Override
	public void onCreate() {
 	   super.onCreate();
 	   
 	   // Set first because the statics and helpers here, such as preInit and decodeBitmapResource,
 	   // read appContext.
 	   appContext=getBaseContext();
       packageName=getPackageName();
        // The AsyncTask works in the background, so the preload may overlap the setup steps below.
        initTask.execute();

        Logger.error("===================ApplicationInit=====================");

        PathUtils.setPackageName(packageName);
        // The package name and base directory are both handed to PathUtils before its init is
        // called.
        PathUtils.setBaseDir(AppConfig.getInstance().getBaseDir());
        PathUtils.init();
        ActivityTracker.onCreate();
        AppEnvironment.init(appContext, 2);
        Logger.setLevel(16);
        LibInitializer.init();
		
		HandlerThread thread = new HandlerThread("DataBaseInit");
		thread.start();
        // The handler runs on the new thread's looper, so the database work stays off the main
        // thread.
        Handler handler = new DatabaseInitHandler(this, thread.getLooper());
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessageDelayed(1, 200);
	}
	
	/** Notes whether the device is short of memory, before the home's services start. */
	public static void preInit() {
		android.app.ActivityManager am = (android.app.ActivityManager) appContext.getSystemService(ACTIVITY_SERVICE);
		// Stays false when no ActivityManager is returned. Calling this before onCreate has set
		// appContext would fail.
		isLowMemory = am != null && am.isLowRamDevice();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

    public static ArrayList<FavoriteItem> getFavoriteList() {
        return favoriteList;
    }

    public static void setFavoriteList(ArrayList<FavoriteItem> favoriteList) {
        ApplicationInit.favoriteList = favoriteList;
    }

    public static FavoriteItem getCurrentFavorite() {
        return currentFavorite;
    }

    public static void setCurrentFavorite(FavoriteItem currentFavorite) {
        ApplicationInit.currentFavorite = currentFavorite;
    }

    /**
     * Returns the shared array itself, so a change made by one caller is seen by every reader.
     */
    public static int[] getHighlightColors() {
        return highlightColors;
    }

    public static int[] getIconResIds() {
        return iconResIds;
    }
    
    public static Bitmap decodeBitmapResource(int resId) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An undecodable resource makes BitmapFactory return null, and a thrown exception is
            // logged, so callers must handle a null result.
            bitmap = BitmapFactory.decodeResource(appContext.getResources(), resId, options);
        } catch (Exception e) {
            Logger.error(e);
        }
        return bitmap;
    }
    
    /**
     * Field initialisers run before onCreate, so the task exists when onCreate calls execute. An
     * AsyncTask can be executed only once.
     */
    private AsyncTask<String,Integer,Boolean> initTask=new PreloadTask(this);
}
