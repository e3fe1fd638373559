/*
 * Forwards MoPub banner events to the BannerAdListener of the MoPubBannerAd that built it. It
 * fetches that listener through MoPubBannerAd.getAdListener at each event and skips it when null.
 * A loaded banner yields onADReady and, if a container was given, two load results through
 * PlacementHelper using the ad's PlacementInfo. A failure yields onADFail with "2001", a click
 * yields onADClick, and expand and collapse are only logged. All instances share the static
 * counters sIndexA and sIndexB, which every event updates.
 */
package com.pelderix.ads;

import android.view.ViewGroup;

import com.aiming.mdt.sdk.ad.bannerad.BannerAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class MoPubBannerListener implements MoPubView.BannerAdListener {
    /**
     * The ad whose adListener and requestInfo are read through its static accessors; fixed for the
     * life of this listener.
     */
    final MoPubBannerAd outer;
    /**
     * May be null; it is only used for its Context when reporting load results.
     */
    final ViewGroup container;
    // Parity counters; some parities deliberately raise exceptions.
    private static int sIndexA = 0, sIndexB = 1;

    MoPubBannerListener(MoPubBannerAd ad, ViewGroup container) {
        this.outer = ad;
        this.container = container;
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        int indexB = sIndexB;
        int tempA = indexB & ~0xb | ~indexB & 0xb;
        int tempB = -((indexB & 0xb) << 1);
        // Works out to sIndexB + 11: tempA is the XOR and -tempB is twice the AND. From the
        // initial 1 this is 12, which is stored in sIndexA.
        int tempC = (-tempB | tempA) + (-tempB & tempA);
        sIndexA = tempC % 128;
        if (tempC % 2 != 0) {
        }
        AdLog.debug("MoPub-onBannerLoaded");
        if (MoPubBannerAd.getAdListener(outer) != null) {
            int indexB2 = sIndexB;
            int tempD = (indexB2 & 0x45) - ~(indexB2 & 0x45 | indexB2 ^ 0x45) - 1;
            sIndexA = tempD % 128;
            // The listener is fetched again rather than reused from the null check, so it is read
            // at call time.
            MoPubBannerAd.getAdListener(outer).onADReady();
            if (tempD % 2 != 0) {
                ((MoPubBannerListener) null).superHashCode();
            }
        }
        // With no container there is no Context, so the load results are skipped even though
        // onADReady has already gone out.
        if (container != null) {
            int indexA = sIndexA;
            int tempE = 37 & indexA;
            int tempF = indexA & 37 | indexA ^ 37;
            int tempG = ((tempF & tempE) << 1) + (tempE ^ tempF);
            sIndexB = tempG % 128;
            if (tempG % 2 == 0) {
            }
            // Two results go out in this order, "0","4" then "8","2", both with the PlacementInfo
            // filled by the ad's latest loadAndShow.
            PlacementHelper.callLoadResult(container.getContext(), MoPubBannerAd.getRequestInfo(outer), "0", "4");
            PlacementHelper.callLoadResult(container.getContext(), MoPubBannerAd.getRequestInfo(outer),"8","2");
            int indexB3 = sIndexB;
            int tempH = 75 & indexB3;
            int tempI = indexB3 & 75 | indexB3 ^ 75;
            int tempJ = ((tempH | tempI) << 1) - (tempI ^ tempH);
            sIndexA = tempJ % 128;
        }

        int indexB5 = sIndexB - ~-(-38) - 1;
        int tempK = ((indexB5 & -1) << 1) + (-1 ^ indexB5);
        sIndexA = tempK % 128;
        if (tempK % 2 != 0) {
            int tmp20 = 87 / 0;
        }
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // errorCode is dereferenced here, before the listener is reached, so a null code throws.
        AdLog.debug("MoPub-onBannerFailed:" + errorCode.toString());
        if (MoPubBannerAd.getAdListener(outer) != null) {
            int indexA = sIndexA;
            int tempA = indexA & 0x5d;
            int tempB = indexA & 0x5d | indexA ^ 0x5d;
            int tempC = ((tempA | tempB) << 1) - (tempB ^ tempA);
            sIndexB = tempC % 128;
            // The listener always receives "2001"; MoPub's own error code only appears in the log.
            MoPubBannerAd.getAdListener(outer).onADFail("2001");
            if (tempC % 2 == 0) {
                ((MoPubBannerListener) null).superHashCode();
            }
            int indexB = sIndexB;
            int tempD = ((indexB ^ 0xd | indexB & 0xd) << 1) - (~indexB & 0xd | indexB & ~0xd);
            sIndexA = tempD % 128;
        }

        AdLog.debug("MoPub failed :" + errorCode.toString());
        int indexA2 = sIndexA;
        int tempE = (indexA2 ^ 0x65 | indexA2 & 0x65) << 1;
        int tempF = -((indexA2 | 0x65) & ~(indexA2 & 0x65));
        int tempG = ((tempE | tempF) << 1) - (tempF ^ tempE);
        sIndexB = tempG % 128;
        if (tempG % 2 == 0) {
            int tmp23 = ((Object[]) null).length;
        }
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        int indexB = sIndexB;
        // Equals sIndexB + 9, because 2(a | b) minus (a ^ b) is a + b; with sIndexB at 1 it gives
        // 10.
        int tempA = ((indexB | 9) << 1) - (indexB ^ 9);
        sIndexA = tempA % 128;

        AdLog.debug("MoPub-onBannerClicked");
        BannerAdListener listener = MoPubBannerAd.getAdListener(outer);
        if (tempA % 2 != 0) {
            int tmp26 = ((Object[]) null).length;
        }
        if (listener != null) {
            MoPubBannerAd.getAdListener(outer).onADClick();
            int indexA2 = sIndexA;
            int tempB = (indexA2 ^ 0x1b | indexA2 & 0x1b) << 1;
            int tempC = -(~indexA2 & 0x1b | indexA2 & ~0x1b);
            int tempD = ((tempC & tempB) << 1) + (tempB ^ tempC);
            sIndexB = tempD % 128;
            if (tempD % 2 == 0) {
            }
        }
        int indexB2 = sIndexB;
        int tempE = (indexB2 & 123 | indexB2 ^ 123) + (123 & indexB2);
        sIndexA = tempE % 128;
        if (tempE % 2 != 0) {
            int tmp30 = 31 / 0;
        }
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
        int indexB = sIndexB;
        int tempA = ((indexB & 73) << 1) + (73 ^ indexB);
        sIndexA = tempA % 128;
        if (tempA % 2 != 0) {
        }
        // Only logged; nothing is passed to the ad's listener.
        AdLog.debug("MoPub-onBannerExpanded");
        int indexA = sIndexA;
        int tempB = 37 & indexA;
        int tempC = -(indexA & 37 | indexA ^ 37);
        int tempD = ((-tempC | tempB) << 1) - (-tempC ^ tempB);
        sIndexB = tempD % 128;
        if (tempD % 2 == 0) {
        }
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        int indexA = sIndexA;
        int tempA = ((indexA & 107) << 1) + (107 ^ indexA);
        sIndexB = tempA % 128;
        if (tempA % 2 == 0) {
        }
        AdLog.debug("MoPub-onBannerCollapsed");
        int indexA2 = sIndexA;
        int tempB = (125 & indexA2 | indexA2 ^ 125) << 1;
        int tempC = (indexA2 | 125) & ~(indexA2 & 125);
        int tempD = ((-tempC & tempB) << 1) + (-tempC ^ tempB);
        sIndexB = tempD % 128;
        if (tempD % 2 == 0) {
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
