/*
 * Starts a Panda coin payment for the "paypandacoin" action from either the web-view path or the
 * no-view path. Both paths read the book and payment parameters from the request into a
 * SimplePaymentEntity. They then start a PandaCoinPayTask that holds this action, the activity,
 * the entity and the view, which is null on the no-view path. The static refreshAfterPayment takes
 * an action and a view and refreshes the open style pages. It falls back to reloading the web view
 * when no page was refreshed.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.bookread.text.SidebarActivity;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.payment.SimplePaymentEntity;
import com.baidu.shucheng91.zone.BaseStyleActivity;
import com.baidu.shucheng91.zone.StyleActivity;

public class PayPandaCoinNdAction extends NdAction {
	@Override
	public final String getActionName() {
		return "paypandacoin";
	}

    @Override
    protected final int execute(WebView view, NdAction2 request, ActionContext context) {
        super.execute(view, request, context);

        startPandaCoinPayment(view, request);
        return 0;
    }

    @Override
    protected final int executeWithoutView(NdAction2 request, ActionContext context, boolean isTemp) {
        super.executeWithoutView(request, context, isTemp);

        startPandaCoinPayment(null, request);
        return 0;
    }

    // Refreshes the style pages after a payment; reloads the web view when no page was refreshed.
    static void refreshAfterPayment(PayPandaCoinNdAction action, WebView view) {
        Activity activity = action.getActivity();
        boolean refreshed;
        // Only a BaseStyleActivity is refreshed; a null activity or any other activity leaves
        // refreshed false and leads to the reload fallback.
        if (activity != null && activity instanceof BaseStyleActivity) {
            // A StyleActivity refreshes itself and the activity returned by
            // ActivityStack.peekActivity(1), but only when that activity is a BaseStyleActivity
            // and not a SidebarActivity.
            if (activity instanceof StyleActivity) {
                ((StyleActivity) activity).refreshPage(false, true, true);
                ActivityStack.getInstance();
                BaseActivity previous = ActivityStack.peekActivity(1);
                if (previous != null && previous instanceof BaseStyleActivity
                        && !(previous instanceof SidebarActivity)) {
                    ((BaseStyleActivity) previous).refreshContent(true, true);
                }
                refreshed = true;
            } else if (!(activity instanceof SidebarActivity)) {
                // A BaseStyleActivity that is neither a StyleActivity nor a SidebarActivity
                // refreshes nothing, so the web view reload may run instead.
                refreshed = false;
            } else {
                ((SidebarActivity) activity).refreshPage(false, true, true);
                // From a SidebarActivity, the lookup goes to peekActivity(2) for a StyleActivity.
                // Only if that is found does it go on to peekActivity(3) for a BaseStyleActivity,
                // refreshing each activity it finds.
                ActivityStack.getInstance();
                BaseActivity styleActivity = ActivityStack.peekActivity(2);
                if (styleActivity != null && styleActivity instanceof StyleActivity) {
                    ((StyleActivity) styleActivity).refreshContent(true, true);
                    ActivityStack.getInstance();
                    BaseActivity previous = ActivityStack.peekActivity(3);
                    if (previous != null && previous instanceof BaseStyleActivity) {
                        ((BaseStyleActivity) previous).refreshContent(true, true);
                    }
                }
                refreshed = true;
            }
        } else {
            refreshed = false;
        }
        // The reload runs only when nothing was refreshed and a web view was passed in.
        if (!refreshed && view != null) {
            view.reload();
        }
    }

    private void startPandaCoinPayment(WebView view, NdAction2 request) {
        String bid = request.getParameter("book_itemid");
        String name = request.getParameter("book_name");
        String price = request.getParameter("book_price");
        String url = request.getParameter("book_pay_url");
        String pid = request.getParameter("book_id");
        String messageRechargePandaCoin = request.getParameter("message_recharge_panda_coin");
        SimplePaymentEntity paymentEntity = new SimplePaymentEntity();
        paymentEntity.setItemId(bid);
        paymentEntity.setPrice(price);
        paymentEntity.setName(name);
        paymentEntity.setPayUrl(url);
        paymentEntity.setDownloadType(8);
        paymentEntity.setBookId(pid);
        paymentEntity.setRechargeMessage(messageRechargePandaCoin);
        // The view passed to the task is null when the payment started from executeWithoutView.
        new PandaCoinPayTask(this, getActivity(), paymentEntity, view).start();
    }
}
