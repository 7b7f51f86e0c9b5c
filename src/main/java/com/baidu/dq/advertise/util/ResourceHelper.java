package com.baidu.dq.advertise.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.baidu.dq.advertise.type.ResourceType;

/**
 * @Description 获取设备屏幕宽高、密度以及资源ID
 */
public final class ResourceHelper {
	private static Context appContext = null;
	public static ResourceHelper instance = null;
	
	/**
	 * 单例模式
	 * @param context 需要传递Context
	 * @return instance 返回 ResourceHelper对象
	 */
	public static ResourceHelper getInstance(Context context){
		appContext = context.getApplicationContext();
		if(null == instance){
			instance = new ResourceHelper();
		}
		return instance;
		
	}
	
	/**
	 * @param context
	 * @param type(DRAWABLE/MENU/LAYOUT)
	 * @param name(具体文件名)说明： 按ResourceType对应的资源类型查找，采用
	 *                   context.getResources().getIdentifier(name, type.getTypeName(), context.getPackageName());
	 * @return 资源文件ID
	 */
	public static int getResourceId(Context context, ResourceType type, String name) {
		return context.getResources().getIdentifier(name, type.getTypeName(), context.getPackageName());
	}
	
	/**
	 * @return int[0] 宽,int[1] 高<--实际屏幕像素
	 */
	public static int[] getScreenSize(){
		DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
		int[] size = new int[2];
		size[0] = dm.widthPixels;
		size[1] = dm.heightPixels;
		return size;
	}

	/**
	 * 获取设备屏幕密度值
	 * @return double 实际密度 -1表示获取失败
	 */
	public static double getScreenDensity(){
		double density=-1;
		try{
			DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
			density = dm.density;
		}catch(Exception e){
			AdLogger.logException(e);
		}
		return density;
	}
	
}
