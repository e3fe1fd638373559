// Stand-in for the AppLovin SDK.
package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin privacy settings: keeps the consent flag. */
public class AppLovinPrivacySettings {
    private static Boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent, Context context) { hasUserConsent = consent; }

    /** The flag set last, or null when none was set (also a test hook). */
    public static Boolean hasUserConsent(Context context) { return hasUserConsent; }

    /** Test hook: forgets the flag. */
    public static void reset() { hasUserConsent = null; }
}
