package com.aiming.mdt.sdk.ad.nativead;

import com.aiming.mdt.sdk.bean.AdInfo;

/** The app's listener for a native ad. */
public interface NativeAdListener {

    /**
     * Any info field may be null; the type tells which network filled it.
     */
    void onADReady(AdInfo info);

    void onADClick(AdInfo info);

    void onADFail(String code);
}
