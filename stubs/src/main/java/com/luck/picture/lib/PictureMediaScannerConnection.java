// Stand-in for PictureSelector's PictureMediaScannerConnection (com.luck.picture.lib): has the system media
// scanner index a saved file, then reports back.
package com.luck.picture.lib;

import android.content.Context;
import android.media.MediaScannerConnection;

public class PictureMediaScannerConnection {

    public interface ScanListener {
        void onScanFinish();
    }

    public PictureMediaScannerConnection(Context context, String path, ScanListener listener) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, (p, uri) -> {
            if (listener != null) {
                listener.onScanFinish();
            }
        });
    }
}
