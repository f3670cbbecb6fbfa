package belsara.bvb.neonspiraleffectsphotoeditor.vcUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import belsara.bvb.neonspiraleffectsphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shared helpers. Sizes are given for a 1080 px wide design and scaled to the screen's width.
 */
public class BELSARA_MyUtils {

    /**
     * The view keeps the layout params its parent gave it; only their width and height change.
     */
    public static void setLLayout(Context cn, View view, int width, int height) {
        int screenWidth = cn.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screenWidth * width / 1080;
        params.height = screenWidth * height / 1080;
        view.setLayoutParams(params);
    }

    public static void setRLayout(Context cn, View view, int width, int height) {
        setLLayout(cn, view, width, height);
    }

    public static void setLSquare(Context cn, View view, int size) {
        setLLayout(cn, view, size, size);
    }

    /**
     * Scales the bitmap to fit inside width x height, keeping its aspect ratio.
     */
    public static Bitmap getBitmapResize(Context cn, Bitmap bitmap, int width, int height) {
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int newWidth = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Returns null when the asset cannot be read.
     */
    public static Bitmap getBitmapFromAsset(Context cn, String path) {
        try (InputStream inputStream = cn.getAssets().open(path)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return transform(bitmap, matrix);
    }

    public static Bitmap HoriFlipBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        return transform(bitmap, matrix);
    }

    public static Bitmap VerticalFlipBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        return transform(bitmap, matrix);
    }

    private static Bitmap transform(Bitmap bitmap, Matrix matrix) {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Draws the view, with its children and colour filters, into a new bitmap of its size.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Keeps the photo where the mask is opaque and makes it transparent where the mask is: each
     * pixel's alpha is scaled by the mask's alpha. Both are first scaled to width x height.
     */
    public static Bitmap getMask(Context cn, Bitmap bitmap, Bitmap mask, int width, int height) {
        int[] pixels = new int[width * height];
        int[] maskPixels = new int[width * height];
        Bitmap.createScaledBitmap(bitmap, width, height, true).getPixels(pixels, 0, width, 0, 0, width, height);
        Bitmap.createScaledBitmap(mask, width, height, true).getPixels(maskPixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int alpha = (pixels[i] >>> 24) * (maskPixels[i] >>> 24) / 255;
            pixels[i] = (alpha << 24) | (pixels[i] & 0x00ffffff);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Saves the bitmap as prefix + time + ".jpg" in the folder named app_name on external storage,
     * the folder that BELSARA_CreationList lists, and returns the file's path.
     */
    public static String saveBitmappath(Context cn, Bitmap bitmap, String prefix) {
        File folder = new File(Environment.getExternalStorageDirectory(), cn.getResources().getString(R.string.app_name));
        folder.mkdirs();
        File file = new File(folder, prefix + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public interface OnRefreshComplete {
        void Complete();
    }

    /**
     * Asks the media scanner to index the file; Complete() runs once it has, on the scanner's
     * thread, not the main thread.
     */
    public static void refreshPath(Context cn, String path, final OnRefreshComplete onRefreshComplete) {
        MediaScannerConnection.scanFile(cn, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String scannedPath, Uri uri) {
                onRefreshComplete.Complete();
            }
        });
    }

    public static void Toast(Context cn, String message) {
        android.widget.Toast.makeText(cn, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Sorts in place, newest file first.
     */
    public static void sortArray(ArrayList<File> allfile) {
        Collections.sort(allfile, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                return Long.compare(file2.lastModified(), file1.lastModified());
            }
        });
    }
}
