/*
 * Lets the user style the text passed in the "text" intent extra and returns it as a bitmap.
 * onCreate binds and sizes the views, wires the tool buttons and starts a background scan of the
 * texture assets that fills the horizontal texture strip. The edit, color, font and texture tools
 * all change one AutoResizeTextView. A color choice removes any texture shader, and a texture
 * choice sets a shader that paints the glyphs instead of the plain color. The next button renders
 * the view into a transparent bitmap, stores it in the static finalTextBit and finishes with
 * RESULT_OK, after an interstitial ad closes when one is loaded.
 */
package belsara.bvb.neonspiraleffectsphotoeditor.activityfol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.github.jivimberg.library.AutoResizeTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import belsara.bvb.neonspiraleffectsphotoeditor.ADFolder.BELSARA_Ad_Font;
import belsara.bvb.neonspiraleffectsphotoeditor.ADFolder.BELSARA_Ad_Texture;
import belsara.bvb.neonspiraleffectsphotoeditor.BELSARA_Dialogtext;
import belsara.bvb.neonspiraleffectsphotoeditor.InterFaceFol.BELSARA_OnMyCommonItem;
import belsara.bvb.neonspiraleffectsphotoeditor.R;
import belsara.bvb.neonspiraleffectsphotoeditor.Splash;
import belsara.bvb.neonspiraleffectsphotoeditor.vcUtils.BELSARA_MyUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import yuku.ambilwarna.AmbilWarnaDialog;

public class BELSARA_TextEditPage extends AppCompatActivity {

    /**
     * The activity itself, used as the Context for adapters, dialogs and the layout helpers.
     */
    Context cn = this;
    AutoResizeTextView autoSizeableTextView;
    ImageView btnedit,btntexture,btnfont,btncolor;
    LinearLayout layauto,laytexture;
    RecyclerView recyclerView;
    Thread threadTexture;
    String selectedText = "";
    /**
     * Last confirmed color; it seeds the color picker so reopening starts from the previous
     * choice.
     */
    int color = Color.WHITE;
    /**
     * Position of the last chosen font, handed to each new font adapter; -1 before any font is
     * chosen.
     */
    private int selectedfont = -1;
    BELSARA_Ad_Texture ad_texture;
    /**
     * Texture file names for the strip; written only on the UI thread, with "none.png" first so
     * position 0 means no texture.
     */
    ArrayList<String> alltexture = new ArrayList<>();
    BELSARA_Ad_Font ad_font;
    /**
     * Rendered result of the next button, kept in a static field so it can still be read after
     * this activity finishes.
     */
    public static Bitmap finalTextBit;
    InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.belsara_text_edit_page);
        // getStringExtra gives null when the extra is absent, and the view then shows empty text.
        selectedText = getIntent().getStringExtra("text");
        loadInterstitial();
        // init must run before resize and myclick, which use the views it finds.
        init();
        resize();
        myclick();

        autoSizeableTextView.setText(selectedText);

        ad_texture = new BELSARA_Ad_Texture(cn, alltexture, new BELSARA_OnMyCommonItem() {
            @Override
            public void OnMyClick1(int position, Object item) {
                // Position 0 is the "none.png" entry that initTexture puts first, so it removes
                // the shader instead of loading a file.
                if (position == 0) {
                    autoSizeableTextView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                    autoSizeableTextView.getPaint().setShader(null);
                } else {
                    // The same "textture" asset folder that initTexture lists, so each name maps
                    // back to a file there.
                    String filename = "textture/" + item;
                    Bitmap textureBit = BELSARA_MyUtils.getBitmapFromAsset(cn, filename);
                    // REPEAT on both axes tiles the image across the whole text, however large the
                    // auto-resized glyphs become.
                    Shader shader = new BitmapShader(textureBit, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    autoSizeableTextView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                    autoSizeableTextView.getPaint().setShader(shader);
                }
            }

            @Override
            public void OnMyClick2(int position, Object item){

            }
        });
        recyclerView.setAdapter(ad_texture);
        // The adapter is attached before the list is filled; the thread lists the textures, and
        // the items are added and the adapter notified on the UI thread.
        initTexture();
    }
    /**
     * Lists the texture assets off the UI thread; on IOException the stack trace is printed and
     * the strip stays empty, without even the none entry.
     */
    private void initTexture() {
        threadTexture = new Thread(new Runnable() {
            public void run() {
                try {
                    // If the folder is empty, only the "none" entry remains.
                    String[] assets = getAssets().list("textture");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Clearing first means a repeat run replaces the entries instead of
                            // appending duplicates.
                            alltexture.clear();
                            alltexture.add("none.png");
                            alltexture.addAll(Arrays.asList(assets));
                            ad_texture.notifyDataSetChanged();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        threadTexture.start();

    }
    /**
     * Wires the four tool buttons; each first calls allgone so only the tool being opened shows
     * its pressed icon.
     */
    private void myclick() {
        btnfont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allgone();
                final Dialog dialog = new Dialog(cn);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.belsara_dialog_font);
                LinearLayout layMain = dialog.findViewById(R.id.laymain);
                BELSARA_MyUtils.setLLayout(cn, layMain, 800, 966);
                RecyclerView recyclerViewdialog = dialog.findViewById(R.id.recyclerView);
                LinearLayoutManager linearLayoutManagerdialog = new LinearLayoutManager(cn, LinearLayoutManager.VERTICAL, false);
                recyclerViewdialog.setLayoutManager(linearLayoutManagerdialog);
                ArrayList<String> allfont = new ArrayList<>();
                try {
                    // Fonts are listed on the UI thread each time the dialog opens; a failed
                    // listing leaves the dialog empty.
                    String[] assets = getAssets().list("fonts");
                    allfont.addAll(Arrays.asList(assets));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Every way of closing the dialog, a font pick included, restores the normal font
                // icon.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btnfont.setImageResource(R.drawable.a_font_button);
                    }
                });
                ad_font = new BELSARA_Ad_Font(cn, allfont, selectedfont, new BELSARA_OnMyCommonItem() {
                    @Override
                    public void OnMyClick1(int position, Object item) {
                        selectedfont = position;
                        // The font adapter must pass a Typeface as the item, or this cast fails;
                        // the saved position is given to the next dialog's adapter.
                        Typeface ty = (Typeface) item;
                        autoSizeableTextView.setTypeface(ty);
                        dialog.dismiss();
                    }

                    @Override
                    public void OnMyClick2(int position, Object item) {

                    }
                });
                recyclerViewdialog.setAdapter(ad_font);
                dialog.show();
                // The pressed icon set after show stays until the dismiss listener resets it.
                btnfont.setImageResource(R.drawable.font_press_button);
            }
        });
        btncolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allgone();
                // The picker opens at the stored color, white on first use.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(cn, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        btncolor.setImageResource(R.drawable.a_color_button);
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int selectedcolor) {
                        color = selectedcolor;
                        autoSizeableTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        // drop any texture so the plain color shows
                        autoSizeableTextView.getPaint().setShader(null);
                        autoSizeableTextView.setTextColor(color);
                        btncolor.setImageResource(R.drawable.a_color_button);
                    }
                });
                dialog.show();
                btncolor.setImageResource(R.drawable.color_press_button);
            }
        });

        btnedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allgone();
                btnedit.setImageResource(R.drawable.edit_press_button);
                String updatetext = autoSizeableTextView.getText().toString();
                new BELSARA_Dialogtext(cn, updatetext, new BELSARA_Dialogtext.OnDialogEvent() {
                    @Override
                    public void OnOk(String edittext) {

                        // Only spaces are stripped for the check, so "   " becomes "" and is
                        // ignored, keeping the old text, while "a b" passes and is set unchanged.
                        String withoutSpace = edittext.replaceAll(" ", "");
                        if (edittext.length() > 0 && withoutSpace.length() > 0) {
                            autoSizeableTextView.setText(edittext);
                        }
                    }

                    @Override
                    public void OnDismiss() {
                        btnedit.setImageResource(R.drawable.a_edit_button);
                    }
                }).show();

            }
        });

        btntexture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles: a tap on an open panel closes it, and allgone also restores
                // the texture icon.
                if (laytexture.getVisibility() == View.VISIBLE)
                    allgone();
                else {
                    allgone();
                    btntexture.setImageResource(R.drawable.texture_press_button);
                    laytexture.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Gives the text area, the four tool buttons and the texture strip fixed width and height
     * pairs through the shared layout helper; the tool buttons share one size.
     */
    private void resize() {
        BELSARA_MyUtils.setLLayout(cn, layauto, 988, 1224);
        BELSARA_MyUtils.setLLayout(cn, btnedit, 216, 106);
        BELSARA_MyUtils.setLLayout(cn, btncolor, 216, 106);
        BELSARA_MyUtils.setLLayout(cn, btnfont, 216, 106);
        BELSARA_MyUtils.setLLayout(cn, btntexture, 216, 106);
        BELSARA_MyUtils.setLLayout(cn, recyclerView, 1080, 180);

    }

    private void init() {
        autoSizeableTextView = findViewById(R.id.autoresizetxt);
        btnedit = findViewById(R.id.btnedit);
        btncolor = findViewById(R.id.btncolor);
        btntexture = findViewById(R.id.btntexture);
        btnfont = findViewById(R.id.btnfont);
        laytexture = findViewById(R.id.laytexture);
        recyclerView = findViewById(R.id.recyclerView);
        // The texture strip scrolls horizontally; the font dialog builds its own vertical list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cn, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        layauto = findViewById(R.id.layauto);
        // Starting from allgone hides the texture panel and shows every tool with its normal icon.
        allgone();

        ImageView back = findViewById(R.id.btnback);
        BELSARA_MyUtils.setLSquare(cn, back, 90);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageView next = findViewById(R.id.btnnext);
        BELSARA_MyUtils.setLSquare(cn, next, 90);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isLoaded is false when loadInterstitial skipped the request or the ad is not
                // ready, so the capture runs at once; otherwise it runs only after the ad is
                // closed.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // The view must already have a non-zero size, since
                            // Bitmap.createBitmap rejects a zero width or height.
                            int w = autoSizeableTextView.getWidth();
                            int h = autoSizeableTextView.getHeight();
                            // A transparent background leaves only the text pixels opaque in the
                            // ARGB_8888 bitmap.
                            autoSizeableTextView.setBackgroundColor(Color.TRANSPARENT);
                            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            Canvas c = new Canvas(b);
                            // Laying the view out at the origin with its own size makes draw put
                            // it at the bitmap's top-left corner.
                            autoSizeableTextView.layout(0, 0, w, h);
                            autoSizeableTextView.draw(c);
                            // A mutable copy with the same config is stored before setResult and
                            // finish, so it is in place once RESULT_OK is delivered.
                            finalTextBit = b.copy(b.getConfig(), true);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    interstitialAd.show();
                } else {
                    // Same capture as in onAdClosed, run directly when no ad can be shown.
                    int w = autoSizeableTextView.getWidth();
                    int h = autoSizeableTextView.getHeight();
                    autoSizeableTextView.setBackgroundColor(Color.TRANSPARENT);
                    Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    autoSizeableTextView.layout(0, 0, w, h);
                    autoSizeableTextView.draw(c);
                    finalTextBit = b.copy(b.getConfig(), true);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
    /**
     * Hides the texture panel and puts every tool button back to its normal icon.
     */
    void allgone() {
        laytexture.setVisibility(View.GONE);

        btnedit.setImageResource(R.drawable.a_edit_button);
        btncolor.setImageResource(R.drawable.a_color_button);
        btnfont.setImageResource(R.drawable.a_font_button);
        btntexture.setImageResource(R.drawable.a_texture_button);
    }
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.spiral_fullscreen_text_edit_id));
        // The ad is requested only when Splash.isFromPlayStore is set; otherwise it never loads
        // and the next button captures straight away.
        if (Splash.isFromPlayStore) {
            AdRequest adRequest = ConsentSDK.getAdRequest(this);
            interstitialAd.loadAd(adRequest);
        }
    }
}
