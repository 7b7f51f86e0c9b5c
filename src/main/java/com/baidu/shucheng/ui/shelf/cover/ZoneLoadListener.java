package com.baidu.shucheng.ui.shelf.cover;

import com.baidu.shucheng91.zone.ZoneManager;

/** When the book infos are loaded, fills them into the shelf's books and header. */
class ZoneLoadListener implements ZoneManager.LoadListener {
    final LocalShelfLoader owner;

    ZoneLoadListener(LocalShelfLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(ZoneManager manager) {
        for (BookItem book : owner.books) {
            owner.fillZoneInfo(book);
        }
        if (owner.shelfView != null) {
            owner.shelfView.setItems(manager.getZones(), false);
        }
    }
}
