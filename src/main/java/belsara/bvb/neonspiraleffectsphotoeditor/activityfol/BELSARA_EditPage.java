/*
 * Builds the photo editing screen from the static BELSARA_MainActivity.selectedBit. After the
 * first layout pass the photo is scaled to the image area and shown as the base layer, and cutmask
 * runs NcnnModel on a worker thread to make the cut-out cutBit and its base copy originalCutBit.
 * The footer buttons open one tool panel at a time through allgone, and loader threads fill each
 * panel's adapter from asset folders on the UI thread. Effects, rotations and flips replace the
 * bitmap fields and push them into their views, while the adjustment seekbars only set
 * ColorFilters. Saving snapshots layimage on a thread, stores the file and opens
 * BELSARA_PreviewPage, after an interstitial ad if one is loaded.
 */
package belsara.bvb.neonspiraleffectsphotoeditor.activityfol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.xpro.camera.lite.utils.C7572C;
import com.xpro.camera.lite.utils.NcnnModel;

import belsara.bvb.neonspiraleffectsphotoeditor.ADFolder.BELSARA_Ad_Effect;
import belsara.bvb.neonspiraleffectsphotoeditor.ADFolder.BELSARA_Ad_Frames;
import belsara.bvb.neonspiraleffectsphotoeditor.ADFolder.BELSARA_Ad_Overlay;
import belsara.bvb.neonspiraleffectsphotoeditor.ADFolder.BELSARA_Ad_Sticker;
import belsara.bvb.neonspiraleffectsphotoeditor.ADFolder.BELSARA_Ad_sthumb;
import belsara.bvb.neonspiraleffectsphotoeditor.CreationFol.BELSARA_CreationList;
import belsara.bvb.neonspiraleffectsphotoeditor.BELSARA_ColorFilterGenerator;
import belsara.bvb.neonspiraleffectsphotoeditor.BELSARA_Dialogtext;
import belsara.bvb.neonspiraleffectsphotoeditor.BELSARA_MainActivity;
import belsara.bvb.neonspiraleffectsphotoeditor.InterFaceFol.BELSARA_OnMyCommonItem;
import belsara.bvb.neonspiraleffectsphotoeditor.R;
import belsara.bvb.neonspiraleffectsphotoeditor.Splash;
import belsara.bvb.neonspiraleffectsphotoeditor.TouchListFol.BELSARA_MultiTouchListener;
import belsara.bvb.neonspiraleffectsphotoeditor.ViewFol.BELSARA_SeekbarVC;
import belsara.bvb.neonspiraleffectsphotoeditor.ViewFol.BELSARA_TouchImageView;
import belsara.bvb.neonspiraleffectsphotoeditor.vcUtils.BELSARA_MyUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Editing page for the photo chosen in BELSARA_MainActivity. It stacks a cutout made with
 * NcnnModel, spiral layers, a sketch, effects, stickers, text, overlays, frames and colour
 * adjustments, then saves them as one image.
 */
public class BELSARA_EditPage extends AppCompatActivity {

    /**
     * The activity itself, used as the Context for every helper call, adapter, dialog and GPUImage
     * instance on this page.
     */
    Context cn = BELSARA_EditPage.this;
    /**
     * setmainimg shows selectedBit, the whole photo, and setimg shows cutBit, the cut-out layer.
     * Effects, rotations and flips always update both together so the two layers stay the same
     * size and orientation.
     */
    ImageView setmainimg, setimg;
    /**
     * Shown while cutmask, sketchDraw, an effect or saveBit is working. onBackPressed refuses to
     * leave while it is visible, and myclick gives it a click listener so taps on it do not reach
     * the views underneath.
     */
    LinearLayout layprogress;
    /**
     * Container of the editing layers. onCreate sizes it to the resized photo, addSticker centres
     * new stickers inside its size, and saveBit snapshots it into the saved image.
     */
    RelativeLayout layimage;
    ImageView setback;
    /**
     * Shows fronspiral, the front half of the chosen spiral; setback shows backspiral. Both are
     * cleared with resource 0 when the "none" thumbnail is picked.
     */
    public static ImageView setfront;

    /**
     * Each of these horizontal lists belongs to one tool panel and gets its adapter in onCreate.
     */
    RecyclerView recyclerViewspiral, recyclerViewEffect, recyclerViewSticker, recyclerViewOverlay, recyclerViewFrame;

    LinearLayout layspiral, laysketch, layeffect, laysticker, laytools, layoverlay, laybright, layframe;
    LinearLayout layfooter;
    ImageView btnspiral, btnsketch, btneffect, btnsticker, btntools, btntext, btnbright, btnoverlay, btnframe;
    ImageView btnsketchcolor, btnremovesketch;
    FrameLayout laystickerview;
    ImageView btnhori, btnvertical, btnleft, btnright;
    ImageView setsketch, setoverlay, setframe;
    /**
     * Request code for BELSARA_TextEditPage; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int REQ_TEXT = 10;


    /**
     * Both fields start as the bitmap that BELSARA_MainActivity holds when this activity is
     * constructed. originalSelected is the base that every effect is applied to, and selectedBit
     * is the displayed result that effects, rotations and flips replace.
     */
    Bitmap originalSelected = BELSARA_MainActivity.selectedBit;
    Bitmap selectedBit = BELSARA_MainActivity.selectedBit;
    /**
     * Null until the cutmask worker thread finishes. btnsketch checks for null before rendering a
     * sketch, because sketchDraw reads it.
     */
    private Bitmap cutBit;
    /**
     * Null while no spiral is chosen; the rotate and flip handlers check for null and skip these
     * layers in that case.
     */
    Bitmap fronspiral, backspiral;
    /**
     * Made from cutBit in cutmask and turned and flipped with it, so each effect is applied to the
     * cut-out without earlier effects layered on it.
     */
    Bitmap originalCutBit;
    Thread saveThread;

    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested before setContentView, and the layout must be set before init
        // can find any view.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.belsara_edit_page);

        // Loading starts here so the ad may be ready by the time saveBit checks isLoaded.
        loadInterstitial();

        // init must run before resize, myclick and the seekbar setup below, because all of them
        // use the view fields it fills. It also calls allgone, so every tool panel starts hidden.
        init();

        resize();

        myclick();


        // The sketch line width runs from 1 to 4 in steps of 0.5 and starts at linewidth, which is
        // 4. Each change stores the new width and re-renders the whole sketch, and sketchDraw
        // itself makes sure a newer render replaces an older one.
        seekline.setMaxVal(4);
        seekline.setMinVal(1);
        seekline.setSteps(0.5f);
        seekline.setProgress(this.linewidth);
        seekline.setOnSeekBarChangeListener(new BELSARA_SeekbarVC.OnMySeekChange() {
            @Override
            public void onChange(int val, float value) {
                linewidth = value;
                sketchDraw();
            }
        });


        // Runs after the first layout pass, when setimg has a real width and height; before that
        // both read 0. The resized bitmap is also written back to the static
        // BELSARA_MainActivity.selectedBit.
        setimg.post(new Runnable() {
            @Override
            public void run() {
                // The chained assignment gives this activity and BELSARA_MainActivity the same
                // resized bitmap. cutmask then reads selectedBit, so the mask it builds has the
                // displayed size.
                selectedBit = BELSARA_MainActivity.selectedBit = BELSARA_MyUtils.getBitmapResize(cn, BELSARA_MainActivity.selectedBit, setimg.getWidth(),setimg.getHeight());
                // layimage takes the exact pixel size of the photo, so the stacked layers, sticker
                // centring and the saved snapshot all cover the photo and nothing else.
                layimage.getLayoutParams().width = selectedBit.getWidth();
                layimage.getLayoutParams().height = selectedBit.getHeight();
                setmainimg.setImageBitmap(selectedBit);
                // Must come after the resize above, because the worker sizes its pixel and mask
                // arrays from selectedBit's width and height.
                cutmask();
            }
        });

        try {
            // "none.png" takes position 0, so the real spiral file at index n of spiral/thumb
            // appears at list position n + 1, and position 0 means no spiral.
            ArrayList<String> alllthumb = new ArrayList<>();
            alllthumb.add("none.png");
            String[] spiralthumb = getAssets().list("spiral/thumb");
            alllthumb.addAll(Arrays.asList(spiralthumb));

            ad_sthumb = new BELSARA_Ad_sthumb(cn, alllthumb, new BELSARA_OnMyCommonItem() {
                @Override
                public void OnMyClick1(int position, Object item) {
                    // The same file name is looked up under spiral/back and spiral/front, so each
                    // thumbnail needs a matching pair in those two folders. Choosing a spiral
                    // enables the spiral colour seekbar, and choosing position 0 clears both
                    // layers, nulls both bitmaps and disables it again.
                    if (position != 0) {
                        seekSpiralcolor.setEnabled(true);
                        String fileName = (String) item;
                        String s1 = "spiral/back/" + fileName;
                        String s2 = "spiral/front/" + fileName;
                        backspiral = BELSARA_MyUtils.getBitmapFromAsset(cn, s1);
                        fronspiral = BELSARA_MyUtils.getBitmapFromAsset(cn, s2);
                        setback.setImageBitmap(backspiral);
                        setfront.setImageBitmap(fronspiral);
                    } else {
                        setback.setImageResource(0);
                        setfront.setImageResource(0);
                        seekSpiralcolor.setEnabled(false);
                        backspiral = null;
                        fronspiral = null;
                    }

                    // Marks the tapped thumbnail. Touch handling then moves to the back spiral
                    // layer: the sketch layer loses its listener and setback gets a new
                    // BELSARA_MultiTouchListener, while setfront gets none.
                    ad_sthumb.updateSelected(position);
                    setsketch.setOnTouchListener(null);
                    setback.setOnTouchListener(new BELSARA_MultiTouchListener(true));
                }

                @Override
                public void OnMyClick2(int position, Object item) {

                }
            });

            recyclerViewspiral.setAdapter(ad_sthumb);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // alleffect is still empty here; initEffect fills it later with one thumbnail per entry of
        // allfilter, and the adapter receives both lists.
        ad_effect = new BELSARA_Ad_Effect(cn, alleffect, BELSARA_MainActivity.allfilter, new BELSARA_OnMyCommonItem() {
            @Override
            public void OnMyClick1(int position, Object item) {
                // The item is the filter for the tapped thumbnail. A null item shows the current
                // cutBit and selectedBit again without change.
                GPUImageFilter filter = (GPUImageFilter) item;
                if (filter != null) {
                    layprogress.setVisibility(View.VISIBLE);
                    GPUImage gpuImage = new GPUImage(cn);
                    // Both results are made from originalCutBit and originalSelected, not from the
                    // current bitmaps, so effects replace each other: picking effect A and then
                    // effect B shows B applied once. The same GPUImage instance and filter are
                    // reused for the second image.
                    gpuImage.setImage(originalCutBit);
                    gpuImage.setFilter(filter);
                    cutBit = gpuImage.getBitmapWithFilterApplied();

                    gpuImage.setImage(originalSelected);
                    selectedBit = gpuImage.getBitmapWithFilterApplied();
                    setimg.setImageBitmap(cutBit);
                    setmainimg.setImageBitmap(selectedBit);
                    layprogress.setVisibility(View.GONE);
                } else {
                    setimg.setImageBitmap(cutBit);
                    setmainimg.setImageBitmap(selectedBit);
                }
            }

            @Override
            public void OnMyClick2(int position, Object item) {

            }
        });

        recyclerViewEffect.setAdapter(ad_effect);


        ad_sticker = new BELSARA_Ad_Sticker(cn, allsticker, new BELSARA_OnMyCommonItem() {
            @Override
            public void OnMyClick1(int position, Object item) {
                // The tapped name is read from the sticker asset folder and handed to addSticker,
                // which centres it in layimage as a new touchable view.
                String s = "sticker/" + item;
                Bitmap bitmap = BELSARA_MyUtils.getBitmapFromAsset(cn,s);
                addSticker(bitmap);
            }

            @Override
            public void OnMyClick2(int position, Object item) {

            }
        });

        recyclerViewSticker.setAdapter(ad_sticker);

        ad_overlay = new BELSARA_Ad_Overlay(cn, alloverlay, new BELSARA_OnMyCommonItem() {
            @Override
            public void OnMyClick1(int position, Object item) {
                // Position 0 is the "none.png" entry that inittOverlay puts first, so it clears
                // the overlay. Any other position is loaded by Glide from the overlay asset folder
                // into setoverlay.
                if (position != 0) {
                    String s = "file:///android_asset/overlay/" + item;
                    Glide.with(cn).load(s).into(setoverlay);
                } else {
                    setoverlay.setImageResource(0);
                }

                // Tells the adapter which thumbnail is now chosen.
                ad_overlay.updateThumb(position);

            }

            @Override
            public void OnMyClick2(int position, Object item) {

            }
        });

        recyclerViewOverlay.setAdapter(ad_overlay);


        // Each of the four adjustment seekbars stores its own value and rebuilds one filter from
        // all four current values, so moving one keeps the others. For example, brightness 20
        // after contrast -10 gives adjustColor(20, -10, 0, 0). The filter is set on six layers;
        // stickers, text and the frame are left as they are.
        seekBright.setOnSeekBarChangeListener(new BELSARA_SeekbarVC.OnMySeekChange() {
            @Override
            public void onChange(int val, float value) {
                ibright = val;
                ColorFilter colorFilter = BELSARA_ColorFilterGenerator.adjustColor(ibright, icontrat, istaur, ihue);
                setimg.setColorFilter(colorFilter);
                setmainimg.setColorFilter(colorFilter);
                setback.setColorFilter(colorFilter);
                setfront.setColorFilter(colorFilter);
                setsketch.setColorFilter(colorFilter);
                setoverlay.setColorFilter(colorFilter);
                Log.e("AAA", "Bright val : " + ibright);
            }
        });
        seekContrast.setOnSeekBarChangeListener(new BELSARA_SeekbarVC.OnMySeekChange() {
            @Override
            public void onChange(int val, float value) {
                // Contrast follows the same pattern, storing its value in icontrat before
                // rebuilding the shared filter.
                icontrat = val;
                Log.e("AAA", "Cont val : " + icontrat);
                ColorFilter colorFilter = BELSARA_ColorFilterGenerator.adjustColor(ibright, icontrat, istaur, ihue);
                setimg.setColorFilter(colorFilter);
                setmainimg.setColorFilter(colorFilter);
                setback.setColorFilter(colorFilter);
                setfront.setColorFilter(colorFilter);
                setsketch.setColorFilter(colorFilter);
                setoverlay.setColorFilter(colorFilter);
            }
        });
        seekSaturation.setOnSeekBarChangeListener(new BELSARA_SeekbarVC.OnMySeekChange() {
            @Override
            public void onChange(int val, float value) {
                // Saturation follows the same pattern, storing its value in istaur.
                istaur = val;
                ColorFilter colorFilter = BELSARA_ColorFilterGenerator.adjustColor(ibright, icontrat, istaur, ihue);
                setimg.setColorFilter(colorFilter);
                setmainimg.setColorFilter(colorFilter);
                setback.setColorFilter(colorFilter);
                setfront.setColorFilter(colorFilter);
                setsketch.setColorFilter(colorFilter);
                setoverlay.setColorFilter(colorFilter);
                Log.e("AAA", "Saturation val : " + istaur);
            }
        });

        seekHue.setOnSeekBarChangeListener(new BELSARA_SeekbarVC.OnMySeekChange() {
            @Override
            public void onChange(int val, float value) {
                // Hue follows the same pattern, storing its value in ihue.
                ihue = val;
                ColorFilter colorFilter = BELSARA_ColorFilterGenerator.adjustColor(ibright, icontrat, istaur, ihue);
                setimg.setColorFilter(colorFilter);
                setmainimg.setColorFilter(colorFilter);
                setback.setColorFilter(colorFilter);
                setfront.setColorFilter(colorFilter);
                setsketch.setColorFilter(colorFilter);
                setoverlay.setColorFilter(colorFilter);
                Log.e("AAA", "Hue val : " + ihue);
            }
        });

        seekSpiralcolor.setOnSeekBarChangeListener(new BELSARA_SeekbarVC.OnMySeekChange() {
            @Override
            public void onChange(int val, float value) {
                Log.e("AAA", "SpiralColor : " + val);
                // Only the hue argument is used, so this recolours the two spiral layers.
                // setColorFilter replaces a view's previous filter, so on setback and setfront
                // this filter and the one from the adjustment seekbars replace each other, and the
                // one set last is the one in effect.
                ColorFilter colorFilter = BELSARA_ColorFilterGenerator.adjustColor(0, 0, 0, val);
                setback.setColorFilter(colorFilter);
                setfront.setColorFilter(colorFilter);
            }
        });

        ad_frames = new BELSARA_Ad_Frames(cn, allframe, new BELSARA_OnMyCommonItem() {
            @Override
            public void OnMyClick1(int position, Object item) {
                // Works like the overlay list: position 0 is the "none.png" entry from initFrame
                // and clears setframe, and any other item is loaded by Glide from the frames asset
                // folder.
                if (position != 0) {
                    String s = "file:///android_asset/frames/" + item;
                    Glide.with(cn).load(s).into(setframe);
                } else {
                    setframe.setImageResource(0);
                }

                // Tells the frame adapter which thumbnail is now chosen.
                ad_frames.updatethumb(position);

            }

            @Override
            public void OnMyClick2(int position, Object item) {

            }
        });

        recyclerViewFrame.setAdapter(ad_frames);


        // These loader threads fill the lists of ad_effect, ad_sticker, ad_overlay and ad_frames,
        // and notify them, on the UI thread. They start only after all four adapters have been
        // assigned above.
        initEffect();

        initSticker();

        inittOverlay();

        initFrame();
    }

    /**
     * The adapters are created in onCreate before the loader threads start. The loaders only call
     * notifyDataSetChanged on them, from the UI thread.
     */
    BELSARA_Ad_Effect ad_effect;
    BELSARA_Ad_sthumb ad_sthumb;
    BELSARA_Ad_Sticker ad_sticker;
    BELSARA_Ad_Overlay ad_overlay;
    BELSARA_Ad_Frames ad_frames;
    /**
     * Kept in fields, but nothing here waits for them or stops them; each loader ends on its own
     * after posting its result.
     */
    Thread threadBitmap, threadSticker, threadOverlay, threadFrame;

    private void initFrame() {
        threadFrame = new Thread(new Runnable() {
            @Override
            public void run() {
                // The list is rebuilt with "none.png" first, so position 0 always means no frame,
                // matching the position != 0 check. Listing assets is I/O, hence the separate
                // thread; the list the adapter reads is changed on the UI thread.
                try {
                    String[] strings = getAssets().list("frames");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            allframe.clear();
                            allframe.add("none.png");
                            allframe.addAll(Arrays.asList(strings));
                            ad_frames.notifyDataSetChanged();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        threadFrame.start();
    }

    /**
     * Same pattern as initFrame for the overlay folder. position 0 is again "none.png", which is
     * what the overlay click handler clears on.
     */
    private void inittOverlay() {
        threadOverlay = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The listed names are captured by the UI runnable, so the adapter's list is
                    // only ever changed on the UI thread.
                    String[] strings = getAssets().list("overlay");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alloverlay.clear();
                            alloverlay.add("none.png");
                            alloverlay.addAll(Arrays.asList(strings));
                            ad_overlay.notifyDataSetChanged();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        threadOverlay.start();
    }

    /**
     * Unlike frames and overlays, no "none.png" entry is put first, so every position is a real
     * sticker file and the sticker click handler has no "none" case.
     */
    private void initSticker() {
        threadSticker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] strings = getAssets().list("sticker");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            allsticker.clear();
                            allsticker.addAll(Arrays.asList(strings));
                            ad_sticker.notifyDataSetChanged();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });
        threadSticker.start();
    }

    /**
     * Each list is read by its adapter and changed only inside runOnUiThread blocks. alleffect
     * holds bitmaps that onDestroy recycles.
     */
    ArrayList<Bitmap> alleffect = new ArrayList<>();
    ArrayList<String> allframe = new ArrayList<>();
    ArrayList<String> alloverlay = new ArrayList<>();
    ArrayList<String> allsticker = new ArrayList<>();

    private void initEffect() {
        threadBitmap = new Thread(new Runnable() {
            @Override
            public void run() {
                // One thumbnail is made per filter in BELSARA_MainActivity.allfilter, in the same
                // order, so position n in alleffect shows filter n. All thumbnails are rendered on
                // base.png. They go into the adapter's list on the UI thread.
                ArrayList<Bitmap> thumbs = new ArrayList<>();
                // base.png is read once and shared by every filter pass; a new GPUImage is made
                // for each filter.
                Bitmap baseBit = BELSARA_MyUtils.getBitmapFromAsset(cn, "base.png");
                for (GPUImageFilter gpuImageFilter : BELSARA_MainActivity.allfilter) {
                    GPUImage gpuImage = new GPUImage(cn);
                    gpuImage.setImage(baseBit);
                    gpuImage.setFilter(gpuImageFilter);
                    thumbs.add(gpuImage.getBitmapWithFilterApplied());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alleffect.clear();
                        alleffect.addAll(thumbs);
                        ad_effect.notifyDataSetChanged();
                    }
                });
            }
        });

        threadBitmap.start();
    }


    /**
     * Looks up every view and gives each list a horizontal LinearLayoutManager before any adapter
     * is attached.
     */
    private void init() {
        setimg = findViewById(R.id.setimg);
        setmainimg = findViewById(R.id.setmainimg);
        layprogress = findViewById(R.id.layprogress);
        layimage = findViewById(R.id.layimage);
        setback = findViewById(R.id.setback);
        setfront = findViewById(R.id.setfront);


        recyclerViewspiral = findViewById(R.id.recyclerViewspiral);
        recyclerViewspiral.setLayoutManager(new LinearLayoutManager(cn, LinearLayoutManager.HORIZONTAL, false));

        recyclerViewEffect = findViewById(R.id.recyclerViewEffect);
        recyclerViewEffect.setLayoutManager(new LinearLayoutManager(cn, LinearLayoutManager.HORIZONTAL, false));

        recyclerViewSticker = findViewById(R.id.recyclerViewSticker);
        recyclerViewSticker.setLayoutManager(new LinearLayoutManager(cn, LinearLayoutManager.HORIZONTAL, false));

        recyclerViewOverlay = findViewById(R.id.recyclerViewOverlay);
        recyclerViewOverlay.setLayoutManager(new LinearLayoutManager(cn, LinearLayoutManager.HORIZONTAL, false));

        recyclerViewFrame = findViewById(R.id.recyclerViewFrame);
        recyclerViewFrame.setLayoutManager(new LinearLayoutManager(cn, LinearLayoutManager.HORIZONTAL, false));

        layspiral = findViewById(R.id.layspiral);
        laysketch = findViewById(R.id.laysketch);
        layeffect = findViewById(R.id.layeffect);
        laysticker = findViewById(R.id.laysticker);
        laytools = findViewById(R.id.laytools);
        layoverlay = findViewById(R.id.layoverlay);
        laybright = findViewById(R.id.laybrightness);
        layframe = findViewById(R.id.layframe);

        btnspiral = findViewById(R.id.btnspiral);
        btnsketch = findViewById(R.id.btnsketch);
        btneffect = findViewById(R.id.btneffect);
        btntools = findViewById(R.id.btntools);
        btnoverlay = findViewById(R.id.btnoverlay);
        btntext = findViewById(R.id.btntext);
        btnbright = findViewById(R.id.btnbrightness);
        btnframe = findViewById(R.id.btnframe);
        btnhori = findViewById(R.id.btnhori);
        btnvertical = findViewById(R.id.btnvertical);
        btnleft = findViewById(R.id.btnrotatel);
        btnsticker = findViewById(R.id.btnsticker);
        btnright = findViewById(R.id.btnrotater);
        setsketch = findViewById(R.id.setsketch);
        setoverlay = findViewById(R.id.setoverlay);
        setframe = findViewById(R.id.setframe);
        btnsketchcolor = findViewById(R.id.btnsketchcolor);

        seekline = findViewById(R.id.seekline);
        seekBright = findViewById(R.id.seekBright);
        seekContrast = findViewById(R.id.seekContrast);
        seekSaturation = findViewById(R.id.seekSaturation);
        seekHue = findViewById(R.id.seekHue);
        seekSpiralcolor = findViewById(R.id.seekSpiralColor);

        btnremovesketch = findViewById(R.id.btnremovesketch);
        laystickerview = findViewById(R.id.laystickerview);

        layfooter = findViewById(R.id.layfooter);

        // Stays disabled until a spiral is chosen, because with no spiral its hue filter would
        // have nothing to show on.
        seekSpiralcolor.setEnabled(false);

        allgone();

        ImageView btnback = findViewById(R.id.btnback);
        // The back and next buttons are sized as squares by the same helper that resize uses.
        BELSARA_MyUtils.setLSquare(cn, btnback, 90);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed means the back button is also blocked while
                // layprogress is shown.
                onBackPressed();
            }
        });


        ImageView btnnext = findViewById(R.id.btnnext);
        BELSARA_MyUtils.setLSquare(cn, btnnext, 90);
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves whatever layimage shows at this moment, including every layer and filter.
                saveBit();
            }
        });

        // All five colour sliders run from -100 to 100 and start at 0, the value each one passes
        // to adjustColor when no change is wanted.
        seekBright.setMinVal(-100);
        seekBright.setMaxVal(100);
        seekBright.setProgress(0);

        seekContrast.setMinVal(-100);
        seekContrast.setMaxVal(100);
        seekContrast.setProgress(0);

        seekSaturation.setMinVal(-100);
        seekSaturation.setMaxVal(100);
        seekSaturation.setProgress(0);

        seekHue.setMinVal(-100);
        seekHue.setMaxVal(100);
        seekHue.setProgress(0);

        seekSpiralcolor.setMinVal(-100);
        seekSpiralcolor.setMaxVal(100);
        seekSpiralcolor.setProgress(0);

    }

    /**
     * Runs the snapshot, the write and the refresh on saveThread, and does all view and activity
     * work inside runOnUiThread.
     */
    private void saveBit() {
        saveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap b = BELSARA_MyUtils.getBitmapFromView(layimage);
                // The snapshot is written with the "IMG_" prefix; the returned path is what the
                // preview page receives.
                String path = BELSARA_MyUtils.saveBitmappath(cn, b, "IMG_");
                // The next steps wait for this callback, so the preview opens only after the
                // refresh has completed.
                BELSARA_MyUtils.refreshPath(cn, path, new BELSARA_MyUtils.OnRefreshComplete() {
                    @Override
                    public void Complete() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Sets the static showStatus of BELSARA_CreationList to 0 before
                                // leaving this page.
                                BELSARA_CreationList.showStatus = 0;
                                // With a loaded ad, the preview opens only when the ad is closed;
                                // without one it opens at once. Either way this page finishes, so
                                // the editor is not left on the back stack.
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            startActivity(new Intent(cn, BELSARA_PreviewPage.class).putExtra("path", path));
                                            finish();

                                        }
                                    });
                                    interstitialAd.show();
                                } else {
                                    startActivity(new Intent(cn, BELSARA_PreviewPage.class).putExtra("path", path));
                                    finish();
                                }

                                // Runs straight away in both branches, even while the ad is still
                                // showing.
                                layprogress.setVisibility(View.GONE);
                            }
                        });

                    }
                });
            }
        });

        // The progress layer is shown before the thread starts, so back presses are refused for
        // the whole save.
        layprogress.setVisibility(View.VISIBLE);
        saveThread.start();
    }

    private void myclick() {
        // Setting a listener makes the progress layer clickable, so it takes the taps while work
        // runs and the controls under it get none.
        layprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Closes any open panel first, then starts the text dialog.
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allgone();
                addtext();

            }
        });

        // Every panel button follows this toggle: a tap on an open panel's button closes it and
        // restores the plain icon, otherwise allgone closes everything and this panel opens with
        // its pressed icon. As a result at most one panel is open at a time.
        btnframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layframe.getVisibility() == View.VISIBLE) {
                    layframe.setVisibility(View.GONE);
                    btnframe.setImageResource(R.drawable.a_frame_button);
                } else {
                    allgone();
                    layframe.setVisibility(View.VISIBLE);
                    btnframe.setImageResource(R.drawable.frame_press_button);
                }
            }
        });

        // The plain icon restored here is a_filter_button, the same one allgone sets for
        // btnbright.
        btnbright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (laybright.getVisibility() == View.VISIBLE) {
                    laybright.setVisibility(View.GONE);
                    btnbright.setImageResource(R.drawable.a_filter_button);
                } else {
                    allgone();
                    laybright.setVisibility(View.VISIBLE);
                    btnbright.setImageResource(R.drawable.adjust_press_button);
                }
            }
        });


        btnoverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoverlay.getVisibility() == View.VISIBLE) {
                    layoverlay.setVisibility(View.GONE);
                    btnoverlay.setImageResource(R.drawable.a_overlay_button);
                } else {
                    allgone();
                    layoverlay.setVisibility(View.VISIBLE);
                    btnoverlay.setImageResource(R.drawable.overlay_press_button);
                }
            }
        });

        // All layers are turned together so they stay aligned, and spiral and sketch layers are
        // skipped when unset. originalCutBit and originalSelected, which effects start from, are
        // turned and flipped too.
        btnleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button passes 90 and the right button passes -90 to rotateBitmap, so
                // one tap on each brings the layers back to their start. Each rotation creates new
                // bitmaps and stores them back in the same fields.
                selectedBit = BELSARA_MyUtils.rotateBitmap(selectedBit, 90);
                setmainimg.setImageBitmap(selectedBit);

                cutBit = BELSARA_MyUtils.rotateBitmap(cutBit, 90);
                setimg.setImageBitmap(cutBit);

                originalSelected = BELSARA_MyUtils.rotateBitmap(originalSelected, 90);
                originalCutBit = BELSARA_MyUtils.rotateBitmap(originalCutBit, 90);

                if (backspiral != null) {
                    backspiral = BELSARA_MyUtils.rotateBitmap(backspiral, 90);
                    setback.setImageBitmap(backspiral);
                }

                if (fronspiral != null) {
                    fronspiral = BELSARA_MyUtils.rotateBitmap(fronspiral, 90);
                    setfront.setImageBitmap(fronspiral);
                }

                if (finalEdge != null) {
                    finalEdge = BELSARA_MyUtils.rotateBitmap(finalEdge, 90);
                    setsketch.setImageBitmap(finalEdge);
                }

            }
        });

        btnright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same steps as the left button with -90, over the same set of layers.
                selectedBit = BELSARA_MyUtils.rotateBitmap(selectedBit, -90);
                setmainimg.setImageBitmap(selectedBit);

                cutBit = BELSARA_MyUtils.rotateBitmap(cutBit, -90);
                setimg.setImageBitmap(cutBit);

                originalSelected = BELSARA_MyUtils.rotateBitmap(originalSelected, -90);
                originalCutBit = BELSARA_MyUtils.rotateBitmap(originalCutBit, -90);

                if (backspiral != null) {
                    backspiral = BELSARA_MyUtils.rotateBitmap(backspiral, -90);
                    setback.setImageBitmap(backspiral);
                }

                if (fronspiral != null) {
                    fronspiral = BELSARA_MyUtils.rotateBitmap(fronspiral, -90);
                    setfront.setImageBitmap(fronspiral);
                }

                if (finalEdge != null) {
                    finalEdge = BELSARA_MyUtils.rotateBitmap(finalEdge, -90);
                    setsketch.setImageBitmap(finalEdge);
                }

            }
        });


        // Flips the same layers as the rotate buttons, using VerticalFlipBitmap, and skips spiral
        // and sketch bitmaps that are null.
        btnvertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBit = BELSARA_MyUtils.VerticalFlipBitmap(selectedBit);
                setmainimg.setImageBitmap(selectedBit);

                cutBit = BELSARA_MyUtils.VerticalFlipBitmap(cutBit);
                setimg.setImageBitmap(cutBit);

                originalSelected = BELSARA_MyUtils.VerticalFlipBitmap(originalSelected);
                originalCutBit = BELSARA_MyUtils.VerticalFlipBitmap(originalCutBit);

                if (backspiral != null) {
                    backspiral = BELSARA_MyUtils.VerticalFlipBitmap(backspiral);
                    setback.setImageBitmap(backspiral);
                }

                if (fronspiral != null) {
                    fronspiral = BELSARA_MyUtils.VerticalFlipBitmap(fronspiral);
                    setfront.setImageBitmap(fronspiral);
                }

                if (finalEdge != null) {
                    finalEdge = BELSARA_MyUtils.VerticalFlipBitmap(finalEdge);
                    setsketch.setImageBitmap(finalEdge);
                }

            }
        });

        // Flips the same layers as the rotate buttons, using HoriFlipBitmap, and skips spiral and
        // sketch bitmaps that are null.
        btnhori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBit = BELSARA_MyUtils.HoriFlipBitmap(selectedBit);
                setmainimg.setImageBitmap(selectedBit);

                cutBit = BELSARA_MyUtils.HoriFlipBitmap(cutBit);
                setimg.setImageBitmap(cutBit);

                originalSelected = BELSARA_MyUtils.HoriFlipBitmap(originalSelected);
                originalCutBit = BELSARA_MyUtils.HoriFlipBitmap(originalCutBit);

                if (backspiral != null) {
                    backspiral = BELSARA_MyUtils.HoriFlipBitmap(backspiral);
                    setback.setImageBitmap(backspiral);
                }

                if (fronspiral != null) {
                    fronspiral = BELSARA_MyUtils.HoriFlipBitmap(fronspiral);
                    setfront.setImageBitmap(fronspiral);
                }

                if (finalEdge != null) {
                    finalEdge = BELSARA_MyUtils.HoriFlipBitmap(finalEdge);
                    setsketch.setImageBitmap(finalEdge);
                }

            }
        });

        btnsticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (laysticker.getVisibility() == View.VISIBLE) {
                    laysticker.setVisibility(View.GONE);
                    btnsticker.setImageResource(R.drawable.a_sticker_button);
                } else {
                    allgone();
                    laysticker.setVisibility(View.VISIBLE);
                    btnsticker.setImageResource(R.drawable.sticker_press_button);
                }
            }
        });
        // Opens the panel holding the rotate and flip buttons.
        btntools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (laytools.getVisibility() == View.VISIBLE) {
                    laytools.setVisibility(View.GONE);
                    btntools.setImageResource(R.drawable.a_tools_button);
                } else {
                    allgone();
                    laytools.setVisibility(View.VISIBLE);
                    btntools.setImageResource(R.drawable.tools_press_button);
                }

            }
        });

        btneffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layeffect.getVisibility() == View.VISIBLE) {
                    layeffect.setVisibility(View.GONE);
                    btneffect.setImageResource(R.drawable.a_effect_button);
                } else {
                    allgone();
                    layeffect.setVisibility(View.VISIBLE);
                    btneffect.setImageResource(R.drawable.effect_press_button);
                }
            }
        });

        btnspiral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layspiral.getVisibility() == View.VISIBLE) {
                    layspiral.setVisibility(View.GONE);
                    btnspiral.setImageResource(R.drawable.a_spiral_button);
                } else {
                    allgone();
                    layspiral.setVisibility(View.VISIBLE);
                    btnspiral.setImageResource(R.drawable.spiral_press_button);
                }
            }
        });

        // Opening the sketch panel renders the sketch at once from cutBit. If cutmask has not
        // finished, cutBit is still null, so a toast is shown instead of starting the render.
        btnsketch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (laysketch.getVisibility() == View.VISIBLE) {
                    laysketch.setVisibility(View.GONE);
                    btnsketch.setImageResource(R.drawable.a_sketch_button);
                } else {
                    allgone();
                    laysketch.setVisibility(View.VISIBLE);
                    btnsketch.setImageResource(R.drawable.sketch_press_button);
                    if (cutBit != null) {
                        sketchDraw();
                    } else {
                        BELSARA_MyUtils.Toast(cn, "Please Restart");
                    }
                }
            }
        });

        btnsketchcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current sketchColor. OK stores the new colour and
                // re-renders the whole sketch, and cancel leaves both unchanged.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(cn, sketchColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        sketchColor = color;
                        sketchDraw();
                    }
                });

                dialog.show();
            }
        });

        // Clearing finalEdge makes the rotate and flip handlers skip the sketch layer. allgone
        // also closes the sketch panel.
        btnremovesketch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setsketch.setImageResource(0);
                finalEdge = null;
                allgone();

            }
        });
    }

    /**
     * The pressed icon is set before the dialog shows, and OnDismiss restores the plain icon
     * however the dialog closes.
     */
    private void addtext() {
        btntext.setImageResource(R.drawable.text_press_button);
        new BELSARA_Dialogtext(cn, "", new BELSARA_Dialogtext.OnDialogEvent() {
            @Override
            public void OnOk(String str) {
                // s is the text with its spaces removed, so text made only of spaces is refused.
                // For example "  " gives an empty s and a toast, while " hi " passes and is sent
                // with its spaces kept. Only the space character is removed.
                String s = str.replaceAll(" ", "");
                if (str.length() > 0 && s.length() > 0) {
                    // The result returns to onActivityResult under REQ_TEXT.
                    startActivityForResult(new Intent(cn, BELSARA_TextEditPage.class).putExtra("text", str), REQ_TEXT);
                } else {
                    BELSARA_MyUtils.Toast(cn, "Please Enter Text");
                }
            }

            @Override
            public void OnDismiss() {
                btntext.setImageResource(R.drawable.a_text_button);
            }
        }).show();

    }


    /**
     * Each call to sketchDraw overwrites this field, and the UI step compares against it to tell
     * the latest render from older ones.
     */
    Thread sketchThread = null;

    private void sketchDraw() {
        // sketchThread always refers to the most recently started render; an older one still
        // running is interrupted first, and its result is dropped when it ends.
        if (sketchThread != null && sketchThread.isAlive()) {
            sketchThread.interrupt();
        }
        // Shown before the thread starts, and hidden only by the render that is still the latest
        // when it ends.
        layprogress.setVisibility(View.VISIBLE);
        sketchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The sketch is always made from the current cutBit, so it follows the last
                // effect, rotation or flip applied to the cut-out.
                GPUImage gpuImage = new GPUImage(cn);
                gpuImage.setImage(cutBit);
                GPUImageSobelEdgeDetection gpuImageSobelEdgeDetection = new GPUImageSobelEdgeDetection();
                // linewidth comes from seekline, between 1 and 4.
                gpuImageSobelEdgeDetection.setLineSize(linewidth);
                gpuImage.setFilter(gpuImageSobelEdgeDetection);

                Bitmap b = gpuImage.getBitmapWithFilterApplied();

                int width = b.getWidth();
                int height = b.getHeight();
                int[] pix = new int[b.getWidth() * b.getHeight()];
                b.getPixels(pix, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());

                // Only pixels exactly equal to opaque white (Color.WHITE) become sketchColor;
                // every other pixel becomes fully transparent. For example, a light grey pixel
                // just below white is dropped. With the default sketchColor the lines stay white.
                for (int i = 0; i < pix.length; ++i) {
                    if (pix[i] != Color.WHITE) {
                        pix[i] = Color.TRANSPARENT;
                    } else {
                        pix[i] = sketchColor;
                    }
                }

                // ARGB_8888 keeps the alpha channel, so the transparent pixels let the layers
                // under the sketch show through.
                Bitmap edge = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                edge.setPixels(pix, 0, width, 0, 0, width, height);
                // Nothing in this runnable checks the interrupt flag, so an older render can still
                // reach the UI step; this captured thread is what the check there compares with
                // sketchThread.
                Thread render = Thread.currentThread();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (render != sketchThread) {
                            return;
                        }
                        finalEdge = edge;
                        setsketch.setImageBitmap(finalEdge);
                        layprogress.setVisibility(View.GONE);
                        // The sketch layer becomes touchable with its own
                        // BELSARA_MultiTouchListener; choosing a spiral later removes this
                        // listener again.
                        setsketch.setOnTouchListener(new BELSARA_MultiTouchListener(false));
                        Log.e("AAA", "");
                    }
                });
            }
        });
        sketchThread.start();
    }

    private void resize() {
        // These are fixed size pairs handed to BELSARA_MyUtils. layimage's size is replaced in
        // onCreate's post once the bitmap is known.
        BELSARA_MyUtils.setLLayout(cn, layimage, 988, 1224);
        BELSARA_MyUtils.setLLayout(cn, btnspiral, 270, 176);
        BELSARA_MyUtils.setLLayout(cn, btnsketch, 270, 176);
        BELSARA_MyUtils.setLLayout(cn, btntools, 270, 176);
        BELSARA_MyUtils.setLLayout(cn, btnbright, 270, 176);
        BELSARA_MyUtils.setLLayout(cn, btneffect, 270, 176);
        BELSARA_MyUtils.setLLayout(cn, btnframe, 270, 176);
        BELSARA_MyUtils.setLLayout(cn, btntext, 270, 176);
        BELSARA_MyUtils.setLLayout(cn, btnoverlay, 270, 176);
        BELSARA_MyUtils.setLLayout(cn, btnsticker, 270, 176);

        BELSARA_MyUtils.setLLayout(cn, layfooter, 1080, 190);

        BELSARA_MyUtils.setLLayout(cn, recyclerViewspiral, 1080, 180);
        BELSARA_MyUtils.setLLayout(cn, recyclerViewEffect, 1080, 180);
        BELSARA_MyUtils.setLLayout(cn, recyclerViewSticker, 1080, 180);
        BELSARA_MyUtils.setLLayout(cn, recyclerViewOverlay, 1080, 180);
        BELSARA_MyUtils.setLLayout(cn, recyclerViewFrame, 1080, 180);


        BELSARA_MyUtils.setRLayout(cn, laysketch, 1080, 180);
        BELSARA_MyUtils.setRLayout(cn, laytools, 1080, 180);

        BELSARA_MyUtils.setLSquare(cn, btnsketchcolor, 90);
        BELSARA_MyUtils.setLSquare(cn, btnremovesketch, 90);

        // The rotate and flip buttons get their own size pair, separate from the 270 by 176 of the
        // footer buttons.
        BELSARA_MyUtils.setLLayout(cn, btnleft, 242, 100);
        BELSARA_MyUtils.setLLayout(cn, btnright, 242, 100);
        BELSARA_MyUtils.setLLayout(cn, btnvertical, 242, 100);
        BELSARA_MyUtils.setLLayout(cn, btnhori, 242, 100);

    }

    void cutmask() {
        // Shown on the UI thread before the worker starts; the worker hides it when the cut-out is
        // on screen.
        layprogress.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The model is created and initialised on the worker thread each time cutmask
                // runs.
                NcnnModel ncnnModel = initNcnnModel();

                // The rectangle covers the whole photo, from (0, 0) to its full width and height.
                int rect[] = new int[]{0, 0, selectedBit.getWidth(), selectedBit.getHeight()};
                // Has width × height entries, the length also used for maskValue; an 800 × 1000
                // photo gives 800,000 ints.
                int image_pixel[] = new int[selectedBit.getWidth() * selectedBit.getHeight()];
                selectedBit.getPixels(image_pixel, 0, selectedBit.getWidth(), 0, 0, selectedBit.getWidth(), selectedBit.getHeight());

                int maskValue[] = new int[image_pixel.length];
                // The model receives the bitmap and the rectangle and writes one value per pixel
                // into maskValue.
                ncnnModel.GetPersonRectRefineContour(selectedBit, rect, maskValue);

                Bitmap mask = Bitmap.createBitmap(selectedBit.getWidth(), selectedBit.getHeight(), Bitmap.Config.ARGB_8888);
                // maskValue is copied row by row into an ARGB_8888 bitmap of the photo's size,
                // with the photo's width as the stride.
                mask.setPixels(maskValue, 0, selectedBit.getWidth(), 0, 0, selectedBit.getWidth(), selectedBit.getHeight());
                // getMask combines the photo with the mask at the photo's size to make the
                // cut-out.
                cutBit = BELSARA_MyUtils.getMask(cn, selectedBit, mask, selectedBit.getWidth(), selectedBit.getHeight());
                // originalCutBit is made here from the fresh cut-out and becomes the base that
                // every later effect is applied to, while cutBit is replaced by effect results.
                originalCutBit = Bitmap.createBitmap(cutBit);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view is updated on the UI thread because this runs on the worker.
                        setimg.setImageBitmap(cutBit);
                        layprogress.setVisibility(View.GONE);

                    }
                });

            }
        }).start();
    }

    /**
     * Each sticker gets its own view at the bitmap's pixel size, centred in layimage by its
     * margins. For example, a 300 × 200 sticker in a 900 × 1100 layimage gets left 300 and top
     * 450. A sticker larger than layimage gets negative margins.
     */
    void addSticker(Bitmap bp) {
        int height = bp.getHeight();
        int width = bp.getWidth();
        BELSARA_TouchImageView imageView = new BELSARA_TouchImageView(cn);
        // A generated id makes each sticker distinct, which the double-tap check depends on.
        imageView.setId(View.generateViewId());
        imageView.setRotation(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        int imageWidth = layimage.getLayoutParams().width;
        int imageHeight = layimage.getLayoutParams().height;
        layoutParams.leftMargin = imageWidth / 2 - width / 2;
        layoutParams.topMargin = imageHeight / 2 - height / 2;
        imageView.setImageBitmap(bp);

        // a second tap within 300 ms on the same sticker removes it
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap sets the flag and remembers this view's id. A second tap inside
                // the window removes the view only if the id matches; a tap on another sticker
                // inside the window does nothing. Every tap posts its own 300 ms reset of the
                // flag.
                if (isDoubleClick) {
                    if (touchId == v.getId()) {
                        laystickerview.removeView(v);
                        // -1 is set after removal, so a later tap starts a new pair instead of
                        // matching the removed view.
                        touchId = -1;
                    }
                } else {
                    isDoubleClick = true;
                    touchId = v.getId();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDoubleClick = false;
                    }
                }, 300);

            }
        });
        // Stickers and text are added as children of laystickerview, in the order they are
        // created.
        laystickerview.addView(imageView, layoutParams);

    }


    /**
     * One flag and one id are shared by every sticker and text view. touchId starts at 0 and is
     * set to -1 after a removal.
     */
    Boolean isDoubleClick = false;
    int touchId = 0;

    /**
     * Hides all eight tool panels and restores the plain icon of the eight matching buttons.
     * btntext is not reset here; its icon is handled by addtext.
     */
    void allgone() {
        layspiral.setVisibility(View.GONE);
        laytools.setVisibility(View.GONE);
        laysketch.setVisibility(View.GONE);
        layeffect.setVisibility(View.GONE);
        laysticker.setVisibility(View.GONE);
        layoverlay.setVisibility(View.GONE);
        laybright.setVisibility(View.GONE);
        layframe.setVisibility(View.GONE);

        btnspiral.setImageResource(R.drawable.a_spiral_button);
        btntools.setImageResource(R.drawable.a_tools_button);
        btnsketch.setImageResource(R.drawable.a_sketch_button);
        btneffect.setImageResource(R.drawable.a_effect_button);
        btnsticker.setImageResource(R.drawable.a_sticker_button);
        btnoverlay.setImageResource(R.drawable.a_overlay_button);
        btnbright.setImageResource(R.drawable.a_filter_button);
        btnframe.setImageResource(R.drawable.a_frame_button);


    }

    /**
     * The current sketch bitmap, set only by the latest render and cleared by btnremovesketch. The
     * rotate and flip handlers skip it while it is null.
     */
    private Bitmap finalEdge;

    /**
     * Starts as white, which is also the pixel value the sketch render keeps.
     */
    int sketchColor = Color.WHITE;
    BELSARA_SeekbarVC seekline, seekBright, seekContrast, seekSaturation, seekHue, seekSpiralcolor;

    /**
     * The starting value of seekline, and the line size passed to the edge filter.
     */
    private float linewidth = 4;
    int currentrotate = 0;
    int currntscaleV = 1;
    int currntscaleH = 1;
    /**
     * State shared by setBrightness, setContarst and setSaturation: each of them updates one value
     * and rebuilds the filter from all three.
     */
    int curBright = 0;
    float curContrast = 1;
    float curStur = 1;

    /**
     * The last value of each adjustment seekbar, from -100 to 100, passed together to adjustColor.
     */
    int ibright = 0;
    int icontrat = 0;
    int istaur = 0;
    int ihue = 0;


    @Override
    protected void onDestroy() {
        // The effect thumbnails are recycled here, so the effect adapter must not draw them
        // afterwards.
        for (Bitmap bitmap:alleffect){
            bitmap.recycle();
        }
        System.gc();

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaving is refused while layprogress is shown, which covers the cut-out, sketch renders,
        // effects and saving.
        if (layprogress.getVisibility() == View.VISIBLE) {
            BELSARA_MyUtils.Toast(cn,"Please wait");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a matrix that applies saturation first, then multiplies each RGB channel by
     * curContrast and adds curBright, with alpha left unchanged. For example, with contrast 1.2,
     * brightness 10 and saturation 1, a channel value of 100 becomes 100 × 1.2 + 10 = 130.
     */
    public ColorMatrixColorFilter setBrightness(int brightness) {
        curBright = brightness;
        ColorMatrix cmB = new ColorMatrix();


        cmB.set(new float[]{
                curContrast, 0, 0, 0, curBright,
                0, curContrast, 0, 0, curBright,
                0, 0, curContrast, 0, curBright,
                0, 0, 0, 1, 0});
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(curStur);
        // postConcat places cmB after the saturation step, so scaling and offset act on colours
        // that have already been saturated.
        colorMatrix.postConcat(cmB);

        return new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * The same matrix as setBrightness, rebuilt after storing the new contrast.
     */
    public ColorMatrixColorFilter setContarst(float contrast) {
        curContrast = contrast;
        ColorMatrix cmB = new ColorMatrix();

        cmB.set(new float[]{
                curContrast, 0, 0, 0, curBright,
                0, curContrast, 0, 0, curBright,
                0, 0, curContrast, 0, curBright,
                0, 0, 0, 1, 0});
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(curStur);
        colorMatrix.postConcat(cmB);

        return new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * The same matrix again after storing the new saturation. With ColorMatrix.setSaturation, 0
     * gives greyscale and 1 leaves colours as they are.
     */
    public ColorMatrixColorFilter setSaturation(float saturation) {
        curStur = saturation;
        ColorMatrix cmB = new ColorMatrix();

        cmB.set(new float[]{
                curContrast, 0, 0, 0, curBright,
                0, curContrast, 0, 0, curBright,
                0, 0, curContrast, 0, curBright,
                0, 0, 0, 1, 0});
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(curStur);
        colorMatrix.postConcat(cmB);

        return new ColorMatrixColorFilter(colorMatrix);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQ_TEXT is handled; a cancelled text edit changes nothing.
        if (REQ_TEXT == requestCode && resultCode == RESULT_OK) {


            // The rendered text comes back through the static BELSARA_TextEditPage.finalTextBit,
            // not through the result intent. It is then added like a sticker.
            if (BELSARA_TextEditPage.finalTextBit != null) {
                addSticker(BELSARA_TextEditPage.finalTextBit);
            } else {
                BELSARA_MyUtils.Toast(cn, "Try Again");
            }
        }
    }

    /**
     * The string from m26520a is used as a directory prefix: "/person.proto" and "/person.bin" are
     * appended to it and passed to InitPerson, in that order.
     */
    public NcnnModel initNcnnModel() {
        NcnnModel ncnnModel = new NcnnModel();
        String s = C7572C.m26520a(this, "modle", new String[]{"person.bin", "person.proto"});
        ncnnModel.InitPerson(s + "/person.proto", s + "/person.bin");
        return ncnnModel;
    }


    /**
     * The ad unit id is always set, but an ad is only requested when Splash.isFromPlayStore is
     * true. Otherwise isLoaded stays false, and saveBit goes straight to the preview page.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.sprial_fullscreen_edit_id));
        if (Splash.isFromPlayStore) {
            interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
        }
    }

}
