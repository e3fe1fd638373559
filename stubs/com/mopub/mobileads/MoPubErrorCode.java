// Stand-in for the MoPub SDK.
package com.mopub.mobileads;

/** Stand-in for a MoPub error code. */
public enum MoPubErrorCode {
    /**
     * Only NO_FILL here; MoPub's enum has many more codes.
     */
    NO_FILL
}
