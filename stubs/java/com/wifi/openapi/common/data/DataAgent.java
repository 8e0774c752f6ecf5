// Stands in for the vendor SDK's stats agent: there is no stats service here, so each event goes to the log.
package com.wifi.openapi.common.data;

import com.wifi.openapi.common.log.WkLog;

import java.util.HashMap;

public final class DataAgent {

    public void onEvent(String eventId, HashMap params) {
        WkLog.d("event %s %s", eventId, params);
    }
}
