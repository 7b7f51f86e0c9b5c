package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.view.View;
import com.baidu.shucheng.R;


/** In the edit panel the title bar shows the done button instead of the person and store buttons. */
class AdapterCallbackImpl implements AdapterCallback {
    private final NewBookshelf shelf;

    AdapterCallbackImpl(NewBookshelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onEditModeChanged(boolean editing) {
        shelf.editCompleteButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        shelf.personButton.setVisibility(editing ? View.GONE : View.VISIBLE);
        shelf.middleTitle.setText(editing ? R.string.shelf_edit_title : R.string.app_name);
    }
}
