/*
 * Process-wide cache of URL sets that is emptied whenever the current zone from ZoneFeatureSwitch
 * changes, compared by reference; each accessor checks for such a change first.
 */
package com.baidu.shucheng91.payment;

import com.baidu.shucheng91.zone.user.ZoneFeatureSwitch;
import com.baidu.shucheng91.zone.user.ZoneHandle;

import java.util.HashMap;
import java.util.Set;

public class ZoneSetCache {

	private static HashMap<String, Set<String>> cacheMap = new HashMap<String, Set<String>>(
			0);
	private static ZoneHandle currentZone = ZoneFeatureSwitch.getCurrentZone();

	public static Set<String> getCachedSet(String url) {
		// Resets when the stored zone was null and one is now set, or when the stored zone is
		// non-null and differs, including becoming null; null to null keeps the entries.
		if (currentZone == null && ZoneFeatureSwitch.getCurrentZone() != null
				|| currentZone != null
				&& currentZone != ZoneFeatureSwitch.getCurrentZone()) {
			cacheMap.clear();
			currentZone = ZoneFeatureSwitch.getCurrentZone();
		}

		return cacheMap.get(url);
	}

	public static void clearCache(String url) {
		// Clears every entry, not only the one for the given url.
		if (cacheMap != null) {
			cacheMap.clear();
		}
	}

	public static void putCachedSet(String url,
			Set<String> approvedUrlSet, boolean shareAmongZones) {
		// Because && binds tighter than ||, shareAmongZones only skips the null-to-set reset; a
		// change from one zone to another still clears the map.
		if (!shareAmongZones && currentZone == null && ZoneFeatureSwitch.getCurrentZone() != null
				|| currentZone != null
				&& currentZone != ZoneFeatureSwitch.getCurrentZone()) {
			cacheMap.clear();
			currentZone = ZoneFeatureSwitch.getCurrentZone();
		}
		cacheMap.put(url, approvedUrlSet);
	}

	public static boolean hasCachedSet(String url) {
		if (currentZone == null && ZoneFeatureSwitch.getCurrentZone() != null
				|| currentZone != null
				&& currentZone != ZoneFeatureSwitch.getCurrentZone()) {
			cacheMap.clear();
			currentZone = ZoneFeatureSwitch.getCurrentZone();
		}

		return cacheMap.get(url) != null;
	}

}
