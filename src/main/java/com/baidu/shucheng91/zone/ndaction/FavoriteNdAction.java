/*
 * Opens the personal-data detail for the favorite entry. MetaDetail supplies the entry for
 * Meta.favorite, and MetaDetailHelper.toMetaDeatil opens it with a null third argument.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng91.zone.personal.MetaDetail;
import com.baidu.shucheng91.zone.personal.MetaDetailHelper;

public class FavoriteNdAction extends NdAction {
	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {		
		// The view is ignored and the base execute step is skipped; the no-view path runs with
		// root false.
		return executeWithoutView(na, context, false);
	}
	
	@Override
	protected final int executeWithoutView(final NdAction2 na, final ActionContext context, boolean root) {
		MetaDetail.Meta meta = MetaDetail.Meta.favorite;
		NdPersonalData.Entry entry = MetaDetail.getNdPersonalDataEntry(meta);
		MetaDetailHelper.toMetaDeatil(getActivity(), entry, null);
		return 0;
	}

	@Override
	public final String getActionName() {
		return "favorite";
	}
}
