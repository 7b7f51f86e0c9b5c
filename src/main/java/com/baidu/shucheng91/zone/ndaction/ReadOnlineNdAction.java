package com.baidu.shucheng91.zone.ndaction;

/**
 * "readonline": a store book read chapter by chapter from the server (MainActivity's offline book,
 * store links). It opens as readbook does; the reader tells the two apart by the link's name.
 */
public class ReadOnlineNdAction extends ReadMetaNdAction {

    @Override
    protected void openBook(NdAction2 request, ActionContext context, boolean autobuy) {
        ReadBookNdAction readBook = new ReadBookNdAction();
        readBook.setActivity(getActivity());
        readBook.openBook(request, context, autobuy);
    }

    @Override
    public String getActionName() {
        return "readonline";
    }
}
