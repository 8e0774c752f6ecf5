package com.elbebex.sdk.upgrade;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Receives, on the main thread, the messages UpgradeManager.dispatchMessage routes by their what. */
public abstract class StrategyHandler extends Handler
{
    /**
     * The what values this handler takes.
     */
    private final List<Integer> messageTypes = new ArrayList<Integer>();

    StrategyHandler(final int[] messageTypes) {
        // On the main looper, so handleMessage runs on the UI thread whatever thread dispatched.
        super(Looper.getMainLooper());
        for (final int type : messageTypes) {
            this.messageTypes.add(type);
        }
    }

    final List<Integer> getMessageTypes() {
        return this.messageTypes;
    }
}
