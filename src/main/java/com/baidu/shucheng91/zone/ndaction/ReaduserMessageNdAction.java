/*
 * For a logged-in user, the "readusermessage" action fills a message entry with the sender's
 * avatar URL, id and nickname from the request. It then pulls personal data (type QT, code 1001)
 * through DataPullover and hands the result to a PersonalDataListener bound to this action. When
 * no user is logged in, only the base handling runs.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.netprotocol.NdMessageData$Entry;
import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.zone.personal.MetaDetailHelper;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

public class ReaduserMessageNdAction extends NdAction {
	/**
	 * Replaced on each logged-in execute and null before the first one; the sender id below is
	 * kept alongside it.
	 */
	NdMessageData$Entry messageEntry;
	String sendId;
	@Override
	protected final int execute(final WebView view,
			final NdAction2 request, final ActionContext context) {
		super.execute(view, request, context);
		if(SessionManager.isLoggedIn()){
			messageEntry = new NdMessageData$Entry();
			messageEntry.sendHeadImg = request.getParameter("avatar_url");
			sendId = request.getParameter("sendid");
			messageEntry.sendId = sendId;
			messageEntry.sendNickName = request.getParameter("nickname");
			if (SessionManager.isLoggedIn()) {
				DataPullover puller = new DataPullover();
				String key = DataPullover.createKey(DataType.QT, 1001, null, null, NdPersonalData.class);
				String url = MetaDetailHelper.getUrl(1001, null, null);
				puller.pull(DataType.QT, 1001, url, NdPersonalData.class, null, key, this.personalCallback, false);
			}
		} 
		return 0;
	}

	@Override
	protected final int executeWithoutView(final NdAction2 request,
			final ActionContext context, final boolean isTemp) {
		super.executeWithoutView(request, context, isTemp);
		// The no-view path runs the base executeWithoutView and then execute with a null view, so
		// both base hooks run.
		this.execute(null, request, context);
		return 0;
	}

	@Override
	public final String getActionName() {
		return "readusermessage";
	}
	/**
	 * Created when the action is constructed and holds this action; every pull made by this
	 * instance passes the same listener.
	 */
	private PullListener<NdPersonalData> personalCallback = new PersonalDataListener(this);
}
