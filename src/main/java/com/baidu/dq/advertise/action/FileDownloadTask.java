/*
 * Runnable that sends a GET to the ad's iconUrl to learn the final download address and the file's
 * name, then hands both to the callback without reading the body. The name comes from the quoted
 * part of a Content-Disposition header when there is one. Otherwise it comes from the last segment
 * of the requested URL path. Either way it is cut to its base name. Other statuses and any
 * exception are only logged and the callback is not called; the connection is disconnected on
 * every path.
 */
package com.baidu.dq.advertise.action;

import com.baidu.dq.advertise.data.AdData;
import com.baidu.dq.advertise.util.AdLogger;

import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask implements Runnable
{
	public AdData adInfo;
	public DownloadCallback2 callback;

	public FileDownloadTask(AdData adInfo, DownloadCallback2 callback)
	{
		this.adInfo = adInfo;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		this.download();
	}

	private void download()
	{
		HttpURLConnection conn = null;
		try
		{
			URL url = new URL(adInfo.iconUrl);
			conn = (HttpURLConnection) url.openConnection();
			// Connect may take up to 10 s and each read up to 5 s; a timeout throws and is logged.
			conn.setConnectTimeout(1000 * 10);
			conn.setRequestMethod("GET");
			// Same-protocol redirects are followed inside the connection, so conn.getURL() below
			// gives the address after them rather than iconUrl.
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Accept-Encoding", ""); // 设置无编码
			conn.setDoInput(true);
			conn.setReadTimeout(5000);

			int statusCode = conn.getResponseCode();
			if (statusCode == HttpURLConnection.HTTP_OK)
			{
				String contentPosition = conn.getHeaderField("Content-Disposition");
				if (contentPosition != null)
				{
					int startIndex = contentPosition.indexOf("\"");
					// Takes the text after the first quote and drops the last character, e.g.
					// attachment; filename="dl/app.apk" gives dl/app.apk, then app.apk.
					String filename = baseName(contentPosition.substring(startIndex + 1, contentPosition.length() - 1));
					callback.onFileReady(conn.getURL().toString(), filename);
					
				}
				else
				{
					// Uses the path of the requested URL, not the redirected one, e.g.
					// /files/app.apk gives app.apk.
					String[] urlParts = url.getPath().split("/");
					String filename = baseName(urlParts[urlParts.length - 1]);
					callback.onFileReady(conn.getURL().toString(), filename);
				}
			}
			else if (statusCode > 200 && statusCode < 400)
			{
				// 跳转类型
				String actionUrlString = conn.getURL().toString();
				// Reached for other 2xx codes and for 3xx responses the connection did not follow
				// itself; the name is worked out as in the 200 case.
				String contentPosition = conn.getHeaderField("Content-Disposition");
				// 跳转下载
				String filename;
				if (contentPosition != null)
				{
					int startIndex = contentPosition.indexOf("\"");
					filename = baseName(contentPosition.substring(startIndex + 1, contentPosition.length() - 1));
				}
				else
				{
					String[] urlParts = url.getPath().split("/");
					filename = baseName(urlParts[urlParts.length - 1]);
				}
				callback.onFileReady(actionUrlString.toString(), filename);

			}
			else
			{
				AdLogger.error("下载地址出错");
			}
		}
		catch (Exception e)
		{
			AdLogger.logException(e);
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

	/**
	 * Keeps the text after the last slash or backslash, e.g. a\b/c.apk gives c.apk; a name with
	 * neither is returned unchanged.
	 */
	private static String baseName(String name)
	{
		int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return index >= 0 ? name.substring(index + 1) : name;
	}

}
