/*
 * Builds request addresses for the personal pages, sends the delete-conversation request, starts
 * MetaDetailActivity for an entry, and builds the list of page entries. getUrl is the shared step:
 * removeMyMessageList gives it a request id and parameters, and the same parameters also go into
 * the pull's cache key. toMetaDeatil passes the entry's alias as the enum name that
 * MetaDetailActivity resolves, together with the entry itself.
 */
package com.baidu.shucheng91.zone.personal;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.netprotocol.NdPersonalData;
import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.netprotocol.netreader.NetParameters;

import java.util.ArrayList;
import java.util.Map;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;

/** Builds the data addresses of the personal pages and opens them. */
public class MetaDetailHelper {

    /** The entry's own address, else the server's one for the request id; the parameters are appended. */
    public static String getUrl(int id, NdPersonalData.Entry entry, ContentValues params) {
        // An entry's non-empty href wins; otherwise the path is "/personal/" plus the id, so id
        // 1016 with no entry gives "/personal/1016".
        String url = entry != null && !TextUtils.isEmpty(entry.href) ? entry.href : "/personal/" + id;
        StringBuilder builder = new StringBuilder(NetParameters.getUrl(url));
        if (params != null) {
            // Each parameter is appended as "&key=value" with the value URI-encoded, so autoid "5"
            // adds "&autoid=5"; String.valueOf turns a null value into the text "null", and
            // ContentValues does not fix the order.
            for (Map.Entry<String, Object> param : params.valueSet()) {
                builder.append('&').append(param.getKey()).append('=')
                        .append(Uri.encode(String.valueOf(param.getValue())));
            }
        }
        return builder.toString();
    }

    /** Asks the server (action 1016) to delete the conversation the message belongs to. */
    public static void removeMyMessageList(DataPullover puller, String autoId, String sendId, String recId,
                                           PullListener<NdResultData> listener) {
        ContentValues params = new ContentValues();
        params.put("autoid", autoId);
        params.put("sendid", sendId);
        params.put("recid", recId);
        // The same params build both the address and the cache key, so requests with equal ids get
        // equal keys.
        puller.pull(DataType.ACT, 1016, getUrl(1016, null, params), NdResultData.class, null,
                DataPullover.createKey(DataType.ACT, 1016, null, params, NdResultData.class), listener, true);
    }

    /**
     * Starts the page without waiting for a result, by passing request code -1.
     */
    public static void toMetaDeatil(Activity activity, NdPersonalData.Entry entry, Bundle args) {
        toMetaDeatil(activity, entry, args, -1);
    }

    /** Starts MetaDetailActivity on the entry's page; with a request code >= 0 for a result. */
    public static void toMetaDeatil(Activity activity, NdPersonalData.Entry entry, Bundle args, int requestCode) {
        // With no activity or no entry nothing starts, and the caller gets no sign of it.
        if (activity == null || entry == null) {
            return;
        }
        Intent intent = new Intent(activity, MetaDetailActivity.class);
        if (args != null) {
            // Caller extras go in first, so the meta and entry extras put after them replace any
            // extras of the same name.
            intent.putExtras(args);
        }
        // The alias has to match a MetaDetail.Meta name, or MetaDetailActivity finishes straight
        // away.
        intent.putExtra(MetaDetailActivity.EXTRA_META, entry.alias);
        intent.putExtra(MetaDetailActivity.EXTRA_ENTRY, entry);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /** The pages the server listed, else (signed out) account, favourites, messages and payments. */
    public static ArrayList<NdPersonalData.Entry> getMetadatas(NdPersonalData data) {
        if (data != null && data.entryList != null) {
            // A copy is returned, so the caller may change the list without touching the data's
            // own list.
            return new ArrayList<NdPersonalData.Entry>(data.entryList);
        }
        ArrayList<NdPersonalData.Entry> list = new ArrayList<NdPersonalData.Entry>();
        // Titles are read by index in the loop below, so the array needs at least four items in
        // the same order as metas; all four fallback entries get the same icon.
        String[] titles = DensityUtil.getAppContext().getResources().getStringArray(R.array.usergrade_meta_titles);
        MetaDetail.Meta[] metas = {MetaDetail.Meta.accound, MetaDetail.Meta.favorite, MetaDetail.Meta.message,
                MetaDetail.Meta.payment};
        for (int i = 0; i < metas.length; i++) {
            NdPersonalData.Entry entry = new NdPersonalData.Entry();
            entry.alias = metas[i].name();
            entry.title = titles[i];
            entry.iconResId = R.drawable.meta_account_unsel;
            list.add(entry);
        }
        return list;
    }
}
