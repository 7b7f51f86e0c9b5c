package com.baidu.shucheng91.zone.ndaction;

/**
 * "listenonline": a store book listened to chapter by chapter from the server. It opens as
 * listenbook does; the reader tells the two apart by the link's name.
 */
public class ListenOnlineNdAction extends ReadOnlineNdAction {

    @Override
    ReadMetaNdAction bookAction() {
        return new ListenBookNdAction();
    }

    @Override
    public String getActionName() {
        return "listenonline";
    }
}
