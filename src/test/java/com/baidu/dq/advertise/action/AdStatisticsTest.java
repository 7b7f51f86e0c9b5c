package com.baidu.dq.advertise.action;

import static com.baidu.netprotocol.netreader.LocalServer.waitFor;
import static org.junit.Assert.assertTrue;

import com.baidu.netprotocol.netreader.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdStatisticsTest {

    @Test
    public void adRequestsGoToTheServerSetting() throws Exception {
        try (LocalServer server = new LocalServer()) {
            AdStatistics.requestAd(RuntimeEnvironment.getApplication(), "[]", null);
            waitFor(() -> !server.asked.isEmpty());
            assertTrue(server.asked.toString(), server.asked.get(0).startsWith("/rs/adpmobile/launch"));
        }
    }
}
