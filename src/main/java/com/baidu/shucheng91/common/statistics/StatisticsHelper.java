/*
 * Sends a numbered user event to the stats agent, with the id passed as its decimal string.
 */
package com.baidu.shucheng91.common.statistics;

import android.content.Context;

import com.baidu.shucheng91.ApplicationInit;
import com.stats.agent.StatsAgent;

/** Reports a numbered user event to the statistics agent. */
public class StatisticsHelper {

    public static void onEvent(int eventId) {
        // Uses the application context kept by ApplicationInit, with no label.
        onEvent(ApplicationInit.appContext, eventId, null);
    }

    public static void onEvent(Context context, int eventId, String label) {
        StatsAgent.onEvent(context, String.valueOf(eventId), label);
    }
}
