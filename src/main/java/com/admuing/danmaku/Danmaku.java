package com.admuing.danmaku;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aiming.mdt.sdk.AdtAds;
import com.pelderix.ads.AdLog;

import java.lang.ref.WeakReference;

/**
 * Scrolling-text overlay shown over the foreground activity while a video ad plays. The state is
 * static, so registering more than one instance as lifecycle callbacks changes nothing; show and
 * hide are posted to the main thread in call order.
 */
public class Danmaku implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak, so this static never keeps a finished activity alive.
     */
    private static WeakReference<Activity> resumed = new WeakReference<>(null);
    /**
     * There is at most one overlay. It is only touched on the main thread, through runOnUiThread
     * or lifecycle callbacks.
     */
    private static TextView overlay;

    /**
     * Shared by hide(), show() and onActivityDestroyed. It edits views, so it must run on the main
     * thread.
     */
    private static final Runnable HIDE = new Runnable() {
        @Override
        public void run() {
            if (overlay != null) {
                overlay.clearAnimation();
                if (overlay.getParent() instanceof ViewGroup) {
                    ((ViewGroup) overlay.getParent()).removeView(overlay);
                }
                overlay = null;
            }
        }
    };

    /**
     * Shows the advertised package name (the slot id when there is none) scrolling across the top
     * of the resumed activity, or of context when no resumed activity was seen and it is one.
     */
    public static void show(final Context context, final String slotId, final String netId, final String packageName) {
        AdtAds.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears any earlier overlay first, so a second show replaces it instead of
                // stacking.
                HIDE.run();
                Activity activity = resumed.get();
                if (activity == null && context instanceof Activity) {
                    activity = (Activity) context;
                }
                // A finishing activity is about to drop its views, so it is skipped.
                if (activity == null || activity.isFinishing()) {
                    AdLog.debug("danmaku: no activity for " + slotId);
                    return;
                }
                AdLog.debug("danmaku show " + slotId + " " + netId);
                ViewGroup root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                TextView text = new TextView(activity);
                text.setText(TextUtils.isEmpty(packageName) ? slotId : packageName);
                text.setTextColor(Color.WHITE);
                text.setShadowLayer(2, 1, 1, Color.BLACK);
                text.setSingleLine(true);
                root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
                // Scrolls from one parent width (just off the right edge) to minus its own width
                // (just off the left). With a 1080 px parent and 300 px text, x goes from 1080 to
                // -300, and y stays 0.
                TranslateAnimation scroll = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
                        Animation.RELATIVE_TO_SELF, -1f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                // Eight seconds per pass, repeated until HIDE clears it.
                scroll.setDuration(8000);
                scroll.setRepeatCount(Animation.INFINITE);
                text.startAnimation(scroll);
                overlay = text;
            }
        });
    }

    /** Removes the overlay; does nothing when none is shown. */
    public static void hide() {
        AdtAds.runOnUiThread(HIDE);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The latest resumed activity is the one show() uses.
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the activity that set it clears it. A late pause of an older activity then cannot
        // erase a newer resume.
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the overlay only when it belongs to the activity going away. It runs HIDE
        // directly, since lifecycle callbacks already arrive on the main thread.
        if (overlay != null && overlay.getContext() == activity) {
            HIDE.run();
        }
    }
}
