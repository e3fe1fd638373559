// Stand-in for the Facebook Audience Network SDK.
package com.facebook.ads;

/** Stand-in for an Audience Network ad object, handed back in every callback. */
public interface Ad {}
