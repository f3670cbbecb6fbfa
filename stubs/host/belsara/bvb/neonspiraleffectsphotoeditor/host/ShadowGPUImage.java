// Stand-in for the host's GPU, which the JVM lacks: a Robolectric shadow of GPUImage (gpuimage-library
// 1.4.0) that needs no OpenGL ES and hands back an unfiltered copy of the image.
package belsara.bvb.neonspiraleffectsphotoeditor.host;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    private Bitmap image;

    @Implementation
    protected void __constructor__(Context context) {
        // The real constructor fails without OpenGL ES 2.0.
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
        // No GPU to run the filter on: the image is handed back as it is.
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
