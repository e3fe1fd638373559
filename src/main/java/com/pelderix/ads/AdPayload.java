package com.pelderix.ads;

/** Request settings for HttpHelper: mid 2 sends the Client-SDK header (and Authorization). */
public class AdPayload {
    private final int mid;
    private final String clientSdk;

    /**
     * mid decides which headers HttpHelper sends, and clientSdk is the value of the Client-SDK
     * header.
     */
    public AdPayload(int mid, String clientSdk) {
        this.mid = mid;
        this.clientSdk = clientSdk;
    }

    public int getMid() {
        return mid;
    }

    public String getClientSdk() {
        return clientSdk;
    }
}
