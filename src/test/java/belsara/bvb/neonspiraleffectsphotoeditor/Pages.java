package belsara.bvb.neonspiraleffectsphotoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import belsara.bvb.neonspiraleffectsphotoeditor.activityfol.BELSARA_EditPage;

/**
 * What the tests share: a photo, waiting for the app's threads, and a finger.
 */
public class Pages {

    /**
     * A green background with a red disc on it, crossed by a white bar: the disc is the subject the
     * cutout keeps, and the bar's pure white is what the sketch turns into lines.
     */
    public static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(20, 160, 40));
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawCircle(200, 300, 150, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(120, 280, 280, 320, paint);
        return photo;
    }

    /** Runs the main looper, with the clock, until the condition holds or five seconds pass. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The edit page on the photo, once the cutout is shown. */
    public static BELSARA_EditPage editPage() {
        BELSARA_MainActivity.selectedBit = photo();
        BELSARA_EditPage page = Robolectric.buildActivity(BELSARA_EditPage.class).setup().get();
        ImageView setimg = page.findViewById(R.id.setimg);
        waitFor(() -> setimg.getDrawable() != null && !busy(page));
        return page;
    }

    /** Waits for the page's worker threads, held in the named fields, to end. */
    public static void join(Activity page, String... fields) throws Exception {
        for (String name : fields) {
            Field field = page.getClass().getDeclaredField(name);
            field.setAccessible(true);
            ((Thread) field.get(page)).join();
        }
    }

    public static int rows(Activity page, int list) {
        return ((RecyclerView) page.findViewById(list)).getAdapter().getItemCount();
    }

    public static boolean busy(Activity page) {
        return page.findViewById(R.id.layprogress).getVisibility() == View.VISIBLE;
    }

    public static Bitmap bitmapOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Taps the panel button, then row `position` of the list, once the list has rows. */
    public static View row(Activity page, int button, int list, int position) {
        if (button != 0) {
            page.findViewById(button).performClick();
        }
        RecyclerView recyclerView = page.findViewById(list);
        waitFor(() -> recyclerView.getChildCount() > position);
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        row.findViewById(R.id.laymain).performClick();
        return row;
    }

    /**
     * In the colour dialog that is open, touches the top right of the saturation and value square,
     * which with the starting hue 0 is pure red, and presses OK.
     */
    public static void pickRed() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        waitFor(() -> square.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, square.getWidth() + 10, -10, 0));
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, square.getWidth() + 10, -10, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One finger pressed at (x, y) of the view, moved by (dx, dy), and lifted. The events go through
     * the parent, as on a screen, so that they follow the view as it moves.
     */
    public static void drag(View view, float x, float y, float dx, float dy) {
        View parent = (View) view.getParent();
        x += view.getLeft() + view.getTranslationX();
        y += view.getTop() + view.getTranslationY();
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
