package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** An action named by an "ndaction:name(value)" link; each subclass handles one name. */
public abstract class NdAction {

    private static final Class<?>[] ACTION_CLASSES = {AboutNdAction.class, AddNdAction.class,
            ReadOnlineNdAction.class, ListenOnlineNdAction.class,
            AddShelfBookNdAction.class, AutoUpGradeNdAction.class, BackNdAction.class, BookMarkNdAction.class,
            CallAlipayNdAction.class, CallPhoneNdAction.class, CallSmsSendNdAction.class,
            CollectionNdAction.class, DynamicNdAction.class, FavoriteNdAction.class, FeedBackNdAction.class,
            GetHistoryNdAction.class, GoBookSnsNdAction.class, GoComicSnsNdAction.class, GoMagSnsNdAction.class,
            GoNdAction.class, GoSnsNdAction.class, HelpNdAction.class, HistoryNdAction.class,
            HomePageNdAction.class, InstallSoftNdAction.class, LastReadNdAction.class, ListenBookNdAction.class,
            LocalLibNdAction.class, LoginNdAction.class, LogoutNdAction.class, NewsNdAction.class,
            PasswordNdAction.class, PayPandaCoinNdAction.class, PyhreadbyteNdAction.class, ReadBookNdAction.class,
            ReadByteNdAction.class, RechargePandaCoinNdAction.class,
            ReadComicNdAction.class, ReadMagNdAction.class, ReadNdAction.class, ReadfeedbackNdAction.class,
            ReaduserMessageNdAction.class, RequestSMSCodeNdAction.class, SearchBookNdAction.class,
            SettingNdAction.class, ShareNdAction.class, VisitNdAction.class, ReloadNdAction.class};

    private static Map<String, Class<? extends NdAction>> registry;

    private Activity activity;

    /** Maps each action name to its class. */
    private static synchronized Map<String, Class<? extends NdAction>> registry() {
        if (registry == null) {
            registry = new HashMap<String, Class<? extends NdAction>>();
            for (Class<?> c : ACTION_CLASSES) {
                try {
                    Class<? extends NdAction> type = c.asSubclass(NdAction.class);
                    // A link names the action without the colon a returned name may end in (pyhreadbyte:).
                    registry.put(type.newInstance().getActionName().replaceAll(":$", ""), type);
                } catch (Throwable e) {
                    // an action that cannot be made is left out
                }
            }
        }
        return registry;
    }

    /** A new action for the name (any case), bound to the activity; null for an unknown name. */
    public static NdAction create(Activity activity, String name) {
        Class<? extends NdAction> type = name == null ? null : registry().get(name.trim().toLowerCase(Locale.US));
        if (type == null) {
            return null;
        }
        try {
            NdAction action = type.newInstance();
            action.setActivity(activity);
            return action;
        } catch (Exception e) {
            return null;
        }
    }

    /** The parsed form of an "ndaction:" link. */
    public static NdAction2 create(String url) {
        return NdAction2.parse(url);
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final Activity getActivity() {
        return activity;
    }

    /** What the base's two forms answer: the action does not override that form. */
    private static final int NOT_OVERRIDDEN = Integer.MIN_VALUE;

    /**
     * Runs the action on the page's web view, or without one when view is null. An action that
     * overrides only the other form runs through that one (with a null view when there is none).
     */
    public int execute(WebView view, NdAction2 request, ActionContext context, boolean isTemp) {
        int result = view != null ? execute(view, request, context) : executeWithoutView(request, context, isTemp);
        if (result == NOT_OVERRIDDEN) {
            result = view != null ? executeWithoutView(request, context, isTemp) : execute(null, request, context);
        }
        return result == NOT_OVERRIDDEN ? 0 : result;
    }

    protected int execute(WebView view, NdAction2 request, ActionContext context) {
        return NOT_OVERRIDDEN;
    }

    protected int executeWithoutView(NdAction2 request, ActionContext context, boolean isTemp) {
        return NOT_OVERRIDDEN;
    }

    public abstract String getActionName();
}
