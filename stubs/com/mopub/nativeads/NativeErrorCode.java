// Stand-in for the MoPub SDK.
package com.mopub.nativeads;

/** Stand-in for a MoPub native error code. */
public enum NativeErrorCode {
    /**
     * Only NETWORK_NO_FILL here; MoPub's enum has many more codes.
     */
    NETWORK_NO_FILL
}
