/*
 * Holds one ad record (identifiers, texts, media and click URLs, tracker lists, flags, a rating
 * and an expiry) behind setters and getters, and renders it as a single-quoted JSON-like string in
 * toString. Every getter and setter, and toString, also advances two static int counters shared by
 * all instances: each step reads one counter, adds a fixed positive constant, stores the sum
 * modulo 128 and switches on the sum's parity. The counters' values therefore depend on the global
 * order of accessor calls across all objects, while the stored fields do not. Nine fields have a
 * setter but no getter here, so their values leave the object only through toString.
 */
package com.pelderix.ads;

import java.util.ArrayList;

import org.json.JSONArray;

public class AdData {
    // Opaque counters updated on every accessor call; the branches they guard that fault are never taken.
    private static int stateW = 0;
    /**
     * stateZ starts at 1 and stateW at 0. Every update adds a positive constant of at most 125 to
     * a value in 0..127 and then takes % 128, so both counters stay in 0..127 and the sums never
     * overflow or go negative.
     */
    private static int stateZ = 1;
    /**
     * With no constructor declared, all twenty-four instance fields hold Java defaults (null, 0,
     * 0.0 or false) until their setter runs, and toString prints those defaults as they are.
     */
    private String playUrl;
    private String adType;
    private String cid;
    private String mainImgUrl;
    private String iconUrl;
    private String googlePlayId;
    private String resourceMd5;
    private double rating;
    private String description;
    private String adUrl;
    private boolean webview;
    private String title;
    private String adId;
    private String videoUrl;
    private String name;
    private boolean cacheVideo;
    private String packageName;
    /**
     * sc is the one number that toString wraps in quotes, under the key 'sc'.
     */
    private int sc;
    private long expireAt;
    private int action;
    private String campaignId;
    /**
     * The list passed to setImpTrackers is kept by reference, and getImpTrackers hands back that
     * same reference, so edits made through either side show up in this object and in toString.
     */
    private ArrayList<String> impTrackers;
    private String apkUrl;
    private ArrayList<String> clkTrackers;

    /**
     * Reads stateW twice without writing it in between, so both sums equal stateW + 83 and stateZ
     * ends with the same value either way. From the initial stateW = 0 that value is 83.
     */
    public String getName() {
        int state = stateW;
        int i = state ^ 0xffffffac;
        // (s & 0x53) plus (s | 0x53) equals s + 0x53 = s + 83, because the "- ~x - 1" pattern
        // reduces to "+ x".
        int i1 = (state & 0x53) - ~(state & 0x53 | state ^ 0x53) - 1;
        stateZ = i1 % 128;
        if (i1 % 2 == 0) {}
        String name = this.name;
        int state2 = stateW;
        // The same sum by another route: 2 * (s | 83) - (s ^ 83) equals s + 83, since s | k is (s
        // + k + (s ^ k)) / 2.
        int i2 = ((state2 ^ 0x53 | state2 & 0x53) << 1) - ~-(~state2 & 0x53 | state2 & ~0x53) - 1;
        stateZ = i2 % 128;
        switch (i2 % 2 == 0 ? 93 : 81) {
            case 81:
                break;
            default:
                {
                    int length = ((Object[]) null).length;
                    break;
                }
        }
        return name;
    }

    public void setName(String name) {
        int state = stateZ;
        int i = -53;
        int i1 = -i;
        // The next three lines add up to stateZ + 53. From the starting stateZ = 1 this stores stateW =
        // 54.
        int i2 = (i1 & state | state ^ i1) << 1;
        int i3 = state ^ -i;
        int i4 = ((-i3 | i2) << 1) - (-i3 ^ i2);
        stateW = i4 % 128;
        if (i4 % 2 != 0) {}
        this.name = name;
        int state2 = stateW;
        int i5 = -93;
        int i6 = -i5;
        // The lines through i10 compute 2 * (stateW | 93) - (stateW ^ 93) = stateW + 93, using the
        // stateW written just above. From the initial state: 54 + 93 = 147, and 147 % 128 = 19.
        int i7 = (i6 & state2 | state2 ^ i6) << 1;
        int i8 = -i5;
        int i9 = (state2 | i8) & ~(state2 & i8);
        int i10 = ((-i9 | i7) << 1) - (-i9 ^ i7);
        stateZ = i10 % 128;
        switch (i10 % 2 == 0 ? 0 : 1) {
            case 0:
                {
                    ((AdData) null).superHashCode();
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Chains two steps: stateW = stateZ + 91, then stateZ = the new stateW + 91. For stateZ = 19,
     * stateW becomes 110 and stateZ becomes 201 % 128 = 73.
     */
    public String getCampaignId() {
        int state = stateZ;
        int i = -91;
        int i1 = -i;
        int i2 = -i;
        int i3 = ~i2 ^ state;
        // (s ^ 91) plus twice (s & 91) is s + 91. The "- ~x - 1" tail adds x.
        int i4 = ((i1 | state) & ~(state & i1)) - ~((state & i2) << 1) - 1;
        stateW = i4 % 128;
        String campaignId;
        switch (i4 % 2 != 0 ? 0 : 1) {
            case 1:
                campaignId = this.campaignId;
                break;
            default:
                {
                    campaignId = this.campaignId;
                    ((AdData) null).superHashCode();
                    break;
                }
        }
        int state2 = stateW;
        int i5 = -(-91);
        // i6 is -(~91) = 92, so i7 is stateW + 92. The i9 line adds -1 as 2 * (x & -1) + (x ^ -1)
        // = 2x + ~x = x - 1, which leaves stateW + 91.
        int i6 = -(~i5 & ~0 | i5 & 0);
        int i7 = ((state2 | i6) << 1) - (state2 ^ i6);
        int i8 = -1;
        int i9 = ((i8 & i7) << 1) + (i7 ^ i8);
        stateZ = i9 % 128;
        if (i9 % 2 == 0) {}
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        int state = stateZ;
        // The next three lines reduce to stateZ + 61.
        int i = (state ^ 0x3d | state & 0x3d) << 1;
        int i1 = -((state | 0x3d) & ~(state & 0x3d));
        int i2 = ((i1 & i) << 1) + (i ^ i1);
        stateW = i2 % 128;
        switch (i2 % 2 != 0 ? 6 : 12) {
            case 6:
                {
                    this.campaignId = campaignId;
                    int length = ((Object[]) null).length;
                    break;
                }
            default:
                this.campaignId = campaignId;
                break;
        }
        // stateZ = stateW + 119. With stateZ = 73 on entry, stateW becomes 134 % 128 = 6 and
        // stateZ becomes 125.
        int i3 = stateW + 120 - 1;
        stateZ = i3 % 128;
        if (i3 % 2 == 0) {}
    }

    /**
     * Makes a single counter step. stateW becomes stateZ + 21 and stateZ is left unchanged.
     */
    public void setAdId(String adId) {
        int state = stateZ;
        int i = -21;
        int i1 = -i;
        // i2 is stateZ ^ 21 and i5 is minus twice stateZ & 21. Subtracting i5 adds the two parts
        // back together, giving stateZ + 21.
        int i2 = i1 & ~state | ~i1 & state;
        int i3 = -i;
        int i4 = ~i3 ^ state;
        int i5 = -((state & i3) << 1);
        int i6 = ((-i5 & i2) << 1) + (-i5 ^ i2);
        stateW = i6 % 128;
        switch (i6 % 2 != 0 ? 0 : 1) {
            case 0:
                {
                    this.adId = adId;
                    ((AdData) null).superHashCode();
                    break;
                }
            default:
                this.adId = adId;
                break;
        }
    }

    /**
     * stateW = stateZ + 123, then stateZ = that stateW + 15. From stateZ = 1: stateW = 124, stateZ
     * = 139 % 128 = 11.
     */
    public String getTitle() {
        int state = stateZ;
        int i = -123;
        int i1 = -i;
        int i2 = (i1 | state) & ~(state & i1);
        int i3 = -((state & -i) << 1);
        // -i3 is 2 * (s & 123) and i2 is s ^ 123. The shift-and-subtract form sums them to s +
        // 123.
        int i4 = ((-i3 | i2) << 1) - (-i3 ^ i2);
        stateW = i4 % 128;
        String title;
        switch (i4 % 2 != 0 ? 46 : 29) {
            case 46:
                {
                    title = this.title;
                    int length = ((Object[]) null).length;
                    break;
                }
            default:
                title = this.title;
                break;
        }
        int i5 = stateW + 15;
        stateZ = i5 % 128;
        if (i5 % 2 == 0) {}
        return title;
    }

    /**
     * Starts from stateW rather than stateZ: stateZ = stateW + 77, then stateW = stateZ + 97. From
     * stateW = 0: stateZ = 77, then stateW = 174 % 128 = 46.
     */
    public void setTitle(String title) {
        int state = stateW;
        int i = state ^ 0xffffffb2;
        int i1 = state & 0x4d;
        int i2 = -(state & 0x4d | state ^ 0x4d);
        // -i2 equals s | 77 and i1 is s & 77. Their sum is s + 77.
        int i3 = (-i2 | i1) + (-i2 & i1);
        stateZ = i3 % 128;
        switch (i3 % 2 == 0 ? 22 : 24) {
            case 24:
                this.title = title;
                break;
            default:
                {
                    this.title = title;
                    ((AdData) null).superHashCode();
                    break;
                }
        }
        int state2 = stateZ;
        int i4 = -97;
        // 2 * (s & 97) + (s ^ 97) equals s + 97, read from the stateZ stored just above.
        int i5 = ((state2 & -i4) << 1) + (-i4 ^ state2);
        stateW = i5 % 128;
        switch (i5 % 2 != 0 ? 0 : 1) {
            case 0:
                {
                    ((AdData) null).superHashCode();
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Makes one counter step, stateW = stateZ + 31, taken from 2 * (s & 31) added to s ^ 31.
     */
    public String getDescription() {
        int state = stateZ;
        int i = state ^ 0x1f;
        int i1 = state ^ 0xffffffe0;
        int i2 = -((state & 0x1f) << 1);
        int i3 = ((-i2 | i) << 1) - (-i2 ^ i);
        stateW = i3 % 128;
        String description;
        switch (i3 % 2 != 0 ? 58 : 30) {
            case 30:
                description = this.description;
                break;
            default:
                {
                    description = this.description;
                    ((AdData) null).superHashCode();
                    break;
                }
        }
        return description;
    }

    /**
     * Both steps read stateZ, which neither step changes. The second store (stateZ + 37) therefore
     * replaces the first (stateZ + 67) before anything reads stateW. With stateZ = 1, stateW ends
     * at 38.
     */
    public void setDescription(String description) {
        int state = stateZ;
        // A - ~x - 1 equals A + x, so this is (s ^ 67) + 2 * (s & 67) = s + 67.
        int i = (state ^ 0x43) - ~-(-((state & 0x43) << 1)) - 1;
        stateW = i % 128;
        if (i % 2 != 0) {}
        this.description = description;
        int state2 = stateZ;
        int i1 = state2 ^ 0xffffffda;
        int i2 = (state2 | 0x25) + (state2 & 0x25);
        stateW = i2 % 128;
        switch (i2 % 2 != 0 ? 0 : 1) {
            case 1:
                break;
            default:
                {
                    ((AdData) null).superHashCode();
                    break;
                }
        }
    }

    /**
     * Both steps read stateW and write stateZ, so only the second sum remains: stateZ = stateW +
     * 75. For example, 60 gives 135 % 128 = 7.
     */
    public String getAdUrl() {
        int state = stateW;
        int i = -53;
        // (s | 53) + (s & 53) equals s + 53.
        int i1 = (state | -i) + (-i & state);
        stateZ = i1 % 128;
        String adUrl;
        switch (i1 % 2 == 0 ? 1 : 0) {
            case 0:
                adUrl = this.adUrl;
                break;
            default:
                {
                    adUrl = this.adUrl;
                    int length = ((Object[]) null).length;
                    break;
                }
        }
        int state2 = stateW;
        int i2 = -75;
        int i3 = -i2;
        int i4 = (i3 & state2 | state2 ^ i3) << 1;
        int i5 = -i2;
        int i6 = -(~state2 & i5 | ~i5 & state2);
        int i7 = ((i6 & i4) << 1) + (i4 ^ i6);
        stateZ = i7 % 128;
        if (i7 % 2 == 0) {}
        return adUrl;
    }

    /**
     * Both steps read stateZ, so stateW ends as stateZ + 49 and replaces the stateZ + 23 stored
     * first.
     */
    public void setAdUrl(String adUrl) {
        int state = stateZ;
        int i = (state ^ 0x17 | state & 0x17) << 1;
        int i1 = -(~state & 0x17 | state & ~0x17);
        int i2 = ((i1 & i) << 1) + (i ^ i1);
        stateW = i2 % 128;
        if (i2 % 2 != 0) {}
        this.adUrl = adUrl;
        int state2 = stateZ;
        int i3 = -49;
        int i4 = -i3;
        int i5 = ~i4 ^ state2;
        int i6 = i4 & state2;
        int i7 = -i3;
        int i8 = -(state2 & i7 | state2 ^ i7);
        // -i8 is stateZ | 49 and i6 is stateZ & 49. The shift-and-subtract form adds them, giving
        // stateZ + 49.
        int i9 = ((-i8 | i6) << 1) - (-i8 ^ i6);
        stateW = i9 % 128;
        switch (i9 % 2 != 0 ? 44 : 13) {
            case 44:
                {
                    ((AdData) null).superHashCode();
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Makes one step: stateZ = stateW + 113, built from (s | 113) + (s & 113). From stateW = 20
     * that is 133 % 128 = 5.
     */
    public void setCacheVideo(boolean cacheVideo) {
        int state = stateW;
        int i = -113;
        int i1 = -i;
        int i2 = ~i1 ^ state;
        int i3 = i1 & state;
        int i4 = -i;
        int i5 = -(state & i4 | state ^ i4);
        int i6 = ((-i5 | i3) << 1) - (-i5 ^ i3);
        stateZ = i6 % 128;
        switch (i6 % 2 == 0 ? 46 : 89) {
            case 89:
                this.cacheVideo = cacheVideo;
                break;
            default:
                {
                    this.cacheVideo = cacheVideo;
                    ((AdData) null).superHashCode();
                    break;
                }
        }
    }

    public String getIconUrl() {
        int state = stateW;
        int i = -(-79);
        // The next three lines reduce to stateW + 79. The first adds 80 and the second subtracts 1.
        int i1 = state - ~-(~i & ~0 | i & 0) - 1;
        int i2 = -1;
        int i3 = ((i1 & i2) << 1) + (i1 ^ i2);
        stateZ = i3 % 128;
        String iconUrl;
        switch (i3 % 2 != 0 ? 0 : 1) {
            case 0:
                iconUrl = this.iconUrl;
                break;
            default:
                {
                    iconUrl = this.iconUrl;
                    int length = ((Object[]) null).length;
                    break;
                }
        }
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        // i is 1 and serves as the odd-parity selector in the switch below, so an odd sum lands on
        // case 1.
        int i = 1;
        int i1 = stateZ + 79;
        stateW = i1 % 128;
        if (i1 % 2 != 0) {}
        this.iconUrl = iconUrl;
        int state = stateW;
        int i2 = -(-43);
        // i3 = ~43 = -44, so i4 is stateW + 44. The i6 line adds -1 the same way as in
        // getCampaignId, giving stateZ = stateW + 43.
        int i3 = ~i2 & ~0 | i2 & 0;
        int i4 = ((state & -i3) << 1) + (-i3 ^ state);
        int i5 = -1;
        int i6 = ((i4 & i5) << 1) + (i4 ^ i5);
        stateZ = i6 % 128;
        switch (i6 % 2 == 0 ? 0 : i) {
            case 1:
                break;
            default:
                {
                    int length = ((Object[]) null).length;
                    break;
                }
        }
    }

    public String getCid() {
        int state = stateZ;
        int i = state ^ 0xffffff82;
        // 2 * (s & 125) + (s ^ 125) equals s + 125, the largest step in the class. From stateZ =
        // 10 that is 135 % 128 = 7.
        int i1 = ((state & 0x7d) << 1) + (state & ~0x7d | ~state & 0x7d);
        stateW = i1 % 128;
        String cid;
        switch (i1 % 2 != 0 ? 16 : 58) {
            case 58:
                cid = this.cid;
                break;
            default:
                {
                    cid = this.cid;
                    int i2 = 26 / 0;
                    break;
                }
        }
        return cid;
    }

    /**
     * Chains stateW = stateZ + 83 (s & 83 plus s | 83), then stateZ = stateW + 89.
     */
    public void setCid(String cid) {
        int state = stateZ;
        int i = state ^ 0xffffffac;
        int i1 = state & 0x53;
        int i2 = state & 0x53 | state ^ 0x53;
        int i3 = ((i2 & i1) << 1) + (i1 ^ i2);
        stateW = i3 % 128;
        switch (i3 % 2 != 0 ? 7 : 85) {
            case 7:
                {
                    this.cid = cid;
                    int i4 = 55 / 0;
                    break;
                }
            default:
                this.cid = cid;
                break;
        }
        int state2 = stateW;
        int i4 = -89;
        int i5 = -i4;
        int i6 = ~i5 ^ state2;
        int i7 = i5 & state2;
        int i8 = -i4;
        int i9 = -(state2 & i8 | state2 ^ i8);
        // -i9 is stateW | 89 and i7 is stateW & 89, so i10 is stateW + 89.
        int i10 = ((-i9 & i7) << 1) + (-i9 ^ i7);
        stateZ = i10 % 128;
        if (i10 % 2 == 0) {}
    }

    public String getMainImgUrl() {
        int state = stateW;
        // Reduces to stateW + 27. The read of mainImgUrl below comes after this update.
        int i = ((state ^ 0x1b | state & 0x1b) << 1) - ~-(~state & 0x1b | state & ~0x1b) - 1;
        stateZ = i % 128;
        if (i % 2 == 0) {}
        String mainImgUrl = this.mainImgUrl;
        int state2 = stateW;
        int i1 = -(-60);
        // 2 * (s | 60) - (s ^ 60) equals s + 60. The trailing "- ~-1 - 1" is "- 0 - 1", which
        // gives stateW + 59. It overwrites the stateZ written above, because stateW has not
        // changed since.
        int i2 = ((state2 | i1) << 1) - (state2 ^ i1) - ~-1 - 1;
        stateZ = i2 % 128;
        switch (i2 % 2 == 0 ? 72 : 67) {
            case 72:
                {
                    int i3 = 84 / 0;
                    break;
                }
            default:
                break;
        }
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        int state = stateZ;
        // 2 * (s & 103) + (s ^ 103) equals stateZ + 103.
        int i = ((state & 0x67) << 1) + (state ^ 0x67);
        stateW = i % 128;
        switch (i % 2 != 0 ? 78 : 53) {
            case 53:
                this.mainImgUrl = mainImgUrl;
                break;
            default:
                {
                    this.mainImgUrl = mainImgUrl;
                    ((AdData) null).superHashCode();
                    break;
                }
        }
    }

    /**
     * Both steps read stateZ, so stateW ends as stateZ + 125 and replaces stateZ + 69. For
     * example, stateZ = 3 yields 128 % 128 = 0.
     */
    public void setResourceMd5(String resourceMd5) {
        int state = stateZ;
        int i = (state | 0x45) + (state & 0x45);
        stateW = i % 128;
        if (i % 2 != 0) {}
        this.resourceMd5 = resourceMd5;
        int state2 = stateZ;
        int i1 = -125;
        int i2 = -i1;
        int i3 = (i2 & state2 | state2 ^ i2) << 1;
        int i4 = -i1;
        int i5 = -(~state2 & i4 | ~i4 & state2);
        int i6 = ((i5 & i3) << 1) + (i3 ^ i5);
        stateW = i6 % 128;
        if (i6 % 2 != 0) {}
    }

    public void setRating(double rating) {
        int state = stateW;
        int i = -89;
        // i1 is stateW ^ 89 and i4 is twice stateW & 89. Their sum in i5 is stateW + 89.
        int i1 = -i ^ state;
        int i2 = -i;
        int i3 = ~i2 ^ state;
        int i4 = (state & i2) << 1;
        int i5 = ((i4 & i1) << 1) + (i1 ^ i4);
        stateZ = i5 % 128;
        if (i5 % 2 == 0) {}
        this.rating = rating;
        int state2 = stateZ;
        int i6 = state2 ^ 0xffffff9e;
        int i7 = state2 & 0x61;
        int i8 = state2 & 0x61 | state2 ^ 0x61;
        // (s & 97 | s ^ 97) is s | 97. Adding s & 97 gives stateZ + 97.
        int i9 = ((i8 & i7) << 1) + (i7 ^ i8);
        stateW = i9 % 128;
        switch (i9 % 2 != 0 ? 0 : 1) {
            case 1:
                break;
            default:
                {
                    int i10 = 59 / 0;
                    break;
                }
        }
    }

    public void setAdType(String adType) {
        int state = stateZ;
        // The same formula as setMainImgUrl: stateW = stateZ + 103.
        int i = ((state & 0x67) << 1) + (state ^ 0x67);
        stateW = i % 128;
        switch (i % 2 != 0 ? 0 : 1) {
            case 0:
                {
                    this.adType = adType;
                    int i1 = 82 / 0;
                    break;
                }
            default:
                this.adType = adType;
                break;
        }
    }

    public ArrayList<String> getImpTrackers() {
        int state = stateW;
        int i = state ^ 0xffffff9c;
        int i1 = state & 0x63;
        int i2 = -(state & 0x63 | state ^ 0x63);
        int i3 = ((-i2 | i1) << 1) - (-i2 ^ i1);
        stateZ = i3 % 128;
        if (i3 % 2 == 0) {}
        // The returned value is the stored reference, so a caller that edits it edits this ad's
        // impression list.
        ArrayList<String> impTrackers = this.impTrackers;
        int state2 = stateW;
        int i4 = state2 ^ 0xffffffd4;
        // (s & 43) plus (s | 43) is s + 43. It overwrites stateZ = stateW + 99 from just above,
        // since stateW is unchanged.
        int i5 = (state2 & 0x2b) - ~-(-(state2 & 0x2b | state2 ^ 0x2b)) - 1;
        stateZ = i5 % 128;
        switch (i5 % 2 == 0 ? 37 : 25) {
            case 37:
                {
                    int i6 = 42 / 0;
                    break;
                }
            default:
                break;
        }
        return impTrackers;
    }

    public void setImpTrackers(ArrayList<String> impTrackers) {
        int state = stateW;
        int i = -(-81);
        int i1 = (i | 0xffffffff) & ~(i & ~0);
        // i1 above is ~81 = -82, so this line adds 82 - 1 = 81 to stateW.
        int i2 = (state | -i1) + (-i1 & state) - ~-1 - 1;
        stateZ = i2 % 128;
        if (i2 % 2 == 0) {}
        this.impTrackers = impTrackers;
        int state2 = stateZ;
        int i3 = -(-29);
        // (29 | -1) & ~29 is ~29 = -30, so this is stateZ + 30 - 1 = stateZ + 29, based on the
        // stateZ written just above.
        int i4 = state2 - ((i3 | 0xffffffff) & ~(i3 & ~0)) - 1;
        stateW = i4 % 128;
        if (i4 % 2 != 0) {}
    }

    public void setClkTrackers(ArrayList<String> clkTrackers) {
        int state = stateZ;
        int i = state ^ 0xffffffea;
        // (s | 21) + (s & 21) equals stateZ + 21.
        int i1 = (state & 0x15 | state ^ 0x15) + (state & 0x15);
        stateW = i1 % 128;
        switch (i1 % 2 != 0 ? 0 : 1) {
            case 0:
                {
                    this.clkTrackers = clkTrackers;
                    int i2 = 90 / 0;
                    break;
                }
            default:
                this.clkTrackers = clkTrackers;
                break;
        }
    }

    public void setAction(int action) {
        int state = stateW;
        int i = -(-10);
        // The next two lines reduce to stateW + 10 - 1 = stateW + 9.
        int i1 = (state | i) + (state & i);
        int i2 = (i1 | -1) + (-1 & i1);
        stateZ = i2 % 128;
        switch (i2 % 2 == 0 ? 0 : 1) {
            case 0:
                {
                    this.action = action;
                    int length = ((Object[]) null).length;
                    break;
                }
            default:
                this.action = action;
                break;
        }
    }

    /**
     * Chains stateZ = stateW + 17, then stateW = stateZ + 13. From stateW = 0: stateZ = 17, then
     * stateW = 30.
     */
    public void setGooglePlayId(String googlePlayId) {
        int state = stateW;
        int i = ~(state & 0x11) & (state | 0x11);
        int i1 = -((state & 0x11) << 1);
        int i2 = ((-i1 | i) << 1) - (-i1 ^ i);
        stateZ = i2 % 128;
        if (i2 % 2 == 0) {}
        this.googlePlayId = googlePlayId;
        int state2 = stateZ;
        int i3 = (state2 ^ 0xd | state2 & 0xd) << 1;
        int i4 = ~state2 & 0xd | state2 & ~0xd;
        // i3 is 2 * (s | 13) and i4 is s ^ 13. The sum form equals i3 - i4 = s + 13.
        int i5 = (-i4 | i3) + (-i4 & i3);
        stateW = i5 % 128;
        if (i5 % 2 != 0) {}
    }

    public String getVideoUrl() {
        int state = stateZ;
        int i = -67;
        int i1 = -i;
        int i2 = ~i1 ^ state;
        int i3 = i1 & state;
        int i4 = -i;
        int i5 = state & i4 | state ^ i4;
        // i5 is s | 67 and i3 is s & 67, so i6 is stateZ + 67.
        int i6 = (i5 | i3) + (i3 & i5);
        stateW = i6 % 128;
        String videoUrl;
        switch (i6 % 2 != 0 ? 38 : 23) {
            case 23:
                videoUrl = this.videoUrl;
                break;
            default:
                {
                    videoUrl = this.videoUrl;
                    ((AdData) null).superHashCode();
                    break;
                }
        }
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        int state = stateZ;
        int i1 = -(-105);
        int i2 = ~i1 & ~0 | i1 & 0;
        // i2 is ~105 = -106, so this line adds 106, and the next line subtracts 1 to give stateZ + 105.
        int i3 = ((-i2 | state) << 1) - (state ^ -i2);
        int i4 = ((-1 | i3) << 1) - (i3 ^ -1);
        stateW = i4 % 128;
        switch (i4 % 2 != 0 ? 15 : 23) {
            case 15:
                {
                    this.videoUrl = videoUrl;
                    ((AdData) null).superHashCode();
                    break;
                }
            default:
                this.videoUrl = videoUrl;
                break;
        }
    }

    public String getPackageName() {
        int state = stateZ;
        int i = state ^ 0xffffffba;
        // The same "- ~x - 1" form as in setDescription: (s ^ 69) + 2 * (s & 69) = stateZ + 69.
        int i1 = (state & ~0x45 | ~state & 0x45) - ~-(-((state & 0x45) << 1)) - 1;
        stateW = i1 % 128;
        String packageName;
        switch (i1 % 2 != 0 ? 54 : 1) {
            case 1:
                packageName = this.packageName;
                break;
            default:
                {
                    packageName = this.packageName;
                    int length = ((Object[]) null).length;
                    break;
                }
        }
        return packageName;
    }

    public void setPackageName(String packageName) {
        int state = stateZ;
        // Reduces to stateZ + 123. The read of stateW below sees this new value.
        int i = ((state ^ 0x7b | state & 0x7b) << 1) - ~-(state ^ 0x7b) - 1;
        stateW = i % 128;
        if (i % 2 != 0) {}
        this.packageName = packageName;
        int state2 = stateW;
        // 2 * (s | 95) - (s ^ 95) equals stateW + 95. From the initial stateZ = 1: stateW = 124,
        // then stateZ = 219 % 128 = 91.
        int i1 = ((state2 ^ 0x5f | state2 & 0x5f) << 1) - (state2 ^ 0x5f);
        stateZ = i1 % 128;
        switch (i1 % 2 == 0 ? 0 : 1) {
            case 1:
                break;
            default:
                {
                    int length = ((Object[]) null).length;
                    break;
                }
        }
    }

    public String getPlayUrl() {
        int state = stateZ;
        // (s | 34) + (s & 34) is s + 34. The next line's add of -1 makes stateW = stateZ + 33.
        int i = (state | -(-34)) + (-(-34) & state);
        int i1 = -1;
        int i2 = ((i & i1) << 1) + (i ^ i1);
        stateW = i2 % 128;
        String playUrl;
        switch (i2 % 2 != 0 ? 51 : 40) {
            case 51:
                {
                    playUrl = this.playUrl;
                    ((AdData) null).superHashCode();
                    break;
                }
            default:
                playUrl = this.playUrl;
                break;
        }
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        int state = stateZ;
        int i = -89;
        int i1 = -i;
        // 2 * (s | 89) - (s ^ 89) equals stateZ + 89, stored in stateW. The second step then sets
        // stateZ = stateW + 77.
        int i2 = ((-i | state) << 1) - ~-((state | i1) & ~(state & i1)) - 1;
        stateW = i2 % 128;
        if (i2 % 2 != 0) {}
        this.playUrl = playUrl;
        int state2 = stateW;
        int i3 = -77;
        int i4 = ((-i3 | state2) << 1) - (state2 ^ -i3);
        stateZ = i4 % 128;
        switch (i4 % 2 == 0 ? 0 : 1) {
            case 1:
                break;
            default:
                {
                    ((AdData) null).superHashCode();
                    break;
                }
        }
    }

    public void setApkUrl(String apkUrl) {
        int state = stateZ;
        int i = -(-33);
        // ~33 is -34, so this line adds 34, and the next line subtracts 1 to give stateZ + 33.
        int i1 = state - ~-((i | 0xffffffff) & ~(i & ~0)) - 1;
        int i2 = ((-1 | i1) << 1) - (i1 ^ -1);
        stateW = i2 % 128;
        if (i2 % 2 != 0) {}
        this.apkUrl = apkUrl;
        int state2 = stateZ;
        int i3 = state2 & ~0x73 | ~state2 & 0x73;
        int i4 = state2 ^ 0xffffff8c;
        int i5 = (state2 & 0x73) << 1;
        // i3 is s ^ 115 and i5 is 2 * (s & 115). (a | b) + (a & b) always equals a + b, so this is
        // stateZ + 115, and it replaces the stateZ + 33 stored first.
        int i6 = (i5 | i3) + (i3 & i5);
        stateW = i6 % 128;
        if (i6 % 2 != 0) {}
    }

    public boolean isWebview() {
        int state = stateW;
        int i = -1;
        int i1 = -i;
        int i2 = (i1 | state) & ~(state & i1);
        int i3 = -i;
        int i4 = ~i3 ^ state;
        int i5 = (state & i3) << 1;
        // Reduces to stateW + 1. The second update below uses the same stateW, not the
        // stateZ just stored.
        int i6 = ((i2 | i5) << 1) - (i5 ^ i2);
        stateZ = i6 % 128;
        if (i6 % 2 == 0) {}
        boolean webview = this.webview;
        int i7 = stateW + 80 - 1;
        stateZ = i7 % 128;
        switch (i7 % 2 == 0 ? 60 : 32) {
            case 60:
                {
                    int i8 = 22 / 0;
                    break;
                }
            default:
                break;
        }
        return webview;
    }

    public void setWebview(boolean webview) {
        // i is 0 and acts as the odd-parity selector in the second switch.
        int i = 0;
        int state = stateW;
        // 2 * (s | 45) - (s ^ 45) equals stateW + 45. The next step sets stateW = stateZ + 35 with
        // the same formula shape.
        int i1 = ((state | 0x2d) << 1) - ((state | 0x2d) & ~(state & 0x2d));
        stateZ = i1 % 128;
        switch (i1 % 2 == 0 ? 1 : 0) {
            case 1:
                {
                    this.webview = webview;
                    int length = ((Object[]) null).length;
                    break;
                }
            default:
                this.webview = webview;
                break;
        }
        int state2 = stateZ;
        int i2 = ((state2 | 0x23) << 1) - ((state2 | 0x23) & ~(state2 & 0x23));
        stateW = i2 % 128;
        switch (i2 % 2 == 0 ? 1 : i) {
            case 1:
                break;
            default:
                {
                    int length = ((Object[]) null).length;
                    break;
                }
        }
    }

    public long getExpireAt() {
        int state = stateZ;
        int i = state ^ 0xffffffea;
        int i1 = state & 0x15;
        int i2 = -(state & 0x15 | state ^ 0x15);
        // (s | 21) + (s & 21) gives stateW = stateZ + 21. The next step sets stateZ = stateW + 77,
        // so from stateZ = 1 the counters become 22 and 99.
        int i3 = (-i2 | i1) + (-i2 & i1);
        stateW = i3 % 128;
        if (i3 % 2 != 0) {}
        long expireAt = this.expireAt;
        int state2 = stateW;
        int i4 = state2 ^ 0x4d;
        int i5 = state2 ^ 0xffffffb2;
        int i6 = (state2 & 0x4d) << 1;
        int i7 = ((i6 & i4) << 1) + (i4 ^ i6);
        stateZ = i7 % 128;
        switch (i7 % 2 == 0 ? 0 : 1) {
            case 1:
                break;
            default:
                {
                    int length = ((Object[]) null).length;
                    break;
                }
        }
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        int i = 1;
        int state = stateZ;
        int i1 = -(-63);
        // i2 = -(~63) = 64. The next line adds it as 2 * (s & 64) + (s ^ 64) and then subtracts 1,
        // giving stateW = stateZ + 63.
        int i2 = -((i1 | 0xffffffff) & ~(i1 & ~0));
        int i3 = ((state & i2) << 1) + (state ^ i2) - ~-1 - 1;
        stateW = i3 % 128;
        switch (i3 % 2 != 0 ? 40 : 48) {
            case 40:
                {
                    this.expireAt = expireAt;
                    int i4 = 74 / 0;
                    break;
                }
            default:
                this.expireAt = expireAt;
                break;
        }
        int state2 = stateW;
        int i4 = state2 ^ 0xffffff86;
        // (s & 121 | s ^ 121) is s | 121. Adding s & 121 gives stateZ = stateW + 121.
        int i5 = (state2 & 0x79 | state2 ^ 0x79) + (state2 & 0x79);
        stateZ = i5 % 128;
        switch (i5 % 2 != 0 ? 0 : i) {
            case 1:
                {
                    ((AdData) null).superHashCode();
                    break;
                }
            default:
                break;
        }
    }

    public int getSc() {
        int state = stateW;
        int i = -29;
        int i1 = -i;
        int i2 = ~i1 ^ state;
        int i3 = -i;
        // (s | 29) + (s & 29) gives stateZ = stateW + 29.
        int i4 = (state & i3 | state ^ i3) + (i1 & state);
        stateZ = i4 % 128;
        int sc;
        switch (i4 % 2 == 0 ? 1 : 0) {
            case 1:
                {
                    sc = this.sc;
                    ((AdData) null).superHashCode();
                    break;
                }
            default:
                sc = this.sc;
                break;
        }
        int state2 = stateZ;
        int i5 = -(-51);
        // -(~51) = 52. The next line adds it and subtracts 1, so stateW = stateZ + 51.
        int i6 = -((i5 | 0xffffffff) & ~(i5 & ~0));
        int i7 = ((state2 & i6) << 1) + (state2 ^ i6) - 1;
        stateW = i7 % 128;
        switch (i7 % 2 != 0 ? 4 : 3) {
            case 3:
                break;
            default:
                {
                    int length = ((Object[]) null).length;
                    break;
                }
        }
        return sc;
    }

    public void setSc(int sc) {
        int state = stateZ;
        int i = -33;
        int i1 = -i & state;
        int i2 = -i;
        int i3 = -(state & i2 | state ^ i2);
        // -i3 is s | 33 and i1 is s & 33, so stateW = stateZ + 33. The step after it sets stateZ =
        // stateW + 3.
        int i4 = ((-i3 | i1) << 1) - (-i3 ^ i1);
        stateW = i4 % 128;
        if (i4 % 2 != 0) {}
        this.sc = sc;
        int state2 = stateW;
        int i5 = state2 ^ 0xfffffffc;
        int i6 = (state2 & 3 | state2 ^ 3) + (state2 & 3);
        stateZ = i6 % 128;
        switch (i6 % 2 == 0 ? 0 : 1) {
            case 1:
                break;
            default:
                {
                    int length = ((Object[]) null).length;
                    break;
                }
        }
    }

    @Override
    public String toString() {
        // Values are concatenated as they are, with no escaping, so a quote inside a string field
        // appears unescaped. A null string field prints as null inside quotes. Keys mix camelCase
        // and snake_case (play_url, is_webview, package_name, apk_url, expire_at), so any reader
        // must match these exact spellings. The tracker lists are rendered through org.json
        // JSONArray.
        String text = "{'campaignId':'" + this.campaignId + "', 'adId':'" + this.adId + "', 'title':'" + this.title + "', 'description':'" + this.description + "', 'adUrl':'" + this.adUrl + "', 'play_url':'" + this.playUrl + "', 'videoUrl':'" + this.videoUrl + "', 'cacheVideo':" + this.cacheVideo + ", 'is_webview':" + this.webview + ", 'iconUrl':'" + this.iconUrl + "', 'cid':'" + this.cid + "', 'sc':'" + this.sc + "', 'mainimgUrl':'" + this.mainImgUrl + "', 'resourceMd5':'" + this.resourceMd5 + "', 'googlePlayId':'" + this.googlePlayId + "', 'rating':" + this.rating + ", 'package_name':'" + this.packageName + "', 'apk_url':'" + this.apkUrl + "', 'adType':'" + this.adType + "', 'imptrackers':" + new JSONArray(this.impTrackers).toString() + ", 'clktrackers':" + new JSONArray(this.clkTrackers).toString() + ", 'action':" + this.action + ", 'expire_at':" + this.expireAt + "}";
        // The counter step runs only after the text is complete, so it cannot affect the returned
        // string. It sets stateW = stateZ + 77, computed as 2 * (s | 77) - (s ^ 77).
        int state = stateZ;
        int i = (state ^ 0x4d | state & 0x4d) << 1;
        int i1 = state ^ 0x4d;
        int i2 = ((-i1 | i) << 1) - (-i1 ^ i);
        stateW = i2 % 128;
        switch (i2 % 2 != 0 ? 6 : 27) {
            case 27:
                break;
            default:
                {
                    ((AdData) null).superHashCode();
                    break;
                }
        }
        return text;
    }

    /**
     * Returns the hashCode that Object provides for this instance, via super.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
