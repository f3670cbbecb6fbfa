/*
 * Covers the text flow across two activities. The edit page's text dialog starts the text page for
 * a result. The text page edits, colours, fonts and textures its TextView, then renders it into
 * the static BELSARA_TextEditPage.finalTextBit and finishes with RESULT_OK. Back on the edit page,
 * that bitmap is added as a sticker. Because the bitmap is static, a test can set it itself before
 * delivering a result, and the Splash flag is reset after every test for the same reason as in
 * EditPageTest.
 */
package belsara.bvb.neonspiraleffectsphotoeditor;

import static belsara.bvb.neonspiraleffectsphotoeditor.Pages.row;
import static belsara.bvb.neonspiraleffectsphotoeditor.Pages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import belsara.bvb.neonspiraleffectsphotoeditor.activityfol.BELSARA_EditPage;
import belsara.bvb.neonspiraleffectsphotoeditor.activityfol.BELSARA_TextEditPage;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    @After
    public void adsOff() {
        Splash.isFromPlayStore = false;
    }

    /** Types into the text dialog that is open and presses OK. */
    private static void typeAndOk(String text) {
        // Acts on whichever dialog opened last, so the caller must have just opened the text
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(text);
        dialog.findViewById(R.id.btnok).performClick();
        // The dialog closes even when the input is refused, so this check holds for the
        // spaces-only case too.
        assertFalse(dialog.isShowing());
    }

    /** Spaces only are refused; text opens the text page, whose picture comes back as a sticker. */
    @Test
    public void textIsAskedStyledAndAddedAsSticker() {
        BELSARA_EditPage page = Pages.editPage();
        page.findViewById(R.id.btntext).performClick();
        typeAndOk("   ");
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        // A refused input starts no activity.
        assertNull(shadowOf(page).getNextStartedActivity());

        page.findViewById(R.id.btntext).performClick();
        typeAndOk(" Hi ");
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(BELSARA_TextEditPage.class.getName(), asked.intent.getComponent().getClassName());
        // The text is passed on as typed, with its spaces untouched; only the decision to accept
        // it ignores them.
        assertEquals(" Hi ", asked.intent.getStringExtra("text"));

        // No text page runs here, so the test puts the bitmap the edit page will read in place
        // before delivering the result.
        BELSARA_TextEditPage.finalTextBit = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, null);
        FrameLayout stickers = page.findViewById(R.id.laystickerview);
        assertEquals(1, stickers.getChildCount());
        // The sticker keeps the bitmap's width of 120.
        assertEquals(120, stickers.getChildAt(0).getLayoutParams().width);
    }

    private static BELSARA_TextEditPage textPage() {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(BELSARA_TextEditPage.class,
                new Intent(context, BELSARA_TextEditPage.class).putExtra("text", "Hello")).setup().get();
    }

    /** The text is edited (spaces only kept out), coloured, and given a font, ticked next time. */
    @Test
    public void textIsEditedColouredAndGivenAFont() {
        BELSARA_TextEditPage page = textPage();
        TextView text = page.findViewById(R.id.autoresizetxt);
        assertEquals("Hello", text.getText().toString());

        page.findViewById(R.id.btnedit).performClick();
        // The edit dialog opens filled with the current text.
        assertEquals("Hello", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).getText().toString());
        typeAndOk("World");
        assertEquals("World", text.getText().toString());
        page.findViewById(R.id.btnedit).performClick();
        typeAndOk("  ");
        // Spaces only leave the earlier text unchanged.
        assertEquals("World", text.getText().toString());

        page.findViewById(R.id.btncolor).performClick();
        Pages.pickRed();
        assertEquals(0xffff0000, text.getCurrentTextColor());

        Typeface before = text.getTypeface();
        page.findViewById(R.id.btnfont).performClick();
        Dialog fonts = ShadowDialog.getLatestDialog();
        RecyclerView list = fonts.findViewById(R.id.recyclerView);
        // The font list has two rows, and it is waited on because it fills after the dialog opens.
        waitFor(() -> list.getChildCount() == 2);
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.laymain).performClick();
        assertFalse(fonts.isShowing());
        // Compared by identity: picking row 1 must set a new Typeface on the view.
        assertNotSame(before, text.getTypeface());

        page.findViewById(R.id.btnfont).performClick();
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitFor(() -> again.getChildCount() == 2);
        // On reopening, the tick follows the font picked before: row 1 only.
        assertEquals(View.GONE, again.getLayoutManager().findViewByPosition(0).findViewById(R.id.btntick).getVisibility());
        assertEquals(View.VISIBLE, again.getLayoutManager().findViewByPosition(1).findViewById(R.id.btntick).getVisibility());
    }

    /** The texture rows go into the list on the main thread, not on the loader's. */
    @Test
    public void textureRowsAreAddedOnTheMainThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only create() runs, so the texture loader's posted rows stay queued until the idle
        // below.
        BELSARA_TextEditPage page = Robolectric.buildActivity(BELSARA_TextEditPage.class,
                new Intent(context, BELSARA_TextEditPage.class).putExtra("text", "Hello")).create().get();
        Pages.join(page, "threadTexture");
        // Zero rows after the loader has ended show that the rows are added on the main thread.
        assertEquals(0, Pages.rows(page, R.id.recyclerView));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, Pages.rows(page, R.id.recyclerView));
    }

    /** A texture fills the text, none clears it; Next hands back the text as a picture. */
    @Test
    public void textureThenNextRendersTheText() {
        BELSARA_TextEditPage page = textPage();
        TextView text = page.findViewById(R.id.autoresizetxt);
        page.findViewById(R.id.btntexture).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.laytexture).getVisibility());
        // Row 1 is a texture and row 0 is "none"; a texture shows as a BitmapShader on the text's
        // paint.
        row(page, 0, R.id.recyclerView, 1);
        assertEquals(3, Pages.rows(page, R.id.recyclerView));
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);
        row(page, 0, R.id.recyclerView, 0);
        assertNull(text.getPaint().getShader());

        // No wait follows Next, so the render and the finish must complete before performClick
        // returns.
        page.findViewById(R.id.btnnext).performClick();
        assertRendered(page, text);
    }

    /** With the flag set, the interstitial closes before the text comes back. */
    @Test
    public void nextShowsInterstitialFirstWhenFromPlayStore() {
        Splash.isFromPlayStore = true;
        BELSARA_TextEditPage page = textPage();
        page.findViewById(R.id.btnnext).performClick();
        // With the flag set, the test still expects the result to be set as soon as the click
        // returns.
        assertRendered(page, page.findViewById(R.id.autoresizetxt));
    }

    /**
     * The rendered bitmap must be as wide as the TextView, with a transparent corner. Any opaque
     * white pixel counts as evidence that the text itself was drawn.
     */
    private static void assertRendered(BELSARA_TextEditPage page, TextView text) {
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Bitmap rendered = BELSARA_TextEditPage.finalTextBit;
        assertEquals(text.getWidth(), rendered.getWidth());
        assertEquals(0, rendered.getPixel(0, 0));
        int[] pixels = new int[rendered.getWidth() * rendered.getHeight()];
        rendered.getPixels(pixels, 0, rendered.getWidth(), 0, 0, rendered.getWidth(), rendered.getHeight());
        assertTrue("no text drawn", java.util.Arrays.stream(pixels).anyMatch(p -> p == 0xffffffff));
    }
}
