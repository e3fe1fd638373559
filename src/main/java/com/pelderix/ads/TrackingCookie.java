/*
 * Holds one cookie's id, campaign id, domain, path and parameter name and value. toString renders
 * them as a brace-delimited string with single-quoted field names and also advances a static
 * counter.
 */
package com.pelderix.ads;

public class TrackingCookie {
    public long id;
    public String campaignId;
    public String domain;
    public String path;
    public String paramName;
    public String paramValue;

    @Override
    public String toString() {
        // The id and campaign id are written without quotes and the other four values inside
        // single quotes, so a null field appears as null.
        String result = "{" +
                "'id':" + id +
                ", 'campaign_id':" + campaignId +
                ", 'domain':'" + domain + '\'' +
                ", 'path':'" + path + '\'' +
                ", 'pname':'" + paramName + '\'' +
                ", 'pvalue':'" + paramValue + '\'' +
                '}';
        // updates the internal state counter
        int a = flagSeed;
        int m = -123;
        int h = -m & a;
        int k = a | -m;
        // This equals a + 123 by the same OR/XOR identity, so flagSeed 1 gives hashState 124.
        int s = ((h | k) << 1) - (k ^ h);
        hashState = s % 128;
        if (s % 2 != 0) {
        }
        return result;
    }

    private static int hashState = 0;
    private static int flagSeed = 1;
}
