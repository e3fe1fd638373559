package com.pelderix.ads;

import android.content.Context;

public interface AdRequest3 {
    void log(Context context, String template, Object... messageArgs);
}
