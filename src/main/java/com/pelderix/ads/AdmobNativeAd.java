/*
 * Requests one AdMob unified native ad and maps it onto the SDK's AdInfo and native-view types.
 * loadAd builds an AdLoader that uses this object as the unified-ad callback and an anonymous
 * AdListener for opens and failures. A successful load fills adInfo and calls notifyReady, an open
 * calls notifyClick, and a load error or a missing Context calls reportFailure with a fixed code
 * string. createNativeView wraps the loaded ad in an AdmobNativeAdView, and destroy releases that
 * view and the ad. Two static counters, shared by every instance, are rewritten modulo 128 in most
 * methods and feed only the parity tests that pick branches.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.bean.AdInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Wraps one AdMob unified native ad and registers itself as the load callback. Results go to
 * controller through notifyReady, notifyClick or reportFailure.
 */
public class AdmobNativeAd extends AdItem implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    /**
     * Static, so all instances share this counter with flowSeed; each write keeps it in 0..127 for
     * non-negative inputs through the modulo 128.
     */
    private static int flowIndex = 0;
    private static int flowSeed = 1;

    // 广告底层信息
    private UnifiedNativeAd nativeAd;
    private AdSlot adSlot;
    /**
     * Checked for null at the start of loadAd; only its application context reaches the AdLoader.
     */
    private Context context;
    private String adUnitId;

    /**
     * Static accessor for the anonymous AdListener in loadAd. It returns controller as it is
     * at the moment the callback fires.
     */
    static NativeAdController getListenerOnOpen(AdmobNativeAd ad) {
        int seed = AdmobNativeAd.flowSeed;
        int inverted = seed ^ 0xffffffea;
        int low = seed & 0x15;
        int high = seed & 0x15 | seed ^ 0x15;
        // low | high equals seed | 0x15, and doubling an OR minus the XOR gives the plain sum, so
        // next is seed + 21; with flowSeed at its start value 1, flowIndex becomes 22.
        int next = ((low | high) << 1) - (high ^ low);
        flowIndex = next % 128;
        if (next % 2 != 0) {}
        NativeAdController listener = ad.controller;
        int after = AdmobNativeAd.flowSeed + 51;
        flowIndex = after % 128;
        if (after % 2 != 0) {}
        return listener;
    }

    /**
     * Used by the failure callback. Like getListenerOnOpen, it reads controller when called, so it
     * sees any listener set after construction.
     */
    static NativeAdController getListenerOnFailure(AdmobNativeAd ad) {
        int index = AdmobNativeAd.flowIndex;
        int offset = -37;
        int negOffset = -offset;
        int inverted = ~negOffset ^ index;
        // Subtracting ~x and then 1 adds x, so next is flowIndex + 37; with flowIndex at 0 this
        // sets flowSeed to 37.
        int next = (-offset ^ index) - ~((index & negOffset) << 1) - 1;
        flowSeed = next % 128;
        if (next % 2 == 0) {}
        NativeAdController listener = ad.controller;
        int index2 = AdmobNativeAd.flowIndex;
        int offset2 = -103;
        int xor = -offset2 ^ index2;
        int carry = (index2 & -offset2) << 1;
        // The carry-and-XOR form is an addition, so after is flowIndex + 103, which replaces the
        // flowSeed value written above.
        int after = ((carry & xor) << 1) + (xor ^ carry);
        flowSeed = after % 128;
        if (after % 2 == 0) {}
        return listener;
    }

    /**
     * Only stores its arguments. No request is made until loadAd runs.
     */
    public AdmobNativeAd(Context context, AdSlot adSlot, String adUnitId, NativeAdController controller) {
        super(controller);
        this.adSlot = adSlot;
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public String getNetworkId() {
        int step = AdmobNativeAd.flowSeed + 121;
        flowIndex = step % 128;
        if (step % 2 != 0) {}
        int seed = AdmobNativeAd.flowSeed;
        int inverted = seed ^ 0xffffff98;
        // Twice the AND plus the XOR is a sum, so next is flowSeed + 103; with flowSeed 1 it gives
        // 104, overwriting the 122 that the first step wrote.
        int next = ((seed & 0x67) << 1) + (~(seed & 0x67) & (seed | 0x67));
        flowIndex = next % 128;
        if (next % 2 != 0) {}
        // The adUnitId field is used only in the AdLoader.Builder call in loadAd.
        return "1";
    }

    @Override
    public void loadAd() {
        int zero = 0;
        // step is flowSeed + 43, e.g. 44 when flowSeed is 1.
        int step = AdmobNativeAd.flowSeed + 44 - 1;
        AdmobNativeAd.flowIndex = step % 128;
        if (step % 2 != 0) {}
        // Resets the inherited cancelled flag before the context check, so the null-context path
        // also leaves it false.
        this.cancelled.set(false);
        // A null context reaches the default branch, which reports code "2008" without building
        // any request.
        switch (context == null ? 0 : 1) {
            case 1:
                {
                    AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(), adUnitId);
                    // Registers this object, so a successful load arrives in
                    // onUnifiedNativeAdLoaded.
                    builder.forUnifiedNativeAd(this);
                    NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
                    // Asks AdMob for a single image per ad.
                    optionsBuilder.setRequestMultipleImages(false);
                    builder.withNativeAdOptions(optionsBuilder.build()).withAdListener(new AdListener() {
                        @Override
                        public void onAdOpened() {
                            int one = 1;
                            // Inside this anonymous listener, flowIndex and flowSeed name the
                            // listener's own static fields declared below, which shadow the outer
                            // class's counters.
                            int index = flowIndex;
                            int low = index & 0x35;
                            int negHigh = -(index & 0x35 | index ^ 0x35);
                            // -negHigh is index | 0x35, and the AND-plus-XOR form adds it to index
                            // & 0x35, so next is index + 53; from the listener's flowIndex 0,
                            // flowSeed becomes 53.
                            int next = ((-negHigh & low) << 1) + (-negHigh ^ low);
                            flowSeed = next % 128;
                            switch (next % 2 == 0 ? 5 : 72) {
                                case 5:
                                    {
                                        super.onAdOpened();
                                        AdmobNativeAd.getListenerOnOpen(AdmobNativeAd.this).notifyClick(AdmobNativeAd.this);
                                        int crash = 58 / 0;
                                        break;
                                    }
                                default:
                                    // Same order as the other branch: the base handler first, then
                                    // notifyClick.
                                    super.onAdOpened();
                                    AdmobNativeAd.getListenerOnOpen(AdmobNativeAd.this).notifyClick(AdmobNativeAd.this);
                                    break;
                            }
                            int seed = flowSeed;
                            int increment = -(-51);
                            // negInverted works out to 1, and the next step subtracts 1 again, so
                            // after equals flowSeed; with flowSeed 53, flowIndex becomes 53.
                            int negInverted = -((increment | 0xffffffff) & ~(increment & ~0));
                            int sum = ((seed & negInverted) << 1) + (seed ^ negInverted);
                            int minusOne = -1;
                            int after = ((sum | minusOne) << 1) - (sum ^ minusOne);
                            flowIndex = after % 128;
                            switch (after % 2 != 0 ? 0 : one) {
                                case 1:
                                    break;
                                default:
                                    {
                                        int length = ((Object[]) null).length;
                                        break;
                                    }
                            }
                        }

                        private static int flowSeed = 1;
                        private static int flowIndex = 0;

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // The AdMob error code appears only in this debug message; the
                            // controller always receives the fixed code "2001", and the report
                            // goes out before the log line.
                            String message = "admob status:" + errorCode;
                            AdmobNativeAd.getListenerOnFailure(AdmobNativeAd.this).reportFailure(AdmobNativeAd.this, "2001");
                            AdLog.debug(message);
                            int seed = flowSeed;
                            int inverted = seed ^ 0xffffffe0;
                            int low = seed & 0x1f;
                            int negHigh = -(seed & 0x1f | seed ^ 0x1f);
                            // -negHigh is seed | 0x1f, so next is seed + 31; the listener's
                            // initial flowSeed 1 gives 32.
                            int next = ((-negHigh | low) << 1) - (-negHigh ^ low);
                            flowIndex = next % 128;
                            switch (next % 2 != 0 ? 1 : 0) {
                                case 1:
                                    {
                                        int length = ((Object[]) null).length;
                                        break;
                                    }
                                default:
                                    break;
                            }
                        }
                    }).build().loadAd(new AdRequest.Builder().build());
                    int seed = AdmobNativeAd.flowSeed;
                    int offset = -113;
                    int low = -offset & seed;
                    int negOffset = -offset;
                    int negHigh = -(seed & negOffset | seed ^ negOffset);
                    // Same addition pattern: next is flowSeed + 113, e.g. 114 for flowSeed 1.
                    int next = ((-negHigh & low) << 1) + (-negHigh ^ low);
                    AdmobNativeAd.flowIndex = next % 128;
                    switch (next % 2 != 0 ? 76 : 58) {
                        case 76:
                            {
                                int length = ((Object[]) null).length;
                                return;
                            }
                        default:
                            return;
                    }
                }
            default:
                {
                    int index = AdmobNativeAd.flowIndex;
                    int offset = -85;
                    int negOffset = -offset;
                    int negOffset2 = -offset;
                    int inverted = ~negOffset2 ^ index;
                    // Twice the AND plus the XOR is an addition, so next is flowIndex + 85.
                    int next = ((index & negOffset2) << 1) + ((negOffset | index) & ~(index & negOffset));
                    AdmobNativeAd.flowSeed = next % 128;
                    switch (next % 2 != 0 ? 1 : zero) {
                        case 0:
                            {
                                // The null-context error goes straight to controller, without the
                                // static accessor.
                                controller.reportFailure(this, "2008");
                                int length = ((Object[]) null).length;
                                break;
                            }
                        default:
                            controller.reportFailure(this, "2008");
                            break;
                    }
                    int index2 = AdmobNativeAd.flowIndex;
                    int inverted2 = index2 ^ 0xffffff82;
                    // after is flowIndex + 125; for flowIndex 10 it is 135, stored as 7 after the
                    // modulo.
                    int after = ((index2 & 0x7d) << 1) + (index2 & ~0x7d | ~index2 & 0x7d);
                    AdmobNativeAd.flowSeed = after % 128;
                    if (after % 2 == 0) {}
                    break;
                }
        }
    }

    @Override
    public INativeViewEvent createNativeView(Context context) {
        int seed = AdmobNativeAd.flowSeed;
        int offset = -65;
        int xor = -offset ^ seed;
        int negOffset = -offset;
        int inverted = ~negOffset ^ seed;
        int negCarry = -((seed & negOffset) << 1);
        // -negCarry is twice seed & 65, so next is seed + 65.
        int next = ((-negCarry & xor) << 1) + (-negCarry ^ xor);
        AdmobNativeAd.flowIndex = next % 128;
        if (next % 2 != 0) {}
        // An earlier wrapper is destroyed before it is replaced, so at most one native view is
        // held per ad.
        switch (this.nativeEvent != null ? 1 : 0) {
            case 1:
                {
                    int seed2 = AdmobNativeAd.flowSeed;
                    int offset2 = -105;
                    int negOffset2 = -offset2;
                    int xor2 = negOffset2 & ~seed2 | ~negOffset2 & seed2;
                    int negOffset3 = -offset2;
                    int inverted2 = ~negOffset3 ^ seed2;
                    int carry = (seed2 & negOffset3) << 1;
                    int next2 = ((xor2 | carry) << 1) - (carry ^ xor2);
                    AdmobNativeAd.flowIndex = next2 % 128;
                    if (next2 % 2 != 0) {}
                    this.nativeEvent.destroy();
                    int index = AdmobNativeAd.flowIndex;
                    int after = ((index & 0x69) << 1) + (index ^ 0x69);
                    AdmobNativeAd.flowSeed = after % 128;
                    if (after % 2 == 0) {}
                    break;
                }
            default:
                break;
        }
        // A new AdMob view is built from the caller's Context on every call.
        UnifiedNativeAdView view = new UnifiedNativeAdView(context);
        // nativeAd is assigned only in onUnifiedNativeAdLoaded, so before a successful load this
        // passes null.
        this.nativeEvent = new AdmobNativeAdView(context, nativeAd, view);
        INativeViewEvent event = this.nativeEvent;
        int seed3 = AdmobNativeAd.flowSeed;
        int offset3 = -27;
        int negOffset4 = -offset3;
        int orShift = (negOffset4 & seed3 | seed3 ^ negOffset4) << 1;
        int negOffset5 = -offset3;
        int negXor = -((seed3 | negOffset5) & ~(seed3 & negOffset5));
        // orShift is twice seed | 27 and negXor is the negated XOR, so result is seed + 27.
        int result = ((orShift | negXor) << 1) - (negXor ^ orShift);
        AdmobNativeAd.flowIndex = result % 128;
        if (result % 2 != 0) {}
        return event;
    }

    @Override
    public void destroy() {
        int index = AdmobNativeAd.flowIndex;
        int offset = -91;
        // next is flowIndex + 91; the modulo keeps flowSeed within 0..127 for non-negative input.
        int next = ((index & -offset) << 1) + (-offset ^ index);
        AdmobNativeAd.flowSeed = next % 128;
        // Leaving this block through break release skips the view teardown at its end, which is
        // how a null nativeEvent is passed over.
        release: {
            switch (next % 2 == 0 ? 63 : 27) {
                case 27:
                    switch (this.nativeEvent != null ? 1 : 0) {
                        case 1:
                            break;
                        default:
                            break release;
                    }
                    break;
                default:
                    {
                        INativeViewEvent event = this.nativeEvent;
                        int crash = 18 / 0;
                        switch (event != null ? 0 : 1) {
                            case 1:
                                break release;
                            default:
                                break;
                        }
                        break;
                    }
            }
            // Reached only when nativeEvent is non-null; the field keeps its reference after the
            // view is destroyed.
            this.nativeEvent.destroy();
            int index2 = AdmobNativeAd.flowIndex;
            int inverted = index2 ^ 0xffffffda;
            // Subtracting ~x and then 1 adds x, so after is (index2 & 0x25) + (index2 | 0x25),
            // i.e. index2 + 37.
            int after = (index2 & 0x25) - ~(index2 & 0x25 | index2 ^ 0x25) - 1;
            AdmobNativeAd.flowSeed = after % 128;
            switch (after % 2 == 0 ? 0 : 1) {
                default:
                    break;
            }
        }
        // The ad is released only if a load succeeded; adInfo is cleared together with it, so the
        // SDK-facing data goes away with the ad.
        switch (nativeAd != null ? 1 : 0) {
            case 1:
                {
                    int index3 = AdmobNativeAd.flowIndex;
                    int offset2 = -109;
                    int next2 = ((index3 & -offset2) << 1) + (-offset2 ^ index3);
                    AdmobNativeAd.flowSeed = next2 % 128;
                    switch (next2 % 2 == 0 ? 62 : 80) {
                        case 62:
                            {
                                nativeAd.destroy();
                                adInfo = null;
                                ((AdmobNativeAd) null).superHashCode();
                                break;
                            }
                        default:
                            nativeAd.destroy();
                            adInfo = null;
                            break;
                    }
                    int seed = AdmobNativeAd.flowSeed;
                    int increment = -(-80);
                    // ~-1 is 0, so after2 is seed + 80 - 1, i.e. seed + 79.
                    int after2 = ((seed & increment) << 1) + (seed ^ increment) - ~-1 - 1;
                    AdmobNativeAd.flowIndex = after2 % 128;
                    switch (after2 % 2 != 0 ? 0 : 1) {
                        default:
                            break;
                    }
                    break;
                }
            default:
                break;
        }
        int seed2 = AdmobNativeAd.flowSeed;
        int offset3 = -45;
        // last is flowSeed + 45.
        int last = ((-offset3 | seed2) << 1) - (seed2 ^ -offset3);
        AdmobNativeAd.flowIndex = last % 128;
        if (last % 2 != 0) {}
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Kept so createNativeView can wrap it and destroy can release it.
        nativeAd = unifiedNativeAd;
        adInfo = new AdInfo();
        adInfo.setType(1);
        adInfo.setTitle(nativeAd.getHeadline());
        // The icon is optional, so iconUrl is set only when AdMob supplies one; otherwise it keeps
        // whatever AdInfo starts with.
        switch (nativeAd.getIcon() != null ? 21 : 78) {
            case 21:
                {
                    int seed = AdmobNativeAd.flowSeed;
                    // OR plus AND equals the sum, so step is seed + 26 - 1, i.e. seed + 25.
                    int step = (seed | -(-26)) + (-(-26) & seed) - 1;
                    AdmobNativeAd.flowIndex = step % 128;
                    if (step % 2 != 0) {}
                    adInfo.setIconUrl(nativeAd.getIcon().getUri().toString());
                    int index = AdmobNativeAd.flowIndex;
                    int orShift = (index | 0x43) << 1;
                    int xor = ~index & 0x43 | index & ~0x43;
                    // Doubling index | 0x43 and subtracting index ^ 0x43 gives the sum, so next is
                    // index + 67.
                    int next = ((-xor | orShift) << 1) - (-xor ^ orShift);
                    AdmobNativeAd.flowSeed = next % 128;
                    if (next % 2 == 0) {}
                    break;
                }
            default:
                break;
        }
        // Body and call-to-action text are passed exactly as AdMob returns them, with no null
        // check.
        adInfo.setDesc(nativeAd.getBody());
        adInfo.setCallToActionText(nativeAd.getCallToAction());
        // Called last, after every adInfo field is filled, so the controller sees complete data.
        controller.notifyReady(this);
        int index = AdmobNativeAd.flowIndex;
        // Both halves reduce to 2(index | 0x5d) minus (index ^ 0x5d), so last is index + 93.
        int last = ((index ^ 0x5d | index & 0x5d) << 1) - ~-(~index & 0x5d | index & ~0x5d) - 1;
        AdmobNativeAd.flowSeed = last % 128;
        switch (last % 2 == 0 ? 1 : 0) {
            case 0:
                break;
            default:
                {
                    ((AdmobNativeAd) null).superHashCode();
                    break;
                }
        }
    }

    /**
     * Returns the superclass hashCode, bypassing any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
