/*
 * Sends upgrade analytics through the common module's DataAgent, and every event also carries the
 * host app's installed versionCode as "verCode".
 */
package com.elbebex.sdk.upgrade;

import com.wifi.openapi.common.WKCommon;
import com.wifi.openapi.common.data.DataAgent;

import java.util.HashMap;

/** The upgrade events, all reported as "upgrade_base" with the event's id in "id". */
final class StatsUtils
{
    static void onEvent(final String eventId) {
        onEventWithParams(null, eventId);
    }

    static void onEventWithParams(final HashMap<String, String> extra, final String eventId) {
        final DataAgent dataAgent = WKCommon.getInstance().getDataAgent();
        // When the common module has no DataAgent, the event is dropped without any error.
        if (dataAgent != null) {
            final HashMap params = newEventParams();
            if (extra != null) {
                params.putAll(extra);
            }
            // "id" is put after the extras, so an "id" key in extra is overwritten, while an extra
            // "verCode" replaces the default one.
            params.put("id", eventId);
            dataAgent.onEvent("upgrade_base", params);
        }
    }

    static HashMap newEventParams() {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("verCode", String.valueOf(VersionUtils.getVersionCode(UpgradeManager.getContext())));
        return params;
    }
}
