package com.baidu.shucheng91.zone.style;

import android.content.Context;

import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.zone.style.view.FormView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** Makes the form view that draws a form style, a mock (widget) kind or a hero-area kind. */
public class StyleViewBuilder {
    private static final String FORM = "com.baidu.shucheng91.zone.style.view.form.";
    private static final Map<Enum<?>, String> VIEWS = new HashMap<Enum<?>, String>();
    private static DataPullover sDataPullover;
    private static DrawablePullover sDrawablePullover;

    static {
        VIEWS.put(NdDataConst.FormStyle.COMMENT, "StyleCommentFormView");
        VIEWS.put(NdDataConst.FormStyle.COMMENT_APPROVE, "StyleCommentApproveFormView");
        VIEWS.put(NdDataConst.FormStyle.DETAIL_HASTEN, "StyleDetailHastenFormView");
        VIEWS.put(NdDataConst.FormStyle.DETAIL_HERO, "StyleDetailHeroFormView");
        VIEWS.put(NdDataConst.FormStyle.DETAIL_WEB, "StyleDetailWebFormView");
        VIEWS.put(NdDataConst.FormStyle.LINEAR_SCROLLING, "StyleLinearScrollingFormView");
        VIEWS.put(NdDataConst.FormStyle.OPT_WIDGET_BUTTON, "StyleWidgetMockFormView");
        VIEWS.put(NdDataConst.FormStyle.PUSH_STATUS, "StylePushStatusFormView");
        VIEWS.put(NdDataConst.FormStyle.RANK_LIST, "StyleRankListFormView");
        VIEWS.put(NdDataConst.FormStyle.READ_PROGRESS, "StyleReadProgressFormView");
        VIEWS.put(NdDataConst.FormStyle.TOP_IMG, "StyleTopImgFormView");
        VIEWS.put(NdDataConst.FormStyle.WIN_AD, "StyleWinAdFormView");
        VIEWS.put(NdDataConst.FormStyle.WIN_EDIT, "WinEditFormView");
        VIEWS.put(NdDataConst.FormStyle.WIN_MESSAGE, "StyleWinMessageFormView");
        VIEWS.put(NdDataConst.MockType.ZERO_SCREEN_RECTANGLE, "MockRectangleFormView");
        VIEWS.put(NdDataConst.MockType.ZERO_SCREEN_SQUARE, "MockSquareFormView");
        VIEWS.put(NdDataConst.MockType.TAB_HOME, "MockTabHomeFormView");
        VIEWS.put(NdDataConst.MockType.TAB_COOPERATE, "MockTabCooperateFormView");
        VIEWS.put(NdDataConst.MockType.DETAIL_FLOWER_EGG, "MockTabFlowerEggFormView");
        VIEWS.put(NdDataConst.MockType.DETAIL_RPRCO, "MockTabRprcoFormView");
        VIEWS.put(NdDataConst.HeroAreaType.HERO, "HeroAreaFormView");
        VIEWS.put(NdDataConst.HeroAreaType.HERO_MORE, "HeroAreaMoreFormView");
        VIEWS.put(NdDataConst.HeroAreaType.HERO_MORE_INFO, "HeroAreaMoreInfoFormView");
    }

    /** A link from a form's web page as the action it names: its %-escapes decoded. */
    public static String parseUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }

    /** The server address of a named page ("searchurl": the search results). */
    public static String getUrl(String name) {
        return com.baidu.netprotocol.netreader.NetParameters.getUrl("/" + name);
    }

    /** The data-action link of a named page ("pandapyhurl": the channel page). */
    public static String getConfigUrl(String name) {
        return getConfigUrl("readbyte", name);
    }

    /** The link of a named page through the named action ("readbyte": a data action). */
    public static String getConfigUrl(String action, String name) {
        return "ndaction:" + action + "(" + getUrl(name) + ")";
    }

    /** The pullovers a form view gets when its page gives it none. */
    public static void init(DataPullover dataPullover, DrawablePullover drawablePullover) {
        sDataPullover = dataPullover;
        sDrawablePullover = drawablePullover;
    }

    public void destroy() {
        sDataPullover = null;
        sDrawablePullover = null;
    }

    private static com.baidu.netprotocol.NdZoneConfigData sZoneConfig;

    /** The store configuration last read in this run, null when none was read. */
    public static com.baidu.netprotocol.NdZoneConfigData getZoneConfig() {
        return sZoneConfig;
    }

    /** Reads the book store's tab configuration for the listener. */
    public static void loadConfig(com.baidu.shucheng91.common.data.DataPullover pullover, boolean forceNet,
                                  final com.baidu.shucheng91.common.data.PullListener<com.baidu.netprotocol.NdZoneConfigData> listener) {
        pullover.pull(com.baidu.shucheng91.common.data.DataType.QT, 0,
                com.baidu.netprotocol.netreader.NetParameters.getBookStoreTabsUrl(),
                com.baidu.netprotocol.NdZoneConfigData.class, (byte[]) null, null,
                new com.baidu.shucheng91.common.data.PullListener<com.baidu.netprotocol.NdZoneConfigData>() {
                    @Override
                    public void onPulled(int id, com.baidu.netprotocol.NdZoneConfigData data,
                                         com.baidu.shucheng91.common.data.PullRequest request) {
                        sZoneConfig = data;
                        listener.onPulled(id, data, request);
                    }

                    @Override
                    public void onError(int id, int what, com.baidu.shucheng91.common.data.PullRequest request) {
                        listener.onError(id, what, request);
                    }
                }, forceNet);
    }

    /** A tab's link as the address its page loads: an action link as it is, a path on the server. */
    public static String parseHref(String href) {
        if (href == null || href.startsWith("ndaction:")) {
            return href;
        }
        return com.baidu.netprotocol.netreader.NetParameters.getUrl(parseUrl(href));
    }

    /** The view for type, or null when the type has none (or its view is not in this build). */
    public FormView build(Context context, Object data, Enum<?> type) {
        String name = type == null ? null : VIEWS.get(type);
        if (name == null) {
            return null;
        }
        try {
            FormView view = (FormView) Class.forName(FORM + name).getConstructor(Context.class).newInstance(context);
            view.setDataPullover(sDataPullover);
            view.setDrawablePullover(sDrawablePullover);
            return view;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
