package com.baidu.shucheng91.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.baidu.shucheng.ui.common.CommWebViewActivity;
import com.baidu.shucheng91.AboutActivity;
import com.baidu.shucheng91.favorite.FavoritesActivity;
import com.baidu.shucheng91.setting.SettingOther;
import com.baidu.shucheng91.zone.ShowInfoBrowserActivity;
import com.baidu.shucheng91.zone.StyleActivity;
import com.baidu.shucheng91.zone.account.NewChangeAccountActivity;
import com.baidu.shucheng91.zone.personal.MetaDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WXURLActivityTest {

    /** "baidushucheng://" links, which have no page, run the same actions as the store pages' links. */
    @Test
    public void appLinksRunTheirActionsWithoutAPage() {
        Map<String, Class<?>> opens = new LinkedHashMap<String, Class<?>>();
        opens.put("ndaction:about()", AboutActivity.class);
        opens.put("ndaction:setting()", SettingOther.class);
        opens.put("ndaction:favorite()", MetaDetailActivity.class);
        opens.put("ndaction:login()", NewChangeAccountActivity.class);
        opens.put("ndaction:share()", NewChangeAccountActivity.class);
        opens.put("ndaction:history()", FavoritesActivity.class);
        opens.put("ndaction:bookmark()", FavoritesActivity.class);
        opens.put("ndaction:visit(http://127.0.0.1/visit)", CommWebViewActivity.class);
        opens.put("ndaction:readbyte(http://127.0.0.1/rank)", StyleActivity.class);
        opens.put("ndaction:rechargepandacoin()", ShowInfoBrowserActivity.class);
        for (Map.Entry<String, Class<?>> link : opens.entrySet()) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("baidushucheng://" + link.getKey()));
            WXURLActivity activity = Robolectric.buildActivity(WXURLActivity.class, view).setup().get();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(link.getKey(), link.getValue().getName(), started.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
