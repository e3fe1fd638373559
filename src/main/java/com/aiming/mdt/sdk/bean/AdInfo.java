package com.aiming.mdt.sdk.bean;

/** What a loaded native ad shows; type 0 own, 1 AdMob, 2 Facebook, 3 MoPub. Any value may be null. */
public class AdInfo {
    /**
     * Only 0 to 3 are described, and nothing here rejects other values. Every field stays null or
     * 0 until it is set.
     */
    private int type;
    private String title;
    private String desc;
    /**
     * A URL string, not an image; loading it is left to the caller.
     */
    private String iconUrl;
    private String callToActionText;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }
}
