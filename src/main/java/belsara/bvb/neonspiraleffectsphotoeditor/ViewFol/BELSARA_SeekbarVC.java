/*
 * Wraps a plain SeekBar whose integer progress counts steps from minVal. Its max is (maxVal -
 * minVal) / steps, rounded, and each progress change is mapped back to minVal + progress * steps
 * for the listener. Each setter recomputes the max, so the range can be set in any order.
 * setProgress converts with the current minVal and steps, so it belongs after them. For example, a
 * range of -100 to 100 in steps of 2 gives a max of 100, and setProgress(0) sets progress 50,
 * which reports 0.
 */
package belsara.bvb.neonspiraleffectsphotoeditor.ViewFol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * A bar that chooses a value from minVal to maxVal in steps, 0 to 100 in steps of 1 until set. It
 * has no setProgress(int), so setProgress(0) means the value 0 whatever the range.
 */
public class BELSARA_SeekbarVC extends FrameLayout {

    private final SeekBar seekBar;
    private float minVal = 0;
    private float maxVal = 100;
    private float steps = 1;
    private OnMySeekChange onMySeekChange;

    public BELSARA_SeekbarVC(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        updateMax();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (onMySeekChange != null) {
                    float value = minVal + progress * steps;
                    // The listener gets the value both rounded and exact. fromUser is ignored, so
                    // a change from setProgress reports just like a drag.
                    onMySeekChange.onChange(Math.round(value), value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setMinVal(float minVal) {
        this.minVal = minVal;
        updateMax();
    }

    public void setMaxVal(float maxVal) {
        this.maxVal = maxVal;
        updateMax();
    }

    public void setSteps(float steps) {
        this.steps = steps;
        updateMax();
    }

    private void updateMax() {
        // A range of 0 to 100 in steps of 2.5 gives a max of 40.
        seekBar.setMax(Math.round((maxVal - minVal) / steps));
    }

    public void setProgress(float value) {
        // SeekBar clamps the progress to 0..max, so a value outside minVal..maxVal lands on an
        // end.
        seekBar.setProgress(Math.round((value - minVal) / steps));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner SeekBar is what takes the touches, so it is disabled along with the frame.
        seekBar.setEnabled(enabled);
    }

    public void setOnSeekBarChangeListener(OnMySeekChange onMySeekChange) {
        this.onMySeekChange = onMySeekChange;
    }

    public interface OnMySeekChange {
        void onChange(int val, float value);
    }
}
