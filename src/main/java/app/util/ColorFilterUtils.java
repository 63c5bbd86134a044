/*
 * Builds ColorFilters for tinting images: a hue rotation expressed as a ColorMatrix, and a
 * lightness change made by blending white or black over each pixel. adjustHue(float) starts from
 * an identity matrix and hands it to adjustHue(ColorMatrix, float), which adds the rotation to
 * whatever the matrix already holds.
 */
package app.util;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class ColorFilterUtils {
    
    public static ColorFilter adjustHue(float value) {
         ColorMatrix cm = new ColorMatrix();
     
         adjustHue(cm, value);
     
         return new ColorMatrixColorFilter(cm);
     }
     
     public static void adjustHue(ColorMatrix cm, float value) {
         // The angle is in degrees, clamped to -180..180 and turned into radians: 90 gives about
         // 1.571, and 400 is clamped to 180 and gives pi. Zero leaves the matrix untouched.
         value = cleanValue(value, 180f) / 180f * (float) Math.PI;
         if (value != 0) {
           float cosVal = (float) Math.cos(value);
           float sinVal = (float) Math.sin(value);
           // These weights sum to 1 and each colour row below sums to 1 at any angle, so greys
           // stay unchanged.
           float lumR = 0.213f;
           float lumG = 0.715f;
           float lumB = 0.072f;
           float[] mat = new float[] { lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG),
               lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0, lumR + cosVal * (-lumR) + sinVal * (0.143f),
               lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
               lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG),
               lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0, 0, 0, 0, 1, 0,
               0, 0, 0, 0, 1 };
           // postConcat applies the rotation after any transform already in cm.
           cm.postConcat(new ColorMatrix(mat));
         }
     }
     
     public static ColorFilter applyLightness(int progress) {
        PorterDuffColorFilter filter;
        // progress is a percentage: above 0 blends white over the pixel with alpha
        // progress*255/100, so 50 gives 127 after integer division. SRC_OVER also lays the white
        // over transparent pixels.
        if (progress>0){
            int value = progress*255/100;
            filter = new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            // Zero and below blend black: -40 gives alpha 102, and 0 gives alpha 0, so no change.
            // SRC_ATOP keeps each pixel's own alpha, so transparent areas stay transparent. From
            // -100 to 100 the alpha stays within 0..255.
            int value = progress*-1*255/100;
            filter = new PorterDuffColorFilter( Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
        return filter;
     }
     
    protected static float cleanValue(float p_val, float p_limit) {
        // Clamps to -limit..limit: 200 with a limit of 180 gives 180.
        return Math.min(p_limit, Math.max(-p_limit, p_val));
    }
}
