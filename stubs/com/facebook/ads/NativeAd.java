// Stand-in for the Facebook Audience Network SDK.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Stand-in for an Audience Network native ad: a load fills its texts, then answers on the main looper. */
public class NativeAd implements Ad {
    /** Test hooks: the next failNext loads fail ("No fill"); the store link of the ads loaded later (null: none). */
    public static int failNext;
    public static String storeLink;
    private static String[] content;
    private static NativeAd lastLoaded;
    private final String placementId;
    private AdListener listener;
    /** Title, body, call to action and icon URL of the loaded ad. */
    private String[] texts = new String[4];
    private View registeredView;
    /** The store link of the loaded ad; the SDK offers no getter for it. */
    private String link;

    public NativeAd(Context context, String placementId) { this.placementId = placementId; }
    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd() {
        final boolean fail = failNext > 0 && --failNext >= 0;
        final String loadedLink = storeLink;
        // Fetches nothing, unlike the SDK: texts come from fillWith, else the placement id as
        // title.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!fail) {
                texts = content != null ? content : new String[] {placementId, null, null, null};
                link = loadedLink;
                lastLoaded = this;
            }
            if (listener == null) return;
            if (fail) listener.onError(this, AdError.NO_FILL);
            else listener.onAdLoaded(this);
        });
    }

    public String getAdTitle() { return texts[0]; }
    public String getAdBody() { return texts[1]; }
    public String getAdCallToAction() { return texts[2]; }

    /** The icon, or null when the ad has none. */
    public Image getAdIcon() { return texts[3] == null ? null : new Image(texts[3]); }

    /** Makes a click on the view a click on this ad. */
    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(v -> click());
    }

    public void unregisterView() {
        if (registeredView != null) registeredView.setOnClickListener(null);
        registeredView = null;
    }

    public void destroy() {
        unregisterView();
        listener = null;
    }

    private void click() { if (listener != null) listener.onAdClicked(this); }

    /** Test hook: the texts of later native ads (default: the placement id as title, nothing else; a null icon means none). */
    public static void fillWith(String title, String body, String callToAction, String iconUrl) {
        content = new String[] {title, body, callToAction, iconUrl};
    }

    /** Test hook: a click on the native ad loaded last (posted). */
    public static void clickLast() {
        final NativeAd ad = lastLoaded;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) ad.click();
        });
    }

    /** Test hook: clears the switches, the texts and the last ad. */
    public static void reset() {
        failNext = 0;
        storeLink = null;
        content = null;
        lastLoaded = null;
    }

    /** An image asset of a native ad. */
    public static class Image {
        private final String url;

        Image(String url) { this.url = url; }

        public String getUrl() { return url; }
    }
}
