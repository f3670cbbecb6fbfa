package belsara.bvb.neonspiraleffectsphotoeditor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import belsara.bvb.neonspiraleffectsphotoeditor.CreationFol.BELSARA_CreationList;
import belsara.bvb.neonspiraleffectsphotoeditor.CropFol.BELSARA_CropPage;
import belsara.bvb.neonspiraleffectsphotoeditor.activityfol.BELSARA_EditPage;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * Home screen: Start picks a photo, which goes through the crop page to the edit page; My
 * Creation lists the saved pictures.
 */
public class BELSARA_MainActivity extends AppCompatActivity {

    /**
     * The photo handed from the crop page to the edit page.
     */
    public static Bitmap selectedBit;
    /**
     * The effects of the edit page, one thumbnail each; the plain filter first leaves the photo as
     * it is.
     */
    public static ArrayList<GPUImageFilter> allfilter = new ArrayList<GPUImageFilter>(Arrays.asList(
            new GPUImageFilter(),
            new GPUImageGrayscaleFilter(),
            new GPUImageSepiaFilter(),
            new GPUImageColorInvertFilter(),
            new GPUImagePosterizeFilter()));

    private static final int REQ_PICK = 1;
    private static final int REQ_CROP = 2;
    Context cn = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.belsara_main_activity);

        // Saving to and listing the app's folder on external storage need these on a phone.
        if (ContextCompat.checkSelfPermission(cn, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

        findViewById(R.id.btnstart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_PICK);
            }
        });

        findViewById(R.id.btncreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(cn, BELSARA_CreationList.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQ_PICK && data != null && data.getData() != null) {
            startActivityForResult(new Intent(cn, BELSARA_CropPage.class).putExtra("path", data.getData().toString()), REQ_CROP);
        } else if (requestCode == REQ_CROP) {
            // The crop page left the photo in selectedBit.
            startActivity(new Intent(cn, BELSARA_EditPage.class));
        }
    }
}
