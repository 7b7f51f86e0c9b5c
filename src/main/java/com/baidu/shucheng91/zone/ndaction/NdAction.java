package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** An action named by an "ndaction:name(value)" link; each subclass handles one name. */
public abstract class NdAction {

    private static final String[] ACTION_CLASSES = {"AboutNdAction", "AddNdAction", "AddShelfBookNdAction",
            "AutoUpGradeNdAction", "BackNdAction", "BookMarkNdAction", "CallAlipayNdAction", "CallPhoneNdAction",
            "CallSmsSendNdAction", "CollectionNdAction", "DynamicNdAction", "FavoriteNdAction", "FeedBackNdAction",
            "GetHistoryNdAction", "GoBookSnsNdAction", "GoComicSnsNdAction", "GoMagSnsNdAction", "GoNdAction",
            "GoSnsNdAction", "HelpNdAction", "HistoryNdAction", "HomePageNdAction", "InstallSoftNdAction",
            "LastReadNdAction", "ListenBookNdAction", "LocalLibNdAction", "LoginNdAction", "LogoutNdAction",
            "NewsNdAction", "PasswordNdAction", "PayPandaCoinNdAction", "PyhreadbyteNdAction", "ReadBookNdAction",
            "ReadComicNdAction", "ReadMagNdAction", "ReadNdAction", "ReadfeedbackNdAction",
            "ReaduserMessageNdAction", "RequestSMSCodeNdAction", "SearchBookNdAction", "SettingNdAction",
            "ShareNdAction", "VisitNdAction", "ReloadNdAction", "ReadOnlineNdAction", "ListenOnlineNdAction"};

    private static Map<String, Class<? extends NdAction>> registry;

    private Activity activity;

    /** Maps each action name to its class; classes not in this build are left out. */
    private static synchronized Map<String, Class<? extends NdAction>> registry() {
        if (registry == null) {
            registry = new HashMap<String, Class<? extends NdAction>>();
            for (String simpleName : ACTION_CLASSES) {
                try {
                    Class<? extends NdAction> type = Class.forName(NdAction.class.getPackage().getName() + "."
                            + simpleName).asSubclass(NdAction.class);
                    registry.put(type.newInstance().getActionName(), type);
                } catch (Throwable e) {
                    // not part of this build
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

    /** Runs the action on the page's web view, or without one when view is null. */
    public int execute(WebView view, NdAction2 request, ActionContext context, boolean isTemp) {
        if (view != null) {
            return execute(view, request, context);
        }
        return executeWithoutView(request, context, isTemp);
    }

    protected int execute(WebView view, NdAction2 request, ActionContext context) {
        return 0;
    }

    protected int executeWithoutView(NdAction2 request, ActionContext context, boolean isTemp) {
        return 0;
    }

    public abstract String getActionName();
}
