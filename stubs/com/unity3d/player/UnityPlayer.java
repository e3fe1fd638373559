// Stand-in for the Unity engine's player bridge: keeps the messages sent to the game.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Unity engine bridge: the host sets the current activity; messages to game objects are kept. */
public class UnityPlayer {
    public static Activity currentActivity;

    private static final List<String[]> messages = new ArrayList<>();

    /** Records {object, method, message}. */
    public static synchronized void UnitySendMessage(String gameObject, String methodName, String message) {
        // Only kept here; Unity delivers it to the game object.
        messages.add(new String[] {gameObject, methodName, message});
    }

    /** Test hook: a copy of every {object, method, message} sent so far, in order. */
    public static synchronized List<String[]> getMessages() { return new ArrayList<>(messages); }

    /** Test hook: forgets the messages and the current activity. */
    public static synchronized void reset() {
        messages.clear();
        currentActivity = null;
    }
}
