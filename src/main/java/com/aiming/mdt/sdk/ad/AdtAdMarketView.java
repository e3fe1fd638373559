package com.aiming.mdt.sdk.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

/** The "AD" badge shown over an ad page: a small rounded rectangle drawn in code, no resources. */
public class AdtAdMarketView extends ImageView {

    public AdtAdMarketView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // This is 24 x 14 dp in pixels, at least 1 each because createBitmap rejects zero. At
        // density 2.0 that is 48 x 28.
        int width = Math.max(1, Math.round(24 * density));
        int height = Math.max(1, Math.round(14 * density));
        Bitmap badge = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(badge);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x99000000);
        canvas.drawRoundRect(new RectF(0, 0, width, height), 3 * density, 3 * density, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(10 * density);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so (height - ascent - descent) / 2 puts the text's vertical middle
        // at height / 2.
        canvas.drawText("AD", width / 2f, (height - paint.ascent() - paint.descent()) / 2f, paint);
        setImageBitmap(badge);
    }
}
