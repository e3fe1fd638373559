// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Stand-in for the Google Mobile Ads native loader: a load answers on the main looper with a UnifiedNativeAd. */
public class AdLoader {
    /** Test hooks: the next failNext loads fail with failCode (an AdRequest.ERROR_CODE_*). */
    public static int failNext, failCode;
    private static String[] content;
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    /**
     * The request is ignored; the real loader sends its targeting and extras.
     */
    public void loadAd(AdRequest request) {
        final boolean fail = failNext > 0 && --failNext >= 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                if (adListener != null) adListener.onAdFailedToLoad(failCode);
                return;
            }
            String[] texts = content != null ? content : new String[] {adUnitId, null, null, null};
            if (nativeListener != null) {
                nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(texts[0], texts[1], texts[2],
                        texts[3] == null ? null : Uri.parse(texts[3]), adListener));
            }
        });
    }

    /** Test hook: the texts of later native ads (default: the unit id as headline, nothing else; a null icon means none). */
    public static void fillWith(String headline, String body, String callToAction, String iconUri) {
        content = new String[] {headline, body, callToAction, iconUri};
    }

    static void reset() {
        failNext = 0;
        content = null;
    }

    /** Builds an AdLoader. */
    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) { this.adUnitId = adUnitId; }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        /**
         * Ignored here; the real loader applies these options to its ads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() { return new AdLoader(this); }
    }
}
