// Stand-in for the Android Image Cropper library, which no registry serves: an image view with a crop
// window that is moved by dragging inside it and resized by dragging a corner, turns of the image,
// and a crop run on a background thread.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Unlike the library's view, which is a FrameLayout that holds its own image view and crop
 * overlay, this class is the image view itself.
 */
public class CropImageView extends AppCompatImageView {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private static final float CORNER_TOUCH_DP = 24;
    private static final float MIN_WINDOW_PX = 20;
    private static final int NONE = -1, MOVE = 4; // 0..3 are corners: bit 1 set = right, bit 2 set = bottom

    private final RectF window = new RectF(); // the crop window, in bitmap pixels
    private final Paint veilPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private OnCropImageCompleteListener listener;
    private int drag = NONE;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        veilPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        // The crop window resets to cover the whole bitmap, whereas the library by default starts
        // it inset from the image edges by a padding ratio.
        window.set(0, 0, bm == null ? 0 : bm.getWidth(), bm == null ? 0 : bm.getHeight());
        super.setImageBitmap(bm);
    }

    /**
     * Only the bitmap is turned here; the crop window is reset to the whole turned image by
     * setImageBitmap.
     */
    public void rotateImage(int degrees) {
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
        }
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final Rect r = new Rect();
        window.round(r);
        new Thread(() -> {
            final Bitmap cut = source == null ? null : Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height());
            post(() -> {
                if (listener != null) {
                    listener.onCropImageComplete(this, new CropResult(cut));
                }
            });
        }).start();
    }

    /** Maps bitmap pixels to view coordinates (the drawable may be density-scaled from the bitmap). */
    private Matrix bitmapToView() {
        Matrix m = new Matrix();
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            m.setScale((float) d.getIntrinsicWidth() / bitmap.getWidth(), (float) d.getIntrinsicHeight() / bitmap.getHeight());
        }
        m.postConcat(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF v = new RectF(window);
            bitmapToView().mapRect(v);
            int w = getWidth(), h = getHeight();
            canvas.drawRect(0, 0, w, v.top, veilPaint);
            canvas.drawRect(0, v.bottom, w, h, veilPaint);
            canvas.drawRect(0, v.top, v.left, v.bottom, veilPaint);
            canvas.drawRect(v.right, v.top, w, v.bottom, veilPaint);
            canvas.drawRect(v, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Matrix toView = bitmap == null ? null : bitmapToView(), toBitmap = new Matrix();
        if (toView == null || !toView.invert(toBitmap)) {
            return super.onTouchEvent(e);
        }
        float[] p = {e.getX(), e.getY()};
        toBitmap.mapPoints(p);
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        int action = e.getActionMasked();
        // Only the four corners and the inside of the window can be grabbed, unlike the library,
        // whose crop window edges can also be dragged on their own.
        if (action == MotionEvent.ACTION_DOWN) {
            // The nearest corner within reach wins; otherwise a touch inside the window moves it.
            float best = CORNER_TOUCH_DP * getResources().getDisplayMetrics().density;
            float[] c = {window.left, window.top, window.right, window.top, window.left, window.bottom, window.right, window.bottom};
            toView.mapPoints(c);
            drag = window.contains(p[0], p[1]) ? MOVE : NONE;
            for (int i = 0; i < 4; i++) {
                float d = (float) Math.hypot(e.getX() - c[2 * i], e.getY() - c[2 * i + 1]);
                if (d <= best) {
                    best = d;
                    drag = i;
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE && drag == MOVE) {
            window.offset(clamp(p[0] - lastX, -window.left, bw - window.right), clamp(p[1] - lastY, -window.top, bh - window.bottom));
        } else if (action == MotionEvent.ACTION_MOVE && drag != NONE) {
            float minW = Math.min(MIN_WINDOW_PX, bw), minH = Math.min(MIN_WINDOW_PX, bh);
            if ((drag & 1) == 0) {
                window.left = clamp(p[0], 0, window.right - minW);
            } else {
                window.right = clamp(p[0], window.left + minW, bw);
            }
            if ((drag & 2) == 0) {
                window.top = clamp(p[1], 0, window.bottom - minH);
            } else {
                window.bottom = clamp(p[1], window.top + minH, bh);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean dragging = drag != NONE;
            drag = NONE;
            return dragging;
        }
        if (drag == NONE) {
            return false;
        }
        lastX = p[0];
        lastY = p[1];
        invalidate();
        return true;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
