/*
 * Hosts one personal page picked by the intent's "meta" extra and forwards each screen lifecycle
 * call to it. onCreate resolves the enum name, builds the page, attaches this activity with the
 * passed entry or a default one, and uses the page's view as content. If no page can be built, the
 * activity finishes at once. Every later callback checks the page for null first, because
 * metaDetail stays null after that early finish.
 */
package com.baidu.shucheng91.zone.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng91.BaseActivity;

/** Shows the personal page (MetaDetail) named by the "meta" extra and passes the screen's life on to it. */
public class MetaDetailActivity extends BaseActivity {
    public static final String EXTRA_META = "meta";
    public static final String EXTRA_ENTRY = "meta_entry";

    MetaDetail metaDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        MetaDetail.Meta meta = null;
        try {
            // Enum.valueOf throws on a null or unknown name, which includes a missing extra; the
            // catch turns both into null so the activity closes instead of crashing.
            meta = MetaDetail.Meta.valueOf(intent.getStringExtra(EXTRA_META));
        } catch (Exception e) {
            meta = null;
        }
        metaDetail = meta == null ? null : MetaDetail.create(meta);
        if (metaDetail == null) {
            finish();
            return;
        }
        Object entry = intent.getSerializableExtra(EXTRA_ENTRY);
        // A serializable entry of the right type from the caller wins; any other value, or none,
        // falls back to the page's default entry for this meta.
        metaDetail.attach(this, entry instanceof NdPersonalData.Entry ? (NdPersonalData.Entry) entry
                : MetaDetail.getNdPersonalDataEntry(meta));
        // A restored state bundle is preferred over the launch extras, so a recreated screen
        // starts from what saveInstanceState wrote into it.
        metaDetail.onCreate(savedInstanceState != null ? savedInstanceState : intent.getExtras());
        View view = metaDetail.getView();
        if (view != null) {
            setContentView(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (metaDetail != null) {
            metaDetail.remuse();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (metaDetail != null) {
            metaDetail.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (metaDetail != null) {
            metaDetail.saveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page sees the result first; the default handling runs only when there is no page or
        // the page returns false.
        if (metaDetail == null || !metaDetail.activityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Marks that the account changed (the page tells it once it shows again). */
    public void setFlag(boolean changed) {
        if (metaDetail != null) {
            metaDetail.setFlag(changed);
        }
    }

    /** Loads the page again, for the account now signed in. */
    public void doRefresh() {
        if (metaDetail != null) {
            metaDetail.doRefresh();
        }
    }

    @Override
    public void finish() {
        if (metaDetail != null) {
            metaDetail.finish();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (metaDetail != null) {
            metaDetail.destroy();
        }
        super.onDestroy();
    }
}
