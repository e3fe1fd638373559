// Stand-in for the MoPub SDK.
package com.mopub.nativeads;

/** Stand-in for a MoPub static native ad: its texts and image URLs. */
public class StaticNativeAd {
    private final String title, text, callToAction, iconImageUrl, mainImageUrl;

    StaticNativeAd(String title, String text, String callToAction, String iconImageUrl, String mainImageUrl) {
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
        this.iconImageUrl = iconImageUrl;
        this.mainImageUrl = mainImageUrl;
    }

    public String getTitle() { return title; }
    public String getText() { return text; }
    public String getCallToAction() { return callToAction; }
    public String getIconImageUrl() { return iconImageUrl; }
    public String getMainImageUrl() { return mainImageUrl; }
}
