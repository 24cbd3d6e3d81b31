/*
 * Scanner screen that shows the back camera's preview on a SurfaceView and hands single frames to
 * a background thread for zxing decoding. The camera opens only once a surface exists and camera
 * permission is granted. openCamera is therefore called from both surfaceCreated and the
 * permission callback, and whichever comes last succeeds. Frames are requested one at a time with
 * a one-shot callback and decoded on the HandlerThread. The outcome is posted back to the main
 * thread, which either re-arms the callback or handles the text and finishes. The camera is
 * released in surfaceDestroyed and onDestroy, and the decode thread is stopped in onDestroy.
 */
package com.common.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.common.R;
import com.common.log.DebugLog;
import com.common.ui.activity.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;

import java.util.List;

/**
 * 扫一扫：相机预览，逐帧用 zxing 识别二维码/条码。识别到网址时用浏览器打开，其余内容用 Toast 显示，然后关闭。
 */
public class ZxingCaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "ZxingCaptureActivity";

    private SurfaceHolder mHolder;
    private Camera mCamera;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    /**
     * Decode outcomes are posted through this main-looper handler, so mDecoding and mCamera are
     * changed only on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only from the decode thread, one frame at a time, so its state is never shared between
     * concurrent decodes.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * Set while a frame is on the decode thread; a frame arriving in the meantime is dropped.
     */
    private boolean mDecoding;
    private boolean mPermissionGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
        // The separate looper thread keeps the slow decoding off the UI thread. It lives from here
        // until onDestroy quits it.
        mDecodeThread = new HandlerThread("zxing-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        // 要申请权限时，相机在 onPermissionsChecked 中打开
        mPermissionGranted = !checkPermissionsNeedDeal(Manifest.permission.CAMERA);
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        super.onPermissionsChecked(report);
        if (report.areAllPermissionsGranted()) {
            mPermissionGranted = true;
            // Permission can arrive before or after the surface. openCamera returns early when no
            // surface exists yet, and surfaceCreated tries again later.
            openCamera();
        } else {
            showDeniedDialog(R.string.permission_camera_denied);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        super.onPermissionRationaleShouldBeShown(permissions, token);
        showRationaleShouldBeShownDialog(R.string.permission_camera_denied, token);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder stops a later permission callback from opening the camera on a
        // destroyed surface; surfaceCreated opens it again when the screen comes back.
        mHolder = null;
        closeCamera();
    }

    private void openCamera() {
        // Each guard covers one case: the camera is already open, there is no surface yet, or
        // permission is still pending.
        if (mCamera != null || mHolder == null || !mPermissionGranted) {
            return;
        }
        try {
            mCamera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera.
            if (mCamera == null) {
                return;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            // The focus mode is changed only when the device supports it, since setParameters
            // throws on an unsupported value.
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // Turns the on-screen preview 90 degrees for portrait display; the frames given to the
            // callback keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            // A one-shot callback delivers a single frame and then detaches, which keeps at most
            // one frame in decoding at a time.
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            DebugLog.e(TAG, "open camera failed: " + e);
            // closeCamera also releases a camera that opened but failed during setup, so a later
            // attempt can open it again.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is removed before stopping, so no frame is delivered for a camera that
            // is about to be released.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** 每次取一帧，在解码线程识别；识别不出再取下一帧 */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (mDecoding || camera == null) {
            return;
        }
        // The preview size is read on the calling thread before posting, so the decode thread
        // never touches the Camera object.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        mDecoding = true;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, size.width, size.height);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the main thread before either branch runs, so the frame from
                        // a re-armed callback is accepted.
                        mDecoding = false;
                        if (result != null) {
                            handleResult(result.getText());
                        } else if (mCamera != null) {
                            mCamera.setOneShotPreviewCallback(ZxingCaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    private Result decode(byte[] data, int width, int height) {
        try {
            // In the default NV21 preview format, the first width*height bytes are the luminance
            // plane, which is all zxing reads; the whole frame is used as the crop.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                    width, height, false);
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // reset runs after success and failure alike, so state from this frame does not carry
            // into the next decodeWithState.
            mReader.reset();
        }
    }

    private void handleResult(String text) {
        // A web address that no app can open is dropped without a message, and the screen still
        // closes.
        if (text.startsWith("http://") || text.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The camera is released before the decode thread stops, so a result posted back
        // afterwards finds mCamera null and does not re-arm the callback.
        closeCamera();
        mDecodeThread.quit();
        super.onDestroy();
    }
}
