// Stand-in for the host's media scanner, which the JVM lacks: a Robolectric shadow of
// MediaScannerConnection that records each path and reports it scanned at once.
package belsara.bvb.neonspiraleffectsphotoeditor.host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {

    public static final List<String> scannedPaths = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            scannedPaths.add(path);
            if (callback != null) {
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }
}
