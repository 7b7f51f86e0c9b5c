package com.baidu.shucheng91.zone.style;

import android.content.Context;

import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng91.zone.style.view.FormView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** Makes the form view that draws a form style, a mock (widget) kind or a hero-area kind. */
public class StyleViewBuilder {
    private static final String FORM = "com.baidu.shucheng91.zone.style.view.form.";
    private static final Map<Enum<?>, String> VIEWS = new HashMap<Enum<?>, String>();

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

    /** The view for type, or null when the type has none (or its view is not in this build). */
    public FormView build(Context context, Object data, Enum<?> type) {
        String name = type == null ? null : VIEWS.get(type);
        if (name == null) {
            return null;
        }
        try {
            return (FormView) Class.forName(FORM + name).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
