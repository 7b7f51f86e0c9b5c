package com.baidu.shucheng91.zone.ndaction;

/**
 * "listenonline": a store book listened to chapter by chapter from the server. It opens as
 * listenbook does; the reader tells the two apart by the link's name.
 */
public class ListenOnlineNdAction extends ReadMetaNdAction {

    @Override
    protected void openBook(NdAction2 request, ActionContext context, boolean autobuy) {
        ListenBookNdAction listenBook = new ListenBookNdAction();
        listenBook.setActivity(getActivity());
        listenBook.openBook(request, context, autobuy);
    }

    @Override
    public String getActionName() {
        return "listenonline";
    }
}
