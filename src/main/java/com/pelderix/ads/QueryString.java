package com.pelderix.ads;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A URL query ("k=v&k2=v2") built in insertion order and URL-encoded as UTF-8.
 */
public class QueryString {
    private final List<String[]> params = new ArrayList<>();

    /** A null value (an intent extra that was not given) leaves the key out. */
    public QueryString add(String key, String value) {
        if (value != null) {
            params.add(new String[]{key, value});
        }
        return this;
    }

    public QueryString add(String key, int value) {
        return add(key, Integer.toString(value));
    }

    public String encodeUtf8() {
        StringBuilder query = new StringBuilder();
        try {
            for (String[] param : params) {
                // The '&' goes only between pairs; with no parameters the result is an empty
                // string.
                if (query.length() > 0) {
                    query.append('&');
                }
                // Form encoding: a space becomes '+' and '&' becomes %26, e.g. "a b&c" gives
                // "a+b%26c".
                query.append(URLEncoder.encode(param[0], "UTF-8")).append('=').append(URLEncoder.encode(param[1], "UTF-8"));
            }
        } catch (Exception e) {
            // UTF-8 is always supported; this only satisfies the checked exception.
            AdLog.debugException("query encode error", e);
        }
        return query.toString();
    }
}
