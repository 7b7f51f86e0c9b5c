/*
 * Negative-button listener for the download dialog; it does nothing, so pressing cancel just
 * closes the dialog without starting a download.
 */
package com.baidu.dq.advertise.action;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final AdClickHandler owner;

	CancelClickListener(AdClickHandler adClickHandler)
	{
		this.owner = adClickHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
