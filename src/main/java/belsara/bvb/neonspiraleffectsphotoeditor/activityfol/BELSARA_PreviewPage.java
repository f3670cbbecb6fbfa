/*
 * Opens a full-screen page that shows one saved picture. The shared title bar is set to read
 * "Preview". Its back button acts like the system back, and the next button is hidden. Glide loads
 * the path from the "path" extra into setimg.
 */
package belsara.bvb.neonspiraleffectsphotoeditor.activityfol;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import belsara.bvb.neonspiraleffectsphotoeditor.R;
import belsara.bvb.neonspiraleffectsphotoeditor.vcUtils.BELSARA_MyUtils;

/**
 * Shows the saved picture at the "path" extra.
 */
public class BELSARA_PreviewPage extends AppCompatActivity {

    Context cn = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.belsara_preview_page);

        ImageView btnback = findViewById(R.id.btnback);
        // 90 is measured on the 1080 px design width that setLSquare scales from.
        BELSARA_MyUtils.setLSquare(cn, btnback, 90);
        btnback.setOnClickListener((view) -> {
            onBackPressed();
        });

        ImageView btnnext = findViewById(R.id.btnnext);
        BELSARA_MyUtils.setLSquare(cn, btnnext, 90);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        btnnext.setVisibility(View.INVISIBLE);

        TextView settitle = findViewById(R.id.settitle);
        settitle.setText("Preview");

        ImageView setimg = findViewById(R.id.setimg);
        // Glide sets the image once it has loaded, so the view has no drawable right after
        // onCreate.
        Glide.with(cn).load(getIntent().getStringExtra("path")).into(setimg);
    }
}
