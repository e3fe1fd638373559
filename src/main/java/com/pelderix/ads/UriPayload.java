/*
 * Holds a URI and an extras fragment and joins them into a JSON-like object string in toString.
 * Each setter and toString also updates two static counters shared by every instance, each reading
 * the value the previous call left in the other.
 */
package com.pelderix.ads;

public class UriPayload {
    private static int lastCode = 0;
    private static int counter = 1;

    private String uri;
    private String extras;

    public void setExtras(String extras) {
        // updates the internal state counters
        int c = counter;
        int m = -101;
        int e = -m;
        int x = ~e ^ c;
        int both = e & c;
        int either = c | -m;
        int h = ((either & both) << 1) + (both ^ either);
        lastCode = h % 128;
        if (h % 2 != 0) {
        }
        this.extras = extras;
        int l = lastCode;
        int n = -65;
        int f = -n;
        int y = ~f ^ l;
        int v = (l | -n) + (f & l);
        counter = v % 128;
        if (v % 2 == 0) {
            int quotient = 85 / 0;
        }
    }

    public void setUri(String uri) {
        // updates the internal state counters
        int m = counter + 84 - 1;
        lastCode = m % 128;
        if (m % 2 != 0) {
        }
        this.uri = uri;
        int n = lastCode;
        int k = -125;
        // This equals n + 125, so lastCode 84 gives 209 and counter becomes 81.
        int v = ((n & -k) << 1) + (-k ^ n);
        counter = v % 128;
        if (v % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public String toString() {
        // extras is inserted as is, without quotes, so it has to be already-formed key and value
        // members. uri is quoted but not escaped, and an unset field prints as null.
        String json = "{\"uri\":\"" + this.uri + "\"," + this.extras + "}";
        // updates the internal state counter
        int c = counter;
        int x = c ^ 0x2f;
        int y = c ^ 0xffffffd0;
        int d = -((c & 0x2f) << 1);
        int h = ((-d | x) << 1) - (-d ^ x);
        lastCode = h % 128;
        if (h % 2 != 0) {
        }
        return json;
    }
}
