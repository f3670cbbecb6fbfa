package belsara.bvb.neonspiraleffectsphotoeditor.ViewFol;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import belsara.bvb.neonspiraleffectsphotoeditor.TouchListFol.BELSARA_MultiTouchListener;

/**
 * A sticker: dragged with one finger, scaled with two, and turned with two once rotation is on. A
 * tap still reaches its OnClickListener.
 */
public class BELSARA_TouchImageView extends AppCompatImageView {

    private final BELSARA_MultiTouchListener touchListener = new BELSARA_MultiTouchListener(false);

    public BELSARA_TouchImageView(Context context) {
        super(context);
        touchListener.isRotateEnabled = false;
        setOnTouchListener(touchListener);
    }

    public void setRotation(boolean rotate) {
        touchListener.isRotateEnabled = rotate;
    }
}
