/*
 * Fetches an image over HTTP with a new client on each call and decodes it into a Bitmap. It
 * returns null when the request throws one of the caught exceptions or the body cannot be decoded.
 */
package com.baidu.dq.advertise.action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.dq.advertise.util.AdLogger;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageDownloader
{

	public static Bitmap downloadBitmap(String url)
	{
		Bitmap bitmap = null;
		HttpClient httpclient = new DefaultHttpClient();
		try
		{

			HttpClientParams.setCookiePolicy(httpclient.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpclient.execute(httpget);

			HttpEntity entity = response.getEntity();

			// The whole response body is read into memory before it is decoded.
			BufferedHttpEntity ent = new BufferedHttpEntity(entity);
			InputStream is = ent.getContent();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (ClientProtocolException e)
		{
			AdLogger.logException(e);
		}
		catch (IOException e)
		{
			AdLogger.logException(e);
		}
		catch (NullPointerException e)
		{
			AdLogger.error("广告图片地址为空" ,e);
		}
		finally
		{
			// Runs on every path and shuts down this call's connection manager, since the client
			// is not used again.
			httpclient.getConnectionManager().shutdown();
		}

		return bitmap;
	}
}
