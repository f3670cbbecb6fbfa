// Stand-in for a native person-segmentation model, which can't be had: instead of a neural network
// it keeps the pixels whose colour is far from the average colour of the image's border, so a
// subject on a plain background is cut out.
package com.xpro.camera.lite.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class NcnnModel {

    /** Smallest sum of |R|, |G| and |B| differences from the border colour that counts as subject. */
    private static final int SUBJECT_THRESHOLD = 96;

    private String protoPath;
    private String binPath;

    public NcnnModel() {
    }

    public void InitPerson(String protoPath, String binPath) {
        this.protoPath = protoPath;
        this.binPath = binPath;
    }

    /** rect is {left, top, right, bottom}; mask gets one int per pixel, row-major. */
    public void GetPersonRectRefineContour(Bitmap bitmap, int[] rect, int[] mask) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (pixels.length == 0) {
            return;
        }

        long r = 0, g = 0, b = 0, count = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (y == 0 || y == h - 1 || x == 0 || x == w - 1) {
                    int c = pixels[y * w + x];
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    count++;
                }
            }
        }
        int br = (int) (r / count), bg = (int) (g / count), bb = (int) (b / count);

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int c = pixels[i];
                boolean inRect = x >= rect[0] && x < rect[2] && y >= rect[1] && y < rect[3];
                int diff = Math.abs(Color.red(c) - br) + Math.abs(Color.green(c) - bg) + Math.abs(Color.blue(c) - bb);
                mask[i] = inRect && diff > SUBJECT_THRESHOLD ? 0xFFFFFFFF : 0x00000000;
            }
        }
    }
}
