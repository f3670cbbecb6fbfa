/*
 * Lists the images saved in a folder named after the app on external storage, two per row, and
 * opens a preview screen for the one the user taps. onCreate builds the header, the grid and the
 * adapter. onResume runs after onCreate and again each time this screen returns to the foreground,
 * and it reloads the folder into the list the adapter shares, so new or deleted files show up.
 * When the app is flagged as a Play Store install, a banner ad is loaded into ad_view_container
 * and destroyed with the activity.
 */
package belsara.bvb.neonspiraleffectsphotoeditor.CreationFol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import belsara.bvb.neonspiraleffectsphotoeditor.R;
import belsara.bvb.neonspiraleffectsphotoeditor.Splash;
import belsara.bvb.neonspiraleffectsphotoeditor.activityfol.BELSARA_PreviewPage;
import belsara.bvb.neonspiraleffectsphotoeditor.vcUtils.BELSARA_MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class  BELSARA_CreationList extends AppCompatActivity {

    Context cn = this;
    BELSARA_Ad_cretionlist ad_cretionlist;
    RecyclerView recyclerView;
    ArrayList<File> allfile = new ArrayList<>();

    AdView adView;
    private FrameLayout adContainerView;
    public static int showStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.belsara_creation_list);
        showStatus = 1;
        if (Splash.isFromPlayStore) {
            loadBanner();
        }
        init();
        resize();
        click();

        // The adapter gets the same allfile list that onResume refills; the list is still empty
        // here, and onResume, which follows onCreate, fills it.
        ad_cretionlist = new BELSARA_Ad_cretionlist(cn, allfile, new BELSARA_Ad_cretionlist.OnMyCommonItem() {
            @Override
            public void OnMyClick1(int position, Object item) {

                File file = (File) item;

                // The preview screen receives the tapped file's absolute path as the "path" extra.
                startActivity(new Intent(cn, BELSARA_PreviewPage.class).putExtra("path",file.getAbsolutePath()));
            }

            @Override
            public void OnMyClick2(int position, Object item) {

            }
        });

        recyclerView.setAdapter(ad_cretionlist);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing first keeps entries from an earlier resume from being listed twice.
        allfile.clear();

        String s = Environment.getExternalStorageDirectory()
                + "/" + getResources().getString(R.string.app_name);


        File f = new File(s);

        // Creates the folder when it is missing, so a first run lists an empty folder; for a
        // folder that already exists this does nothing.
        f.mkdirs();

        File fl[] = f.listFiles();

        // listFiles() returns null when the folder cannot be read
        if (fl != null) {
            allfile.addAll(Arrays.asList(fl));
        }


        BELSARA_MyUtils.sortArray(allfile);

        // The list was changed in place behind the adapter, so the adapter must be told to rebind
        // every row.
        ad_cretionlist.notifyDataSetChanged();

    }



    private void resize() {




    }

    private void click() {
    }

    private void init() {

        ImageView btnback = findViewById(R.id.btnback);
        BELSARA_MyUtils.setLSquare(cn,btnback,90);
        btnback.setOnClickListener((view)->{
            onBackPressed();
        });

        ImageView btnnext = findViewById(R.id.btnnext);
        BELSARA_MyUtils.setLSquare(cn,btnnext,90);

        // INVISIBLE keeps the button's space in the header layout, unlike GONE.
        btnnext.setVisibility(View.INVISIBLE);



        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(cn, 2));
        // Spacing scales with screen width from 56 px on a 1080 px wide screen; for example, a 720
        // px wide screen gives 720 * 56 / 1080 = 37 after integer division.
        int spacing = getResources().getDisplayMetrics().widthPixels * 56 / 1080;
        recyclerView.addItemDecoration(new BELSARA_RVGridSpacing(2, spacing, true));


        TextView settitle = findViewById(R.id.settitle);
        settitle.setText("My Creation");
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
        adView.setAdUnitId(getString(R.string.spiral_banner_creation_list_id));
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

        // Converts the screen width to dp, as the adaptive banner size expects; 1080 px at density
        // 2.75 gives 392 dp after truncation.
        int adWidth = (int) (widthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



}
