/*
 * Callback that writes a message from a template and arguments, given a Context.
 */
package com.pelderix.ads;

import android.content.Context;

public interface LogTarget {
    void log(Context context, String template, Object... messageArgs);
}
