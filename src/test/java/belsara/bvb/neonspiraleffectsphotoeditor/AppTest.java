/*
 * Robolectric tests that walk the pages as a user would: launcher to home, picking a photo through
 * the crop page to the edit page, the creation list and preview, and the ad banners. Pages are
 * built with Robolectric.buildActivity. Robolectric only records started intents, so results
 * between pages are handed back by hand with receiveResult. Work that finishes after setup is
 * awaited with waitFor. Splash.isFromPlayStore is static and would carry into the next test, so
 * adsOff clears it after each one.
 */
package belsara.bvb.neonspiraleffectsphotoeditor;

import static belsara.bvb.neonspiraleffectsphotoeditor.Pages.bitmapOf;
import static belsara.bvb.neonspiraleffectsphotoeditor.Pages.drag;
import static belsara.bvb.neonspiraleffectsphotoeditor.Pages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import belsara.bvb.neonspiraleffectsphotoeditor.CreationFol.BELSARA_CreationList;
import belsara.bvb.neonspiraleffectsphotoeditor.CropFol.BELSARA_CropPage;
import belsara.bvb.neonspiraleffectsphotoeditor.activityfol.BELSARA_EditPage;
import belsara.bvb.neonspiraleffectsphotoeditor.activityfol.BELSARA_PreviewPage;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @After
    public void adsOff() {
        Splash.isFromPlayStore = false;
    }

    /** The README's start: the manifest's launcher opens the home screen. */
    @Test
    public void launcherOpensHome() {
        Context context = RuntimeEnvironment.getApplication();
        // Asking the package manager for the launch intent checks the manifest's launcher entry,
        // rather than naming Splash directly.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(BELSARA_MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // No installer is set here, so the installer name does not match Google Play and the flag
        // stays off.
        assertFalse(Splash.isFromPlayStore);

        Activity main = Robolectric.buildActivity(BELSARA_MainActivity.class, home).setup().get();
        // isShown needs the button and every one of its parents to be visible.
        assertTrue(main.findViewById(R.id.btnstart).isShown());
        System.out.println("Started " + splash.getLocalClassName() + ", now showing " + main.getLocalClassName());
    }

    @Test
    public void onlyGooglePlayInstallsTurnAdsOn() {
        Context context = RuntimeEnvironment.getApplication();
        // Only the exact Google Play installer name sets the flag. Another store's name clears it
        // again on the next launch.
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        Robolectric.buildActivity(Splash.class).setup();
        assertTrue(Splash.isFromPlayStore);

        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "org.example.store");
        Robolectric.buildActivity(Splash.class).setup();
        assertFalse(Splash.isFromPlayStore);
    }

    /** Pick, turn and crop a photo, then on to the edit page. */
    @Test
    public void pickedPhotoIsCroppedAndEdited() throws Exception {
        BELSARA_MainActivity home = Robolectric.buildActivity(BELSARA_MainActivity.class).setup().get();
        home.findViewById(R.id.btnstart).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // Start must ask for any image through the system picker, rather than through a specific
        // app.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri picked = Uri.fromFile(save(Pages.photo(), new File(home.getCacheDir(), "photo.png")));
        // Returns the file's URI as if the picker had chosen it. Home should then start the crop
        // page with that URI as a string extra.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BELSARA_CropPage.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(picked.toString(), crop.intent.getStringExtra("path"));

        BELSARA_CropPage cropPage = Robolectric.buildActivity(BELSARA_CropPage.class, crop.intent).setup().get();
        ImageView cropView = cropPage.findViewById(R.id.cropImageView);
        // The photo is not in the view when setup returns; waitFor polls until it is.
        waitFor(() -> cropView.getDrawable() != null);
        Bitmap fitted = bitmapOf(cropView);
        // 400 x 600 fitted to the view: as tall as the view, two thirds as wide.
        assertEquals(cropView.getHeight(), fitted.getHeight());
        // Allows 1 px for rounding.
        assertEquals(fitted.getHeight() * 2 / 3, fitted.getWidth(), 1);

        // A quarter turn swaps the width and height of the bitmap shown.
        cropPage.findViewById(R.id.btnrotate).performClick();
        Bitmap turned = bitmapOf(cropView);
        assertEquals(fitted.getWidth(), turned.getHeight());
        assertEquals(fitted.getHeight(), turned.getWidth());

        // Dragging the crop window's bottom right corner towards its middle halves it.
        float scale = (float) cropView.getWidth() / turned.getWidth();
        // The crop window's corner sits at the turned image's corner. That image fills the view's
        // width and is centred vertically, so its bottom edge is at (view height + shown height) /
        // 2. Taking 1 px off grabs inside the corner.
        float right = cropView.getWidth() - 1;
        float bottom = (cropView.getHeight() + turned.getHeight() * scale) / 2 - 1;
        // Moves the corner up and left by half the shown width and height.
        drag(cropView, right, bottom, -right / 2, -turned.getHeight() * scale / 2);
        cropPage.findViewById(R.id.btncrop).performClick();
        // The crop is not done on the click. The page stays busy until it finishes itself.
        assertTrue(Pages.busy(cropPage));
        waitFor(cropPage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropPage).getResultCode());
        Bitmap cropped = BELSARA_MainActivity.selectedBit;
        // A 3 px tolerance covers rounding between view and bitmap pixels.
        assertEquals(turned.getWidth() / 2.0, cropped.getWidth(), 3);
        assertEquals(turned.getHeight() / 2.0, cropped.getHeight(), 3);

        // The crop itself travels in selectedBit, so a null result intent is enough to send home
        // on to the edit page.
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(BELSARA_EditPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Next hands on the fitted photo uncropped, and nothing as a success before it loads. */
    @Test
    public void nextReturnsTheUncroppedPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = save(Pages.photo(), new File(context.getCacheDir(), "photo.png"));
        Intent intent = new Intent(context, BELSARA_CropPage.class).putExtra("path", file.getAbsolutePath());
        // create() alone, without start or resume, so Next is pressed before the photo has loaded.
        BELSARA_CropPage early = Robolectric.buildActivity(BELSARA_CropPage.class, intent).create().get();
        early.findViewById(R.id.btnnext).performClick();
        // Next before the photo loads must not report success.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(early).getResultCode());

        BELSARA_CropPage cropPage = Robolectric.buildActivity(BELSARA_CropPage.class, intent).setup().get();
        ImageView cropView = cropPage.findViewById(R.id.cropImageView);
        waitFor(() -> cropView.getDrawable() != null);
        // The flag is off, so no banner is added.
        assertNoAd(cropPage);

        cropPage.findViewById(R.id.btnnext).performClick();
        assertTrue(cropPage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropPage).getResultCode());
        // assertSame requires the very bitmap shown in the view, not an equal copy.
        assertSame(bitmapOf(cropView), BELSARA_MainActivity.selectedBit);
    }

    /** The saved files, newest first; a tap previews one. */
    @Test
    public void myCreationListsSavedFilesNewestFirst() throws Exception {
        // The folder name has to match app_name, since saveBitmappath writes there and the
        // creation list lists it.
        File folder = new File(Environment.getExternalStorageDirectory(), "Neon Spiral Photo Editor");
        folder.mkdirs();
        File older = save(Pages.photo(), new File(folder, "IMG_1.jpg"));
        File newer = save(Pages.photo(), new File(folder, "IMG_2.jpg"));
        // Different modification times make the newest-first order certain: IMG_2 is the newer
        // one.
        older.setLastModified(1_000_000_000_000L);
        newer.setLastModified(1_100_000_000_000L);

        BELSARA_MainActivity home = Robolectric.buildActivity(BELSARA_MainActivity.class).setup().get();
        home.findViewById(R.id.btncreation).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        BELSARA_CreationList list = Robolectric.buildActivity(BELSARA_CreationList.class, open).setup().get();
        assertNoAd(list);
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        // The rows appear after setup. Waiting for two child views makes sure the first row exists
        // before it is tapped.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Position 0 must hold the newer file, which the path check then confirms.
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.laymain).performClick();
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(BELSARA_PreviewPage.class.getName(), preview.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), preview.getStringExtra("path"));

        Activity page = Robolectric.buildActivity(BELSARA_PreviewPage.class, preview).setup().get();
        ImageView shown = page.findViewById(R.id.setimg);
        waitFor(() -> shown.getDrawable() != null);
        // The photo keeps its 400 x 600 shape: height 1.5 times width, within 0.02.
        assertEquals(1.5, (double) shown.getDrawable().getIntrinsicHeight() / shown.getDrawable().getIntrinsicWidth(), 0.02);
    }

    /** With the flag set, the crop page and the creation list show a banner. */
    @Test
    public void bannersOnlyWhenFromPlayStore() {
        Splash.isFromPlayStore = true;
        // A path that does not exist is enough, since only the banner is checked.
        Activity crop = Robolectric.buildActivity(BELSARA_CropPage.class,
                new Intent().putExtra("path", "none")).setup().get();
        Activity list = Robolectric.buildActivity(BELSARA_CreationList.class).setup().get();
        for (Activity page : new Activity[]{crop, list}) {
            ViewGroup container = page.findViewById(R.id.ad_view_container);
            // With the flag on, each page puts an AdView as the first child of its container.
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
    }

    private static void assertNoAd(Activity page) {
        // The container is present either way; without the flag it has no children.
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.ad_view_container)).getChildCount());
    }

    static File save(Bitmap bitmap, File file) throws Exception {
        // PNG ignores the quality value and is lossless, so the file decodes to the same pixels.
        // The file is returned so that callers can build on it in one expression.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
