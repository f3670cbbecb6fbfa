// Stand-in for the helper of a native person-segmentation model library, which can't be had: copies
// the model's files out of the assets so they have a path on disk.
package com.xpro.camera.lite.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class C7572C {

    public static String m26520a(Context context, String folder, String[] names) {
        File dir = context.getFilesDir();
        byte[] buffer = new byte[8192];
        for (String name : names) {
            try (InputStream in = context.getAssets().open(folder + "/" + name);
                 OutputStream out = new FileOutputStream(new File(dir, name))) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dir.getAbsolutePath();
    }
}
