/*
 * Runs a camera preview and scans its frames for barcodes. onResume opens and configures the
 * camera, and onPause releases it, so each resume starts with a freshly opened camera. The preview
 * surface and the camera can become ready in either order. The holder field bridges them: onResume
 * attaches the surface if it already exists, and surfaceCreated attaches it if the camera is
 * already open. Each frame goes through onPreviewFrame until one decodes.
 */
package com.zalritix.Zxing.android;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.zalritix.R;
import com.zalritix.ui.base.BaseActivity;
import com.zalritix.utils.ModuleInterface;

import java.io.IOException;

/**
 * 扫一扫: shows the camera preview, decodes its frames with zxing and shows the text of the first
 * code found on this page.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private Camera.Size previewSize;
    private SurfaceHolder holder;
    private TextView tv_result;
    /**
     * A single reader is reused for every frame instead of building one per frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(this, R.layout.activity_capture);
        setPageName("扫一扫");
        tv_result = (TextView) findViewById(R.id.tv_result);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            // setParameters throws on an unsupported focus mode, so continuous focus is applied
            // only when the device lists it.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The frame size the camera delivers. onPreviewFrame uses it to interpret the raw byte
            // array, so it must be read before preview starts.
            previewSize = parameters.getPreviewSize();
            // Rotates only what is drawn on screen. The frame bytes passed to onPreviewFrame keep
            // the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            // Frames arrive once a surface is set, here or in surfaceCreated.
            camera.startPreview();
        } catch (Exception e) {
            // Catches every failure above, including the case where Camera.open returns null on a
            // device with no back camera and the next call throws. The page then closes.
            ModuleInterface.getInstance().showToast(this, "无法打开相机");
            finish();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame is delivered
            // against a camera that is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Takes the luminance plane, the first width times height bytes of the default preview
        // format, and scans the whole frame with no crop.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // The first code found stays on the page; later frames are not decoded.
            camera.setPreviewCallback(null);
            tv_result.setText(text);
        } catch (ReaderException e) {
            // No code in this frame; the next frame is tried.
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so that a later onResume can attach the surface if the camera opens after the
        // surface exists.
        this.holder = holder;
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            ModuleInterface.getInstance().showToast(this, "无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so onResume does not attach a surface that no longer exists.
        this.holder = null;
    }
}
