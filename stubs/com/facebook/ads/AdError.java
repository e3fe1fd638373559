// Stand-in for the Facebook Audience Network SDK.
package com.facebook.ads;

/** Stand-in for an Audience Network error; never null in a callback. */
public class AdError {
    static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) { this.errorMessage = errorMessage; }
    public String getErrorMessage() { return errorMessage; }
}
