package com.baidu.shucheng91.bookshelf.usergrade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

/** Saves the new avatar as PNG bytes in the intent's "img" extra, behind the waiting indicator. */
class UserGradeEditTask extends AsyncTask<String, Integer, Boolean> {

    private final UserGradeActivity activity;
    private final Intent intent;
    private final Bitmap bitmap;

    UserGradeEditTask(UserGradeActivity activity, Intent intent, Bitmap bitmap) {
        this.activity = activity;
        this.intent = intent;
        this.bitmap = bitmap;
    }

    @Override
    protected void onPreExecute() {
        activity.showWaiting(false, 1);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean done = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        intent.putExtra("img", out.toByteArray());
        return done;
    }

    @Override
    protected void onPostExecute(Boolean done) {
        activity.setMustShowWaiting(false);
        activity.hideWaiting();
    }
}
