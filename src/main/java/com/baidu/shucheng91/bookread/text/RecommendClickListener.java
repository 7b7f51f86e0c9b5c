/*
 * Routes the book menu's favourite and share taps by view id, using the dialog's current book name
 * for both.
 */
package com.baidu.shucheng91.bookread.text;

import android.content.Intent;
import android.view.View;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.push.BookSubscribeManager;

/** The book menu's favourite button (adds the book to the favourites, or takes it off) and share. */
class RecommendClickListener implements View.OnClickListener {
    final BookMenuDialog dialog;

    RecommendClickListener(BookMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String bookName = dialog.getBookName();
        if (v.getId() == R.id.favorite_button) {
            // Writes the negation of the stored state, so each tap toggles it: a book not yet
            // subscribed becomes subscribed.
            BookSubscribeManager.setSubscribed(bookName, !BookSubscribeManager.isSubscribed(bookName));
        } else if (v.getId() == R.id.share_button) {
            // Shares only the name, wrapped in 《》; the chooser's title is the name as well.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "《" + bookName + "》");
            dialog.getContext().startActivity(Intent.createChooser(send, bookName));
        }
    }
}
