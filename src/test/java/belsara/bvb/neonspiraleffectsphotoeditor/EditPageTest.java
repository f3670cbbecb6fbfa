/*
 * Drives the edit activity under Robolectric on the synthetic photo from Pages. Most tests start
 * from Pages.editPage, which returns only once the cutout is shown and the progress layer is
 * hidden. They then tap panel buttons and list rows, drag or pinch views, and check the resulting
 * bitmaps, colour filters, translations and started intents. Work from the page's threads is
 * awaited in one of two ways: by polling the main looper through waitFor, or by joining the thread
 * fields by reflection and then idling the looper. Splash.isFromPlayStore is static and survives
 * between tests, so an @After hook puts it back.
 */
package belsara.bvb.neonspiraleffectsphotoeditor;

import static belsara.bvb.neonspiraleffectsphotoeditor.Pages.bitmapOf;
import static belsara.bvb.neonspiraleffectsphotoeditor.Pages.busy;
import static belsara.bvb.neonspiraleffectsphotoeditor.Pages.drag;
import static belsara.bvb.neonspiraleffectsphotoeditor.Pages.row;
import static belsara.bvb.neonspiraleffectsphotoeditor.Pages.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import belsara.bvb.neonspiraleffectsphotoeditor.ViewFol.BELSARA_SeekbarVC;
import belsara.bvb.neonspiraleffectsphotoeditor.ViewFol.BELSARA_TouchImageView;
import belsara.bvb.neonspiraleffectsphotoeditor.activityfol.BELSARA_EditPage;
import belsara.bvb.neonspiraleffectsphotoeditor.activityfol.BELSARA_PreviewPage;
import belsara.bvb.neonspiraleffectsphotoeditor.host.ShadowMediaScannerConnection;

/**
 * The tests advance the main looper themselves, either through waitFor or an explicit idle(), so
 * results posted from worker threads appear only at those points.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPageTest {

    /**
     * Two tests set the static flag to true; resetting it after every test keeps later tests in
     * the same JVM on the path without the interstitial.
     */
    @After
    public void adsOff() {
        Splash.isFromPlayStore = false;
    }

    /** The subject, cut out of its plain background, over the photo. */
    @Test
    public void cutoutShowsTheSubjectOverThePhoto() {
        BELSARA_EditPage page = Pages.editPage();
        // On the 400x600 photo, the point (w/2, h/3) is (200, 200). That is 100 px above the disc
        // centre, so inside its 150 px radius, and above the white bar that spans y 280 to 320.
        Bitmap photo = bitmapOf(page.findViewById(R.id.setmainimg));
        Bitmap cut = bitmapOf(page.findViewById(R.id.setimg));
        // Equal widths mean both layers share pixel coordinates, so the same point can be read
        // from each.
        assertEquals(photo.getWidth(), cut.getWidth());
        // On the disc the photo stays, on the background the cutout is transparent.
        assertEquals(photo.getPixel(cut.getWidth() / 2, cut.getHeight() / 3), cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 3));
        assertEquals(0xffff0000, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 3));
        // Pixel (2, 2) sits on the green corner, far from the disc, so only the alpha byte is
        // checked, and it must be zero.
        assertEquals(0, cut.getPixel(2, 2) >>> 24);
    }

    /** A spiral behind and in front of the cutout, tinted and moved together; none clears. */
    @Test
    public void spiralLayersAreShownTintedMovedAndCleared() {
        BELSARA_EditPage page = Pages.editPage();
        ImageView back = page.findViewById(R.id.setback);
        ImageView front = page.findViewById(R.id.setfront);
        BELSARA_SeekbarVC colour = page.findViewById(R.id.seekSpiralColor);
        // The colour bar stays disabled until a spiral is picked.
        assertFalse(colour.isEnabled());

        View picked = row(page, R.id.btnspiral, R.id.recyclerViewspiral, 1);
        // Three rows: row 0 is the "none" entry that pickNone taps, and rows 1 and 2 are spirals.
        assertEquals(3, Pages.rows(page, R.id.recyclerViewspiral));
        assertNotNull(back.getDrawable());
        assertNotNull(front.getDrawable());
        assertTrue(colour.isEnabled());
        // The tick appears later than the drawables, so it is polled rather than asserted at once.
        waitFor(() -> picked.findViewById(R.id.imgselected).getVisibility() == View.VISIBLE);

        colour.setProgress(40);
        assertNotNull(back.getColorFilter());
        // assertSame, not equality: a single filter object is set on both layers, so the two
        // layers can never show different tints.
        assertSame(back.getColorFilter(), front.getColorFilter());

        // The drag goes only to the back layer. The front layer's translation checked below shows
        // that the move is copied to it.
        drag(back, 50, 50, 40, 30);
        assertEquals(40, back.getTranslationX(), 0.5);
        assertEquals(30, front.getTranslationY(), 0.5);

        pickNone(page, R.id.recyclerViewspiral, picked);
        assertNull(back.getDrawable());
        assertNull(front.getDrawable());
        assertFalse(colour.isEnabled());
    }

    /** Taps the "none" row, whose tick never shows, and sees the picked row's tick go. */
    private static void pickNone(BELSARA_EditPage page, int list, View picked) {
        // A button id of 0 makes row skip the panel click and tap row 0 of the list that is
        // already open.
        View none = row(page, 0, list, 0);
        waitFor(() -> picked.findViewById(R.id.imgselected).getVisibility() == View.GONE);
        assertEquals(View.GONE, none.findViewById(R.id.imgselected).getVisibility());
    }

    /** The cutout's edges in the sketch colour, redrawn by the bar and the colour, removed. */
    @Test
    public void sketchDrawsRecoloursMovesAndIsRemoved() {
        BELSARA_EditPage page = Pages.editPage();
        ImageView sketch = page.findViewById(R.id.setsketch);
        page.findViewById(R.id.btnsketch).performClick();
        // The sketch is rendered off the main thread. Its result counts only once the drawable is
        // set and the progress layer is hidden again.
        waitFor(() -> sketch.getDrawable() != null && !busy(page));
        Bitmap lines = bitmapOf(sketch);
        // The white bar is what the edge filter stand-in leaves white; the rest goes transparent.
        assertEquals(0xffffffff, lines.getPixel(lines.getWidth() / 2, lines.getHeight() / 2));
        assertEquals(0, lines.getPixel(lines.getWidth() / 2, lines.getHeight() / 3));

        ((BELSARA_SeekbarVC) page.findViewById(R.id.seekline)).setProgress(2.5f);
        // The check compares identity, not pixels: a changed line width must produce a new bitmap
        // object.
        waitFor(() -> bitmapOf(sketch) != lines && !busy(page));

        page.findViewById(R.id.btnsketchcolor).performClick();
        Pages.pickRed();
        // The colour dialog changes only the line colour, so the centre pixel, which was white,
        // must turn opaque red after the re-render.
        waitFor(() -> bitmapOf(sketch).getPixel(lines.getWidth() / 2, lines.getHeight() / 2) == 0xffff0000 && !busy(page));

        drag(sketch, 60, 60, -25, 15);
        assertEquals(-25, sketch.getTranslationX(), 0.5);

        page.findViewById(R.id.btnremovesketch).performClick();
        assertNull(sketch.getDrawable());
    }

    /** A render that the line bar has overtaken neither shows its lines nor ends the wait. */
    @Test
    public void overtakenSketchRenderIsDropped() throws Exception {
        BELSARA_EditPage page = Pages.editPage();
        BELSARA_SeekbarVC line = page.findViewById(R.id.seekline);
        // Setting the bar starts a render held in the page's sketchThread field; the join makes
        // sure that render has finished and posted its result before the lock below is taken.
        line.setProgress(2f);
        Pages.join(page, "sketchThread");
        // While the test holds the main queue, the second render cannot post its result; the
        // first one's result runs alone.
        synchronized (Looper.getMainLooper().getQueue()) {
            // This starts the second render, which overtakes the first.
            line.setProgress(3f);
            shadowOf(Looper.getMainLooper()).idle();
            // Only the first, now stale, result has run. The page stays busy, and the layer stays
            // empty because that result is dropped instead of drawn.
            assertTrue(busy(page));
            assertNull(((ImageView) page.findViewById(R.id.setsketch)).getDrawable());
        }
        // Once the lock is released, the second render can post, and its result ends the wait.
        waitFor(() -> !busy(page));
    }

    /** One thumbnail per filter; a tap runs that filter on the cutout and the photo. */
    @Test
    public void effectRunsOnCutoutAndPhoto() {
        BELSARA_EditPage page = Pages.editPage();
        ImageView cut = page.findViewById(R.id.setimg);
        ImageView photo = page.findViewById(R.id.setmainimg);
        Bitmap cutBefore = bitmapOf(cut);
        Bitmap photoBefore = bitmapOf(photo);

        // No wait follows the tap, so the checks below hold only if the filter is applied before
        // performClick returns.
        row(page, R.id.btneffect, R.id.recyclerViewEffect, 1);
        // The list has one row for each entry in the shared allfilter list.
        assertEquals(BELSARA_MainActivity.allfilter.size(), Pages.rows(page, R.id.recyclerViewEffect));
        // The host's GPU stand-in hands the image back as it is: a new bitmap of the same pixels.
        assertNotSame(cutBefore, bitmapOf(cut));
        // sameAs compares pixels: the bitmap object is new, but its pixels match the old one.
        assertTrue(cutBefore.sameAs(bitmapOf(cut)));
        assertNotSame(photoBefore, bitmapOf(photo));
        assertFalse(busy(page));
    }

    /** The loaders' rows go into the lists on the main thread, not on theirs. */
    @Test
    public void listRowsAreAddedOnTheMainThread() throws Exception {
        BELSARA_MainActivity.selectedBit = Pages.photo();
        // Only create() is run, not setup(), and the looper is not idled, so whatever the loader
        // threads post to the main thread is still waiting.
        BELSARA_EditPage page = Robolectric.buildActivity(BELSARA_EditPage.class).create().get();
        // The four loaders are joined through their fields, so everything they post is already
        // queued.
        Pages.join(page, "threadBitmap", "threadSticker", "threadOverlay", "threadFrame");
        int[] lists = {R.id.recyclerViewEffect, R.id.recyclerViewSticker, R.id.recyclerViewOverlay, R.id.recyclerViewFrame};
        for (int list : lists) {
            // Lists still empty after the threads have ended show that the rows were posted to the
            // main thread rather than added from the loaders.
            assertEquals(0, Pages.rows(page, list));
        }
        shadowOf(Looper.getMainLooper()).idle();
        int[] rows = new int[lists.length];
        for (int i = 0; i < lists.length; i++) {
            rows[i] = Pages.rows(page, lists[i]);
        }
        // The counts are every filter, two stickers, three overlays and three frames.
        assertArrayEquals(new int[]{BELSARA_MainActivity.allfilter.size(), 2, 3, 3}, rows);
    }

    /** A sticker centred on the picture, dragged, pinched, turned, and removed by a double tap. */
    @Test
    public void stickerIsCentredMovedAndDoubleTapRemoved() {
        BELSARA_EditPage page = Pages.editPage();
        FrameLayout stickers = page.findViewById(R.id.laystickerview);
        row(page, R.id.btnsticker, R.id.recyclerViewSticker, 0);
        assertEquals(1, stickers.getChildCount());
        BELSARA_TouchImageView sticker = (BELSARA_TouchImageView) stickers.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sticker.getLayoutParams();
        View picture = page.findViewById(R.id.layimage);
        // The sticker is centred through its margins: for example, a picture 400 wide and a
        // sticker 100 wide give a left margin of 200 - 50 = 150.
        assertEquals(picture.getLayoutParams().width / 2 - params.width / 2, params.leftMargin);
        assertEquals(picture.getLayoutParams().height / 2 - params.height / 2, params.topMargin);

        // Touch handling needs a laid-out size, so the test waits for the first layout pass.
        waitFor(() -> sticker.getWidth() > 0);
        drag(sticker, 10, 10, 20, 0);
        assertEquals(20, sticker.getTranslationX(), 0.5);

        // Two fingers moving apart and turning a quarter: twice the size, turned 90 degrees.
        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, 1, 10, 10, 0, 0));
        // The pointer index 1 is packed into the action bits, which marks the second finger as the
        // one that went down.
        sticker.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 10, 10, 30, 10));
        // The fingers start at (10,10) and (30,10): 20 px apart, pointing along x. Moving the
        // second to (10,50) makes the gap 40 px, pointing straight down. The distance ratio 40/20
        // gives scale 2, and the change of direction gives 90 degrees.
        sticker.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_MOVE, 2, 10, 10, 10, 50));
        assertEquals(2, sticker.getScaleX(), 0.05);
        assertEquals(90, sticker.getRotation(), 1);

        // Two taps at its centre, where its turns and scaling leave it.
        drag(sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f, 0, 0);
        // A single tap leaves the sticker in place; only the second tap removes it.
        assertEquals(1, stickers.getChildCount());
        drag(sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f, 0, 0);
        assertEquals(0, stickers.getChildCount());
    }

    /**
     * Builds one event with `count` pointers, ids 0 and 1, at the given points. The down time and
     * event time are both t. The points array holds only two pairs, so count must be 1 or 2.
     */
    private static MotionEvent fingers(long t, int action, int count, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        float[][] points = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        // The trailing arguments set meta state, button state, x and y precision of 1, device id,
        // edge flags, source and flags, all of them neutral.
        return MotionEvent.obtain(t, t, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** An overlay over the picture, its row ticked; none clears. */
    @Test
    public void overlayIsShownAndCleared() {
        assertPickShownThenCleared(R.id.btnoverlay, R.id.recyclerViewOverlay, R.id.setoverlay);
    }

    /** A frame over the picture, its row ticked; none clears. */
    @Test
    public void frameIsShownAndCleared() {
        assertPickShownThenCleared(R.id.btnframe, R.id.recyclerViewFrame, R.id.setframe);
    }

    /**
     * Opens the panel, picks row 2, and waits until both the layer's drawable and the row's tick
     * are shown. It then taps "none" and expects the layer to be emptied.
     */
    private static void assertPickShownThenCleared(int button, int list, int layer) {
        BELSARA_EditPage page = Pages.editPage();
        ImageView shown = page.findViewById(layer);
        View picked = row(page, button, list, 2);
        assertEquals(3, Pages.rows(page, list));
        waitFor(() -> shown.getDrawable() != null && picked.findViewById(R.id.imgselected).getVisibility() == View.VISIBLE);

        pickNone(page, list, picked);
        assertNull(shown.getDrawable());
    }

    /** Each bar keeps its value, and one filter of all four goes on every layer. */
    @Test
    public void adjustBarsRecolourEveryLayer() {
        BELSARA_EditPage page = Pages.editPage();
        // Opening the brightness panel makes the adjustment bars reachable.
        page.findViewById(R.id.btnbrightness).performClick();
        ((BELSARA_SeekbarVC) page.findViewById(R.id.seekBright)).setProgress(30);
        ((BELSARA_SeekbarVC) page.findViewById(R.id.seekHue)).setProgress(-60);

        // The cutout's filter serves as the reference object. The loop then demands that the same
        // instance is on the five other layers.
        ColorFilter filter = ((ImageView) page.findViewById(R.id.setimg)).getColorFilter();
        for (int layer : new int[]{R.id.setmainimg, R.id.setback, R.id.setfront, R.id.setsketch, R.id.setoverlay}) {
            assertSame(filter, ((ImageView) page.findViewById(layer)).getColorFilter());
        }
        // Both bars are folded into one matrix, brightness 30 and hue -60, in adjustColor's
        // argument order of brightness, contrast, saturation and hue. Setting the hue therefore
        // did not reset the brightness.
        assertArrayEquals(matrixOf(BELSARA_ColorFilterGenerator.adjustColor(30, 0, 0, -60)), matrixOf(filter), 0.0001f);
    }

    /**
     * Casts to ColorMatrixColorFilter, so any other filter type throws. It returns the 20 floats
     * of the 4x5 matrix row by row. RulesTest shares this helper.
     */
    static float[] matrixOf(ColorFilter filter) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) filter).getColorMatrix(matrix);
        return matrix.getArray();
    }

    /** The tools turn and flip every layer together. */
    @Test
    public void toolsTurnAndFlipEveryLayer() {
        BELSARA_EditPage page = Pages.editPage();
        // A spiral is picked first so that the back layer also has a bitmap to turn.
        row(page, R.id.btnspiral, R.id.recyclerViewspiral, 1);
        ImageView photo = page.findViewById(R.id.setmainimg);
        ImageView cut = page.findViewById(R.id.setimg);
        ImageView back = page.findViewById(R.id.setback);
        Bitmap before = bitmapOf(photo);
        int backHeight = bitmapOf(back).getHeight();
        page.findViewById(R.id.btntools).performClick();

        page.findViewById(R.id.btnrotatel).performClick();
        // Turning 400x600 left gives 600x400, so the new width equals the old height.
        assertEquals(before.getHeight(), bitmapOf(photo).getWidth());
        assertEquals(before.getHeight(), bitmapOf(cut).getWidth());
        assertEquals(backHeight, bitmapOf(back).getWidth());
        page.findViewById(R.id.btnrotater).performClick();
        // A right turn after a left turn must give back the starting pixels exactly.
        assertTrue(before.sameAs(bitmapOf(photo)));

        page.findViewById(R.id.btnhori).performClick();
        // A horizontal flip sends column 0 to column w - 1 and leaves the row unchanged.
        assertEquals(before.getPixel(0, 5), bitmapOf(photo).getPixel(before.getWidth() - 1, 5));
        page.findViewById(R.id.btnvertical).performClick();
        // A vertical flip then sends row 5 to row h - 1 - 5, which is h - 6.
        assertEquals(before.getPixel(0, 5), bitmapOf(photo).getPixel(before.getWidth() - 1, before.getHeight() - 6));
        assertEquals(bitmapOf(photo).getWidth(), bitmapOf(cut).getWidth());

        // An effect starts from the photo and the cutout as turned, so they stay landscape.
        page.findViewById(R.id.btnrotatel).performClick();
        row(page, R.id.btneffect, R.id.recyclerViewEffect, 1);
        // Without the earlier left turn the photo would be portrait, so a landscape result shows
        // that the effect used the turned bitmaps.
        assertTrue(bitmapOf(photo).getWidth() > bitmapOf(photo).getHeight());
        assertTrue(bitmapOf(cut).getWidth() > bitmapOf(cut).getHeight());
    }

    /** Next saves the picture, refusing Back meanwhile, and opens its preview. */
    @Test
    public void saveRefusesBackThenOpensPreview() {
        BELSARA_EditPage page = Pages.editPage();
        // The progress layer shows as soon as Next is tapped, while the save runs.
        page.findViewById(R.id.btnnext).performClick();
        assertTrue(busy(page));
        // Back during the save only shows a toast and must not finish the page.
        page.onBackPressed();
        assertEquals("Please wait", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        waitFor(page::isFinishing);
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(BELSARA_PreviewPage.class.getName(), preview.getComponent().getClassName());
        // The saved file's path arrives in the "path" extra of the preview intent.
        File saved = new File(preview.getStringExtra("path"));
        // The file is placed in a folder named after the app, directly under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), page.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().startsWith("IMG_"));
        assertTrue(saved.length() > 0);
        // The media scanner shadow records every path it is asked to scan.
        assertTrue(ShadowMediaScannerConnection.scannedPaths.contains(saved.getAbsolutePath()));
    }

    /** With the flag set, the interstitial closes before the preview opens. */
    @Test
    public void saveShowsInterstitialFirstWhenFromPlayStore() {
        // The flag sends the save through the interstitial first; the test checks only that the
        // preview still follows.
        Splash.isFromPlayStore = true;
        BELSARA_EditPage page = Pages.editPage();
        page.findViewById(R.id.btnnext).performClick();
        waitFor(page::isFinishing);
        assertEquals(BELSARA_PreviewPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
