package com.baidu.shucheng91.zone.ndaction;

/**
 * "readonline": a store book read chapter by chapter from the server (MainActivity's offline book,
 * store links). It opens as readbook does; the reader tells the two apart by the link's name.
 */
public class ReadOnlineNdAction extends ReadMetaNdAction {

    @Override
    protected void openBook(NdAction2 request, ActionContext context, boolean autobuy) {
        ReadMetaNdAction book = bookAction();
        book.setActivity(getActivity());
        book.openBook(request, context, autobuy);
    }

    /** The action whose way of opening the book this one takes. */
    ReadMetaNdAction bookAction() {
        return new ReadBookNdAction();
    }

    @Override
    public String getActionName() {
        return "readonline";
    }
}
