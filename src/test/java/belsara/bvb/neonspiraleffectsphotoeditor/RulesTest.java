/*
 * Checks the app's standalone helpers under Robolectric, with no activity involved. Grid item
 * offsets are computed for fixed positions. The custom seek bar's steps are read back through its
 * listener. adjustColor matrices are compared with hand-derived entries, and getMask is run on
 * single-row bitmaps. Each test builds its objects on the application context and reads one result
 * directly, so no looper or threads are involved.
 */
package belsara.bvb.neonspiraleffectsphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import belsara.bvb.neonspiraleffectsphotoeditor.CreationFol.BELSARA_RVGridSpacing;
import belsara.bvb.neonspiraleffectsphotoeditor.ViewFol.BELSARA_SeekbarVC;
import belsara.bvb.neonspiraleffectsphotoeditor.vcUtils.BELSARA_MyUtils;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The anonymous RecyclerView reports a fixed adapter position for any child, so getItemOffsets
     * runs without an adapter or layout. Rect fields are left, top, right, bottom.
     */
    private Rect offsets(boolean includeEdge, int position) {
        RecyclerView grid = new RecyclerView(context) {
            @Override
            public int getChildAdapterPosition(View child) {
                return position;
            }
        };
        Rect rect = new Rect();
        new BELSARA_RVGridSpacing(2, 56, includeEdge).getItemOffsets(rect, new View(context), grid, new RecyclerView.State());
        return rect;
    }

    @Test
    public void gridSpacingKeepsEqualGapsWithOrWithoutEdges() {
        // The rects read as a two-column grid with 56 px spacing. With edges, column 0 gets 56 on
        // the left and 28 on the right, and column 1 the reverse. Only the first row gets a top
        // gap, and every row gets a bottom gap.
        assertEquals(new Rect(56, 56, 28, 56), offsets(true, 0));
        assertEquals(new Rect(28, 56, 56, 56), offsets(true, 1));
        assertEquals(new Rect(56, 0, 28, 56), offsets(true, 2));
        // Without edges, the outer sides get 0 and each neighbour gets 28, so two neighbours still
        // meet with 28 + 28 = 56 between them. Only rows after the first get a top gap of 56.
        assertEquals(new Rect(0, 0, 28, 0), offsets(false, 0));
        assertEquals(new Rect(28, 0, 0, 0), offsets(false, 1));
        assertEquals(new Rect(0, 56, 28, 0), offsets(false, 2));
    }

    @Test
    public void seekbarMapsItsStepsToValues() {
        List<Float> values = new ArrayList<>();
        List<Integer> vals = new ArrayList<>();
        BELSARA_SeekbarVC bar = new BELSARA_SeekbarVC(context, null);
        // The listener gets both the integer value and the float value, and the test keeps the
        // latest of each.
        bar.setOnSeekBarChangeListener((val, value) -> {
            vals.add(val);
            values.add(value);
        });
        bar.setMinVal(-100);
        bar.setMaxVal(100);
        bar.setProgress(0);
        assertEquals(Integer.valueOf(0), vals.get(vals.size() - 1));
        bar.setProgress(-100);
        assertEquals(Integer.valueOf(-100), vals.get(vals.size() - 1));

        // The maximum is set before the minimum, and the steps come after both; 2.5 and 4 are
        // checked with a delta of 0, so they must be reported exactly.
        bar.setMaxVal(4);
        bar.setMinVal(1);
        bar.setSteps(0.5f);
        bar.setProgress(2.5f);
        assertEquals(2.5f, values.get(values.size() - 1), 0);
        bar.setProgress(4);
        assertEquals(4f, values.get(values.size() - 1), 0);
    }

    @Test
    public void adjustColorLeavesColoursAtZeroAndMovesEachSetting() {
        float[] identity = new ColorMatrix().getArray();
        assertArrayEquals(identity, EditPageTest.matrixOf(BELSARA_ColorFilterGenerator.adjustColor(0, 0, 0, 0)), 0.0001f);

        // Brightness shifts each colour channel, not alpha.
        float[] bright = EditPageTest.matrixOf(BELSARA_ColorFilterGenerator.adjustColor(40, 0, 0, 0));
        // Index 4 is the offset column of the red row, and index 19 is the alpha offset.
        assertEquals(40, bright[4], 0.001);
        assertEquals(0, bright[19], 0.001);
        // Saturation -100 gives the same weights to every channel: grey.
        float[] grey = EditPageTest.matrixOf(BELSARA_ColorFilterGenerator.adjustColor(0, 0, -100, 0));
        // Indices 0 and 5 are the red weight in the red and green rows; 1 and 6 are the green
        // weight in the same rows.
        assertEquals(grey[0], grey[5], 0.0001);
        assertEquals(grey[1], grey[6], 0.0001);
        // Contrast 100 doubles each channel around the middle grey.
        float[] contrast = EditPageTest.matrixOf(BELSARA_ColorFilterGenerator.adjustColor(0, 100, 0, 0));
        assertEquals(2, contrast[0], 0.0001);
        // Contrast 100 maps c to 2(c - 128) + 128 = 2c - 128, which gives a weight of 2 and an
        // offset of -128.
        assertEquals(-128, contrast[4], 0.001);
        // Hue 100, half a turn, takes red away from red.
        float[] hue = EditPageTest.matrixOf(BELSARA_ColorFilterGenerator.adjustColor(0, 0, 0, 100));
        assertEquals(-0.574, hue[0], 0.001);
    }

    @Test
    public void maskAlphaDecidesWhatStays() {
        Bitmap photo = Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.BLUE}, 3, 1, Bitmap.Config.ARGB_8888);
        Bitmap mask = Bitmap.createBitmap(new int[]{0xffffffff, 0x00000000, 0x80ffffff}, 3, 1, Bitmap.Config.ARGB_8888);
        // The last two arguments are the width and height of the three-pixel row.
        Bitmap cut = BELSARA_MyUtils.getMask(context, photo, mask, 3, 1);
        assertEquals(Color.RED, cut.getPixel(0, 0));
        assertEquals(0, cut.getPixel(1, 0) >>> 24);
        // A mask alpha of 0x80 passes through as the cut pixel's alpha, so partial mask coverage
        // gives partial opacity.
        assertEquals(0x80, cut.getPixel(2, 0) >>> 24);
    }
}
