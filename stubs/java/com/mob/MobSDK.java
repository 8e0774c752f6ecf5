// Stands in for com.mob.MobSDK: start-up of the ShareSDK services. A new start forgets the platform
// sign-ins, which this stand-in keeps in memory only.
package com.mob;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public class MobSDK {

    public static void init(Context context) {
        ShareSDK.reset();
    }
}
