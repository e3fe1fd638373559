// Stand-in for Firebase Analytics: keeps the logged events instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Firebase Analytics: one instance; each event is kept with its parameters. */
public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    private static final List<Pair<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics() {}
    public static FirebaseAnalytics getInstance(Context context) { return instance; }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            // Nothing is sent or checked here; Firebase validates names and uploads events.
            events.add(Pair.create(name, params == null ? null : new Bundle(params)));
        }
    }

    /** Test hook: a copy of every (name, params) logged so far, in order. */
    public static List<Pair<String, Bundle>> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Test hook: forgets the events. */
    public static void reset() {
        synchronized (events) {
            events.clear();
        }
    }
}
