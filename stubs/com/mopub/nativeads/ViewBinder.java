// Stand-in for the MoPub SDK.
package com.mopub.nativeads;

/** Stand-in for the MoPub view binder; the stand-in renders nothing, so the ids are not kept. */
public class ViewBinder {
    private ViewBinder() {}

    /** Builds a ViewBinder. */
    public static class Builder {
        public Builder(int mainImageId) {}
        public Builder privacyInformationIconImageId(int id) { return this; }
        public Builder callToActionId(int id) { return this; }
        public ViewBinder build() { return new ViewBinder(); }
    }
}
