/*
 * Callback that receives the resolved download URL and the file name derived for it.
 */
package com.baidu.dq.advertise.action;

public interface DownloadCallback2 {
	public void onFileReady(String url,String filename);
}
