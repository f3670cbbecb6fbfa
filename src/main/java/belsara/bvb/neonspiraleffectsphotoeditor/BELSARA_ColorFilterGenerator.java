package belsara.bvb.neonspiraleffectsphotoeditor;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Builds the colour filter of the adjustment bars.
 */
public class BELSARA_ColorFilterGenerator {

    /**
     * Each setting runs from -100 to 100, and all four at 0 leave colours as they are. Hue turns
     * colours by up to 180 degrees either way, saturation scales it from grey (-100) to double
     * (100), contrast scales each channel around the middle grey from 0 to 2 times, and brightness
     * shifts each channel by that many levels.
     */
    public static ColorFilter adjustColor(int brightness, int contrast, int saturation, int hue) {
        ColorMatrix colorMatrix = new ColorMatrix();

        double angle = Math.toRadians(hue * 180 / 100.0);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // Turns the hue around the luminance axis (0.213, 0.715, 0.072), keeping the brightness.
        colorMatrix.postConcat(new ColorMatrix(new float[]{
                0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f, 0, 0,
                0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f, 0, 0,
                0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f, 0, 0,
                0, 0, 0, 1, 0}));

        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(1 + saturation / 100f);
        colorMatrix.postConcat(saturationMatrix);

        float scale = 1 + contrast / 100f;
        float offset = 128 * (1 - scale) + brightness;
        colorMatrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));

        return new ColorMatrixColorFilter(colorMatrix);
    }
}
