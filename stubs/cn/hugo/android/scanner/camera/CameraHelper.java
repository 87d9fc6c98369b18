// Stand-in for the QR scanner's camera helper (a device): opens and closes, and gives no frames.
package cn.hugo.android.scanner.camera;

import android.content.Context;

public class CameraHelper {
    public interface OnPreviewReadyListener {
        void onPreviewReady();
    }

    private OnPreviewReadyListener listener;
    private boolean open;

    public CameraHelper(Context context) {
    }

    public void setOnPreviewReadyListener(OnPreviewReadyListener listener) {
        this.listener = listener;
    }

    /** Opens the camera; the preview is ready at once (and stays empty). */
    public void open() {
        open = true;
        if (listener != null) {
            listener.onPreviewReady();
        }
    }

    public void close() {
        open = false;
    }

    public boolean isOpen() {
        return open;
    }
}
