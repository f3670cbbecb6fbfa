package belsara.bvb.neonspiraleffectsphotoeditor;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: notes whether Google Play installed the app, which alone turns the ads on, then
 * opens the home screen.
 */
public class Splash extends AppCompatActivity {

    public static boolean isFromPlayStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromPlayStore = "com.android.vending".equals(getPackageManager().getInstallerPackageName(getPackageName()));
        startActivity(new Intent(this, BELSARA_MainActivity.class));
        finish();
    }
}
