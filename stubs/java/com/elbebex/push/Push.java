// Stands in for com.elbebex.push's Push: push registration. It gives this install a client id, kept in
// the app's storage, and hands it to the app by the GET_PUSH_ID broadcast with the "push_client_id" extra.
package com.elbebex.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class Push {

    public static void start(Context context, PushOption option) {
        SharedPreferences prefs = context.getSharedPreferences("elbebex_push", Context.MODE_PRIVATE);
        String clientId = prefs.getString("push_client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("push_client_id", clientId).apply();
        }
        context.sendBroadcast(new Intent("com.elbebex.push.action.GET_PUSH_ID")
                .setPackage(context.getPackageName())
                .putExtra("push_client_id", clientId));
    }
}
