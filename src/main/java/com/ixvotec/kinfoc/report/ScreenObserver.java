package com.ixvotec.kinfoc.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/** Tells a listener when the screen turns on or off. */
public class ScreenObserver {
    private final Context context;
    private ScreenStateListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // A broadcast that arrives after stopScreenStateUpdate, or before a listener is set,
            // is dropped.
            if (listener == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            }
        }
    };

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }

    public ScreenObserver(Context context) {
        this.context = context;
    }

    /** Reports the current state at once, then each change until stopScreenStateUpdate. */
    public void requestScreenStateUpdate(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // The current state is read only after registering, so a change made right after this read
        // is still delivered. The first state may then be reported twice.
        context.registerReceiver(receiver, filter);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager the screen is taken as on.
        if (pm == null || pm.isInteractive()) {
            listener.onScreenOn();
        } else {
            listener.onScreenOff();
        }
    }

    public void stopScreenStateUpdate() {
        listener = null;
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // calling stop twice, or before request, is harmless.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }
}
