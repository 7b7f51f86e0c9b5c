package com.baidu.dq.advertise.action;

import static com.baidu.netprotocol.netreader.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;

import com.baidu.netprotocol.netreader.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdStatisticsTest {

    @Test
    public void adRequestGoesToTheServerSetting() throws Exception {
        String ads = "{\"code\":100,\"msg\":\"ok\",\"data\":{}}";
        try (LocalServer server = new LocalServer().answer("/rs/adpmobile/launch", ads)) {
            String[] answer = new String[1];
            AdStatistics.requestAd(RuntimeEnvironment.getApplication(), "[]", new AdListener() {
                @Override
                public void onAdLoaded(String response) {
                    answer[0] = response;
                }

                @Override
                public void onAdFailed(String reason) {
                    answer[0] = "failed: " + reason;
                }
            });
            waitFor(() -> answer[0] != null);
            assertEquals(ads, answer[0]);
        }
    }
}
