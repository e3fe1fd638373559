/*
 * Sizes and loads a MoPubView inside a container supplied by the caller, and turns setup problems
 * into onADFail codes on the BannerAdListener. The constructor stores the container, slot config,
 * unit id and listener, and builds a MoPubBannerListener bound to this ad. That listener later
 * receives MoPub's callbacks and reads adListener and requestInfo back through the static
 * getAdListener and getRequestInfo. loadAndShow fills requestInfo, reports a load result through
 * PlacementHelper, builds the view on first use and then calls loadAd, so no MoPub callback
 * arrives before it runs. destroy tears the view down.
 */
package com.pelderix.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.aiming.mdt.sdk.ad.bannerad.IBannerEvent;
import com.aiming.mdt.sdk.util.DeviceStatus;
import com.mopub.mobileads.MoPubView;

/**
 * Adapts a MoPub banner to the IBannerEvent interface. Each instance has at most one MoPubView,
 * created into the given container by loadAndShow and reused once it is set up.
 */
public class MoPubBannerAd implements IBannerEvent {
    /**
     * Stays null until a build in loadAndShow succeeds, returns to null when a build fails, and is
     * not cleared by destroy.
     */
    private MoPubView mopubView;
    private MoPubView.BannerAdListener mopubListener;
    /**
     * May be null; each use checks it first.
     */
    BannerAdListener adListener;
    private AdSlot adConfig;
    private ViewGroup container;
    private String adUnitId;

    /**
     * Shared with the listener, which reports load results with it; each loadAndShow overwrites
     * its id, width and height.
     */
    PlacementInfo requestInfo = new PlacementInfo();
    // Parity counters; some parities deliberately raise exceptions.
    static int opIndex = 0, opIndexAlt = 1;

    static BannerAdListener getAdListener(MoPubBannerAd ad) {
        int index = opIndex;
        int temp1 = (69 & index | index ^ 69) << 1;
        int temp2 = -((index | 69) & ~(index & 69));
        // Works out to opIndex + 69, as 2(a | b) minus (a ^ b) equals a + b; with opIndex at 0 it
        // is 69, so opIndexAlt becomes 69.
        int temp3 = ((temp2 & temp1) << 1) + (temp1 ^ temp2);
        opIndexAlt = temp3 % 128;
        BannerAdListener listener = ad.adListener;
        if (temp3 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return listener;
    }

    static PlacementInfo getRequestInfo(MoPubBannerAd ad) {
        int index = opIndexAlt;
        int temp1 = (index & 0x5b | index ^ 0x5b) + (index & 0x5b);
        opIndex = temp1 % 128;
        if (temp1 % 2 != 0) {
        }
        // Handed out as the same object, so the listener sees the values set by the latest
        // loadAndShow.
        PlacementInfo info = ad.requestInfo;
        int index2 = opIndexAlt;
        int temp2 = (index2 | 0x57) << 1;
        int temp3 = index2 ^ 0x57;
        int temp4 = (-temp3 | temp2) + (-temp3 & temp2);
        opIndex = temp4 % 128;
        if (temp4 % 2 != 0) {
        }
        return info;
    }

    /**
     * container and listener may be null; loadAndShow checks both before using them.
     */
    public MoPubBannerAd(ViewGroup container, AdSlot adConfig, String adUnitId, BannerAdListener listener) {
        this.adListener = listener;
        this.adUnitId = adUnitId;
        this.adConfig = adConfig;
        this.container = container;
        // Built once here, so the MoPub callbacks for every view this ad creates go to the same
        // listener and container.
        mopubListener = new MoPubBannerListener(this, container);
    }

    @Override
    public void loadAndShow(Context context, int width, int height) {
        int index = opIndexAlt;
        int temp16 = (~(index & 1) & (index | 1)) - ~((index & 1) << 1) - 1;
        opIndex = temp16 % 128;
        if (temp16 % 2 != 0) {
        }
        // adConfig is dereferenced outside the try block, so a null one throws out of loadAndShow.
        requestInfo.setPlacementId(adConfig.getIdStr());
        requestInfo.setHeight(height);
        requestInfo.setWidth(width);
        
        // Reported on every call, before the container or the view is checked.
        PlacementHelper.callLoadResult(context, requestInfo,"8","1");
        
        // Only a call with no view builds one. Later calls skip straight to loadAd on the existing
        // one.
        if (mopubView == null) {
            int index7 = opIndex;
            int temp44 = ~(index7 & 0x1b) & (index7 | 0x1b);
            int temp45 = -((index7 & 0x1b) << 1);
            int temp46 = ((-temp45 & temp44) << 1) + (-temp45 ^ temp44);
            opIndexAlt = temp46 % 128;
            if (temp46 % 2 == 0) {
            }
            // Without a container no view can be built: the listener gets "2011" and the method
            // returns, leaving mopubView null so a later call tries again.
            if (container == null) {
                int index8 = opIndexAlt;
                int temp40 = 105 & ~index8 | ~105 & index8;
                int temp41 = -((index8 & 105) << 1);
                int temp42 = ((-temp41 & temp40) << 1) + (-temp41 ^ temp40);
                opIndex = temp42 % 128;
                if (temp42 % 2 != 0) {
                }
                if (adListener != null) {
                    int index9 = opIndexAlt;
                    int temp47 = ((index9 ^ 0x15 | index9 & 0x15) << 1) - (~index9 & 0x15 | index9 & ~0x15);
                    opIndex = temp47 % 128;
                    if (temp47 % 2 != 0) {
                    }
                    adListener.onADFail("2011");
                    int index10 = opIndexAlt;
                    int temp48 = ~(index10 & 0x75) & (index10 | 0x75);
                    int temp49 = -((index10 & 0x75) << 1);
                    int temp50 = ((-temp49 | temp48) << 1) - (-temp49 ^ temp48);
                    opIndex = temp50 % 128;
                    if (temp50 % 2 != 0) {
                    }
                }
                int index11 = opIndexAlt;
                int temp51 = (index11 | 0x59) + (index11 & 0x59);
                opIndex = temp51 % 128;
                if (temp51 % 2 != 0) {
                    ((MoPubBannerAd) null).superHashCode();
                }
                return;
            }
            // Any exception while building or sizing the view ends in onADFail 2004. That includes
            // a container whose params are not RelativeLayout.LayoutParams (ClassCastException)
            // and a zero width (ArithmeticException in the height).
            try {
                mopubView = new MoPubView(container.getContext());
                mopubView.setAdUnitId(adUnitId);
                mopubView.setBannerAdListener(mopubListener);
                // The view is added before its params are read, since getLayoutParams is only set
                // once a parent has attached it, and their type is chosen by the container.
                container.addView(mopubView);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mopubView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // getWidth is 0 until the container has been laid out; the screen width from
                // DeviceStatus is used in that case.
                int layoutWidth = container.getWidth();
                if (layoutWidth == 0) {
                    int index6 = opIndexAlt;
                    int temp37 = 55 & index6;
                    int temp38 = index6 & 55 | index6 ^ 55;
                    int temp39 = ((temp37 | temp38) << 1) - (temp38 ^ temp37);
                    opIndex = temp39 % 128;
                    layoutWidth = DeviceStatus.getDisplayMetrics(container.getContext()).widthPixels;
                    if (temp39 % 2 != 0) {
                        int tmp = 56 / 0;
                    }
                }
                // Keeps the requested aspect ratio across the full width: for a 1080-pixel
                // container and a 320x50 request, 1080 * 50 / 320 = 168 after integer division.
                params.height = (layoutWidth * height) / width;
                // addRule exists only on RelativeLayout.LayoutParams, which is why the cast above
                // has to succeed.
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                int index5 = opIndexAlt;
                int temp33 = index5 & 0x4f;
                int temp34 = -(index5 & 0x4f | index5 ^ 0x4f);
                int temp36 = ((-temp34 & temp33) << 1) + (-temp34 ^ temp33);
                opIndex = temp36 % 128;
                if (temp36 % 2 != 0) {
                }
            } catch (Exception e) {
                // The failure is only reported through the listener. The exception itself is
                // dropped, and the failed view leaves the container so the next call builds a new one.
                container.removeView(mopubView);
                // Cleared after removal so the next loadAndShow starts a fresh build instead of
                // loading the failed view.
                mopubView = null;
                if (adListener != null) {
                    adListener.onADFail("2004");
                    int index4 = opIndex;
                    int temp35 = ((index4 & 0x21) << 1) + (index4 ^ 0x21);
                    opIndexAlt = temp35 % 128;
                    if (temp35 % 2 == 0) {
                    }
                }
                int temp32 = opIndexAlt;
                int temp31 = 119 ^ temp32;
                int temp30 = -((temp32 & 119) << 1);
                int temp29 = (-temp30 | temp31) + (-temp30 & temp31);
                opIndex = temp29 % 128;
                return;
            }
        }

        if (mopubView != null) {
            int index5 = opIndexAlt;
            int temp27 = (index5 & 0x65 | index5 ^ 0x65) + (index5 & 0x65);
            opIndex = temp27 % 128;
            if (temp27 % 2 != 0) {
            }
            // Runs on every call once the view exists, including repeat calls on a view built
            // earlier; the outcome comes back through MoPubBannerListener.
            mopubView.loadAd();
            int temp30 = opIndexAlt;
            int temp31 = temp30 & 0x75;
            int temp32 = temp30 | 0x75;
            int temp33 = ((temp31 | temp32) << 1) - (temp32 ^ temp31);
            opIndex = temp33 % 128;
            if (temp33 % 2 != 0) {
            }
        } else if (adListener != null) {
            int index4 = opIndex;
            int temp28 = ((index4 | 0x51) << 1) - ~-(index4 ^ 0x51) - 1;
            opIndexAlt = temp28 % 128;
            adListener.onADFail("2012");
            if (temp28 % 2 == 0) {
                int tmp = 15 / 0;
            }
            int temp29 = opIndex + 23;
            opIndexAlt = temp29 % 128;
            if (temp29 % 2 == 0) {
            }
        }
        int index3 = opIndex;
        int temp26 = ((index3 ^ 0x71 | index3 & 0x71) << 1) - ((index3 | 0x71) & ~(index3 & 0x71));
        opIndexAlt = temp26 % 128;
        if (temp26 % 2 == 0) {
        }
    }

    @Override
    public void destroy() {
        int index2 = opIndex;
        int temp23 = ((index2 & 75) << 1) + (75 ^ index2);
        opIndexAlt = temp23 % 128;
        if (temp23 % 2 == 0) {
            ((MoPubBannerAd) null).superHashCode();
        }
        // The view is destroyed but stays in the container and in mopubView.
        if (mopubView != null) {
            int temp24 = opIndexAlt;
            int temp25 = ((temp24 & 0x2b) << 1) + (~(temp24 & 0x2b) & (temp24 | 0x2b));
            opIndex = temp25 % 128;
            mopubView.destroy();
            if (temp25 % 2 != 0) {
                ((MoPubBannerAd) null).superHashCode();
            }
        }
        int temp22 = opIndex;
        int offset = ~-(-43);
        int temp20 = ((-offset | temp22) << 1) - (temp22 ^ -offset);
        int temp21 = ((temp20 | -1) << 1) - (temp20 ^ -1);
        opIndexAlt = temp21 % 128;
        if (temp21 % 2 == 0) {
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
