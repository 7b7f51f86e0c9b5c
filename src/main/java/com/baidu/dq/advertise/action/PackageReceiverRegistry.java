/*
 * Holds one process-wide registration of a PackageReceiver for package-installed broadcasts. init
 * stores the context and registers the receiver once; later init calls are ignored.
 * registerReceiver uses the stored context, so init must run first; once a receiver exists,
 * registerReceiver does nothing.
 */
package com.baidu.dq.advertise.action;

import android.content.Context;
import android.content.IntentFilter;

import com.baidu.dq.advertise.receiver.PackageReceiver;

public class PackageReceiverRegistry
{

	private static PackageReceiverRegistry instance = null;

	/**
	 * Set by the first init; the synchronized init reads it so that later calls skip registration.
	 */
	private Boolean registered = Boolean.valueOf(false);
	private PackageReceiver receiver = null;
	private Context appContext = null;

	public static PackageReceiverRegistry getInstance()
	{
		if (instance == null)
		{
			instance = new PackageReceiverRegistry();
		}
		return instance;
	}

	public PackageReceiver getReceiver()
	{
		return receiver;
	}

	public void registerReceiver()
	{
		if (receiver == null)
		{
			receiver = new PackageReceiver();
			IntentFilter filter = new IntentFilter(
					"android.intent.action.PACKAGE_ADDED");
			// PACKAGE_ADDED broadcasts carry a package: data URI, so the filter needs this scheme
			// to match them.
			filter.addDataScheme("package");
			appContext.registerReceiver(receiver, filter);
		}
	}

	public synchronized void init(Context context)
	{
		if (!registered)
		{
			appContext = context;
			registerReceiver();
			registered = true;

		}
	}
}
