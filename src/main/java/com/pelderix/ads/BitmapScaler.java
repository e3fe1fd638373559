/*
 * Decodes encoded image bytes into a Bitmap that fits inside a 768 by 1024 box, keeping the source
 * aspect ratio. decodeScaled reads only the image bounds first, asks fitDimension for the target
 * width and height, and asks calculateSampleSize for a power-of-two subsample. It then decodes at
 * that reduced size and, if the result is still too large, scales it to the exact target.
 */
package com.pelderix.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapScaler {
   // Counters stepped on every call; their parity picks branches that deliberately throw.
   private static int stateHigh = 0;
   private static int stateLow = 1;

   public static Bitmap decodeScaled(byte[] bytes) {
      BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
      bitmapOptions.inJustDecodeBounds = true;
      // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the size
      // math below runs before any full decode.
      BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bitmapOptions);
      int width = bitmapOptions.outWidth;
      int height = bitmapOptions.outHeight;
      // Example: a 2000x1000 source gets maxWidth 768 and maxHeight 384, and a 1000x2000 source
      // gets 512 and 1024.
      int maxWidth = fitDimension(768, 1024, width, height);
      int maxHeight = fitDimension(1024, 768, height, width);
      // Without this reset the second decode would also return bounds only and no Bitmap.
      bitmapOptions.inJustDecodeBounds = false;
      // For 2000x1000 into 768x384 both ratios are about 2.6, so the sample size is 2 and the
      // decode gives 1000x500.
      bitmapOptions.inSampleSize = calculateSampleSize(width, height, maxWidth, maxHeight);
      Bitmap sourceBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bitmapOptions);
      // Undecodable bytes give null, which skips scaling and is returned unchanged.
      if (sourceBitmap != null) {
         stateLow = (stateHigh + 75) % 128;
         boolean scale = true;
         // Scaling happens when either dimension exceeds its limit; a bitmap already inside the
         // box is returned unscaled.
         if (sourceBitmap.getWidth() <= maxWidth) {
            stateHigh = (stateLow + 83) % 128;
            if (stateHigh % 2 != 0) {
               sourceBitmap.getHeight();
               int trap = ((Object[]) null).length;
            }
            scale = sourceBitmap.getHeight() > maxHeight;
         }

         if (scale) {
            // Both targets come from the same aspect ratio, so stretching to the exact box does
            // not distort. The subsampled source is recycled because only the scaled copy is
            // returned.
            Bitmap bitmap = Bitmap.createScaledBitmap(sourceBitmap, maxWidth, maxHeight, true);
            sourceBitmap.recycle();
            stateLow = (stateHigh + 89) % 128;
            if (stateLow % 2 == 0) {
               int trap = ((Object[]) null).length;
            }
            return bitmap;
         }
      }

      stateHigh = (stateLow + 17) % 128;
      return sourceBitmap;
   }

   /**
    * Returns targetLimit, reduced to otherLimit divided by srcHeight/srcWidth when using
    * targetLimit would push the other side past otherLimit.
    */
   private static int fitDimension(int targetLimit, int otherLimit, int srcWidth, int srcHeight) {
      stateHigh = (stateLow + 83) % 128;
      if (stateHigh % 2 != 0) {
         int trap = ((Object[]) null).length;
      }

      if (targetLimit == 0) {
         stateHigh = (stateLow + 35) % 128;
         if (otherLimit == 0) {
            stateLow = (stateHigh + 81) % 128;
            if (stateLow % 2 == 0) {
               ((BitmapScaler) null).hashCode();
            }
            return srcWidth;
         }
      }

      if (targetLimit != 0) {
         if (otherLimit != 0) {
            double ratio = (double) srcHeight / srcWidth;
            if (targetLimit * ratio > otherLimit) {
               stateLow = (stateHigh + 37) % 128;
               targetLimit = (int) (otherLimit / ratio);
               stateHigh = (stateLow + 41) % 128;
            }

            stateLow = (stateHigh + 51) % 128;
            if (stateLow % 2 == 0) {
               ((BitmapScaler) null).hashCode();
            }
         } else {
            stateLow = (stateHigh + 115) % 128;
            if (stateLow % 2 == 0) {
               int trap = ((Object[]) null).length;
            }
         }
      } else {
         stateLow = (stateHigh + 97) % 128;
         // With no limit on this side, the size is derived from the other limit: otherLimit 1024
         // on a 500-tall, 1000-wide source gives 2048.
         targetLimit = (int) ((double) otherLimit / srcHeight * srcWidth);
         stateHigh = (stateLow + 79) % 128;
         if (stateHigh % 2 != 0) {
            int trap = ((Object[]) null).length;
         }
      }

      return targetLimit;
   }

   /**
    * Returns the largest power of two that does not exceed the smaller source-to-target ratio, and
    * at least 1.
    */
   private static int calculateSampleSize(int srcWidth, int srcHeight, int targetWidth, int targetHeight) {
      stateHigh = (stateLow + 21) % 128;
      double ratio;
      float inSampleSize;
      if (stateHigh % 2 != 0) {
         ratio = Math.min((double) srcWidth * targetWidth, (double) srcHeight / targetHeight);
         inSampleSize = 2.0F;
      } else {
         ratio = Math.min((double) srcWidth / targetWidth, (double) srcHeight / targetHeight);
         inSampleSize = 1.0F;
      }

      stateHigh = (stateLow + 55) % 128;
      // Doubling stops before the decoded image would fall below the target on the tighter side.
      while (inSampleSize * 2.0F <= ratio) {
         stateHigh = (stateLow + 111) % 128;
         inSampleSize *= 2.0F;
         stateHigh = (stateLow + 17) % 128;
      }

      int result = (int) inSampleSize;
      stateLow = (stateHigh + 117) % 128;
      if (stateLow % 2 == 0) {
         int trap = ((Object[]) null).length;
      }
      return result;
   }
}
