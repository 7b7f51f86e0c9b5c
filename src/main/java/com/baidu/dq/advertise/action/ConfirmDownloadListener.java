/*
 * Positive-button listener for the download dialog. It starts the owning handler's download
 * service, with the same listener notice and extras as a Wi-Fi click.
 */
package com.baidu.dq.advertise.action;

import android.content.DialogInterface;

class ConfirmDownloadListener implements DialogInterface.OnClickListener
{
	final AdClickHandler owner;

	ConfirmDownloadListener(AdClickHandler adClickHandler)
	{
		this.owner = adClickHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.owner.startDownloadService();
	}
}
