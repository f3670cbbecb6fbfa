/*
 * Shows a picked image in a crop view where the user can turn it by quarter turns and crop it. The
 * image is loaded from the path in the intent only after the crop view has been laid out, and it
 * is scaled to the view's size before display. Cropping runs asynchronously. Its completion
 * listener stores the bitmap, sets the result and ends the screen. A banner ad is loaded when the
 * app is flagged as a Play Store install.
 */
package belsara.bvb.neonspiraleffectsphotoeditor.CropFol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;

import belsara.bvb.neonspiraleffectsphotoeditor.BELSARA_MainActivity;
import belsara.bvb.neonspiraleffectsphotoeditor.R;
import belsara.bvb.neonspiraleffectsphotoeditor.Splash;
import belsara.bvb.neonspiraleffectsphotoeditor.vcUtils.BELSARA_MyUtils;

/**
 * Loads the image at "path" and lets the user rotate and crop it. The result goes back through the
 * static BELSARA_MainActivity.selectedBit, with RESULT_OK.
 */
public class BELSARA_CropPage extends AppCompatActivity {
    LinearLayout layprogress;
    Context cn = this;
    CropImageView cropImageView;
    ImageView btncrop,btnrotate;
    /**
     * Image returned by getBitmapResize for the crop view's size, set in onResourceReady; the crop
     * view displays it and Next returns it.
     */
    Bitmap selectedbit;

    AdView adView;
    private FrameLayout adContainerView;
    String path;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.belsara_crop_page);
        if (Splash.isFromPlayStore) {
            loadBanner();
        }
          // Must be read before the load posted below runs.
          path = getIntent().getStringExtra("path");

        // init must run first: resize and click use the views it looks up and would fail on null
        // fields otherwise.
        init();
        resize();
        click();

        // post runs the load after the view's first layout, so getWidth and getHeight give its
        // real size instead of 0.
        cropImageView.post(()->{
            Glide.with(cn)
                    .asBitmap()
                    .load(path)
                    .into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            // The bitmap is fitted to the crop view's measured width and height
                            // before it is shown.
                            selectedbit = BELSARA_MyUtils.getBitmapResize(cn,resource,cropImageView.getWidth(),cropImageView.getHeight());
                            cropImageView.setImageBitmap(selectedbit);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            Log.e("AAA","");
                        }
                    });



        });

        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

                // The caller reads the cropped bitmap from the static field once it sees
                // RESULT_OK; a crop that failed gives no bitmap and RESULT_CANCELED.
                BELSARA_MainActivity.selectedBit = result.getBitmap();
                // Hides the progress overlay that btncrop showed while the crop ran.
                layprogress.setVisibility(View.GONE);
                setResult(result.getBitmap() != null ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });

    }

    private void click()
    {
        btncrop.setOnClickListener((view)->{
            // The overlay stays up until onCropImageComplete hides it; the crop itself runs off
            // the main thread.
            layprogress.setVisibility(View.VISIBLE);
            cropImageView.getCroppedImageAsync();

        });

        btnrotate.setOnClickListener((view)->{
            // Each tap turns the image a further 90 degrees, and a later crop includes the
            // rotation.
            cropImageView.rotateImage(90);

        });

    }

    private void resize() {

        // Crop and rotate get the same 370 by 150 size and the crop view 988 by 1224, in the units
        // setLLayout takes.
        BELSARA_MyUtils.setLLayout(cn,btncrop,370,150);
        BELSARA_MyUtils.setLLayout(cn,btnrotate,370,150);

        BELSARA_MyUtils.setLLayout(cn,cropImageView,988,1224);

    }

    private void init() {

        cropImageView = findViewById(R.id.cropImageView);
        btnrotate = findViewById(R.id.btnrotate);
        btncrop = findViewById(R.id.btncrop);
        layprogress = findViewById(R.id.layprogress);
        // Hidden at start; only a crop in progress shows it.
        layprogress.setVisibility(View.GONE);

        ImageView btnback = findViewById(R.id.btnback);
        BELSARA_MyUtils.setLSquare(cn,btnback,90);
        btnback.setOnClickListener((view)->{
            onBackPressed();
        });

        ImageView btnnext = findViewById(R.id.btnnext);
        BELSARA_MyUtils.setLSquare(cn,btnnext,90);

        btnnext.setOnClickListener((view)->{
            // Next returns the resized bitmap without cropping or rotating it; before it has
            // loaded there is none, and RESULT_CANCELED says so.
            BELSARA_MainActivity.selectedBit = selectedbit;
            setResult(selectedbit != null ? RESULT_OK : RESULT_CANCELED);
            finish();



        });

    }
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    //............................................Banner Code....................
    private void loadBanner()
    {

        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.spiral_banner_crop_id));
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp: 1080 px at density 3.0 gives 360, the width the adaptive banner is sized
        // for.
        int adWidth = (int) (widthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
