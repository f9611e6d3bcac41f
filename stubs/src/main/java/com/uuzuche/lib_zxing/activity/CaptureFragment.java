// Stand-in for the lib_zxing scanner library (com.uuzuche.lib_zxing.activity.CaptureFragment): a
// support Fragment showing the layout given through CodeUtils.setFragmentArgs (or a preview with a
// viewfinder). While resumed with a preview surface it runs the back camera and decodes its frames
// with zxing core; frames can also be handed in with handleFrame(Bitmap). The first code read goes
// once to the AnalyzeCallback's onAnalyzeSuccess, on the main thread. A handed frame holding no
// code goes to onAnalyzeFailed; unreadable camera frames are skipped.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.view.ViewfinderView;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureFragment";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private CodeUtils.AnalyzeCallback mAnalyzeCallback;
    private SurfaceHolder mHolder;
    private boolean mHasSurface;
    private Camera mCamera;
    /** Set once a code is read: nothing more is decoded or reported. */
    private boolean mDone;

    public CaptureFragment() {
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        mAnalyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID, 0) : 0;
        View view;
        if (layoutId != 0) {
            view = inflater.inflate(layoutId, container, false);
        } else {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.addView(new SurfaceView(inflater.getContext()));
            frame.addView(new ViewfinderView(inflater.getContext(), null));
            view = frame;
        }
        SurfaceView preview = findPreview(view);
        if (preview != null) {
            mHolder = preview.getHolder();
            mHolder.addCallback(this);
        }
        return view;
    }

    private static SurfaceView findPreview(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SurfaceView found = findPreview(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Decodes one frame, as the camera would hand it. The first code read is reported once to
     * onAnalyzeSuccess with this frame; a frame holding no code is reported to onAnalyzeFailed.
     */
    public void handleFrame(final Bitmap frame) {
        if (mDone || frame == null) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        final String text = decode(new RGBLuminanceSource(width, height, pixels));
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (text != null) {
                    success(frame, text);
                } else if (!mDone && mAnalyzeCallback != null) {
                    mAnalyzeCallback.onAnalyzeFailed();
                }
            }
        });
    }

    private void success(Bitmap bitmap, String text) {
        if (mDone) {
            return;
        }
        mDone = true;
        closeCamera();
        if (mAnalyzeCallback != null) {
            mAnalyzeCallback.onAnalyzeSuccess(bitmap, text);
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /** The text of the first code found in the frame, or null. */
    private static String decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.ITF,
                BarcodeFormat.CODABAR));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            try {
                return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source))).getText();
            } catch (ReaderException e2) {
                return null;
            }
        } finally {
            reader.reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHasSurface) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mHolder != null) {
            mHolder.removeCallback(this);
        }
        closeCamera();
        super.onDestroyView();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (isResumed()) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
        closeCamera();
    }

    /**
     * Opens the back camera onto the preview in portrait. A camera that cannot be opened leaves the
     * screen without preview and reports nothing (the caller would reopen the scan at once).
     */
    private void openCamera() {
        if (mCamera != null || mDone || mHolder == null) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            Log.w(TAG, "camera unavailable", e);
            closeCamera();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** A camera frame (NV21, landscape): decoded off the main thread, upright for a portrait screen. */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        if (mDone || data == null || camera != mCamera) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Turn the luminance plane a quarter clockwise, as the preview is shown.
                byte[] rotated = new byte[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        rotated[x * height + height - 1 - y] = data[y * width + x];
                    }
                }
                final PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                        0, 0, height, width, false);
                final String text = decode(source);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            success(Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888), text);
                        } else if (mCamera == camera) {
                            camera.setOneShotPreviewCallback(CaptureFragment.this);
                        }
                    }
                });
            }
        }).start();
    }
}
