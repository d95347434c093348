/*
 * Combines the dialog lifecycle, the camera lifecycle and the preview surface. onStart opens the
 * camera and surfaceCreated records the holder; whichever of the two happens second starts the
 * preview. onStop and surfaceDestroyed undo these steps. A single reusable frame buffer cycles
 * between the camera and onPreviewFrame: each failed decode returns it for the next frame. All
 * deferred work goes through mainHandler, so releaseCamera can cancel what is still pending.
 */
package com.obralin.technicianapp.screens.common.materialbarcodescanner;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * A full-screen camera scanner shown as a dialog over the builder's activity. startScan() shows it
 * and opens the camera chosen by the builder; the camera's preview frames (NV21) are decoded with
 * ZXing, both as delivered and turned a quarter, so a code held either way round is read. The first
 * code found beeps (if enabled), closes the scanner and is handed to the listener on the UI thread
 * as a Barcode whose rawValue is the decoded text. Back closes the scanner
 * without a result. If the camera cannot be opened (no camera, no permission) a toast says so.
 */
public class MaterialBarcodeScanner extends Dialog implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Receives the first barcode a scan finds. */
    public interface OnResultListener {
        void onResult(Barcode barcode);
    }

    private final MaterialBarcodeScannerBuilder builder;
    /**
     * Delayed focus renewals and the deferred dismiss go through this handler, so releaseCamera
     * can drop them all in one call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One reader is reused for every frame; setHints in the constructor fixes its hints, and
     * decodeWithState keeps them.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    /**
     * Non-null only between a successful openCamera and releaseCamera.
     */
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    /**
     * True only when continuous focus is unavailable and plain auto focus was chosen, which needs
     * explicit autoFocus calls.
     */
    private boolean useAutoFocusCalls;
    /**
     * Non-null between surfaceCreated and surfaceDestroyed; the preview needs both this and
     * camera.
     */
    private SurfaceHolder surfaceHolder;

    MaterialBarcodeScanner(MaterialBarcodeScannerBuilder builder) {
        super(builder.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.builder = builder;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Makes ZXing spend more effort on each frame in return for reading more codes.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        setContentView(buildContent(builder.activity));
    }

    /** Shows the scanner; the camera opens as it appears. */
    public void startScan() {
        show();
    }

    /** The open camera, or null when the scanner is closed. Tests feed it frames. */
    public Camera getCamera() {
        return camera;
    }

    private View buildContent(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (builder.centerTracker) {
            root.addView(new CenterTrackerView(context), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        TextView textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.parseColor("#99000000"));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        root.addView(textView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so the camera is reopened each time the scanner appears.
        openCamera();
    }

    @Override
    protected void onStop() {
        releaseCamera();
        super.onStop();
    }

    private void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        // Picks the first camera facing builder.facing. If none matches, cameraId stays -1,
        // Camera.open() takes the first back-facing camera, and no display orientation is set.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == builder.facing) {
                cameraId = i;
                break;
            }
        }
        try {
            // Camera.open throws a RuntimeException when the camera is in use or access is
            // refused, and Camera.open() returns null when no back camera exists; both cases end
            // in the toast below.
            camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(getContext(), "Camera is not available", Toast.LENGTH_SHORT).show();
            // Posted rather than called directly, so show() finishes before the dialog closes.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        useAutoFocusCalls = false;
        // Continuous picture focus needs no further calls; plain auto focus only focuses when
        // asked, hence the flag. If neither mode is offered, the parameters are set back
        // unchanged.
        if (builder.autoFocusEnabled && parameters.getSupportedFocusModes() != null) {
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                useAutoFocusCalls = true;
            }
            camera.setParameters(parameters);
        }
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;
        if (cameraId >= 0) {
            camera.setDisplayOrientation(displayOrientation(info));
        }

        // One buffer: the next frame comes only after this one is decoded, so frames never queue up.
        camera.setPreviewCallbackWithBuffer(this);
        // NV21 uses 12 bits per pixel, so a 640x480 preview needs 640 × 480 × 12 / 8 = 460800
        // bytes. The first 307200 bytes are the luminance plane that decode reads.
        camera.addCallbackBuffer(new byte[previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8]);
        // The surface may already exist when the dialog is shown again; otherwise surfaceCreated
        // starts the preview later.
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    /** The rotation that shows the camera image upright on the current display. */
    private int displayOrientation(Camera.CameraInfo info) {
        int degrees = 0;
        switch (builder.activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front camera shows a mirrored image, so its angle is reversed. Example: sensor
            // orientation 270 on an unrotated display gives (360 − 270) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Example: a back sensor mounted at 90 gives 90 on an unrotated display and 0 when the
        // display is turned to ROTATION_90.
        return (info.orientation - degrees + 360) % 360;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            if (useAutoFocusCalls) {
                autoFocus();
            }
        } catch (IOException | RuntimeException e) {
            // A failure is only printed; the scanner then stays open without a picture.
            e.printStackTrace();
        }
    }

    /** In plain auto mode the focus is renewed every two seconds while the preview runs. */
    private void autoFocus() {
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera focusedCamera) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the chain once the camera is released or the surface is gone;
                        // releaseCamera also removes any renewal still queued.
                        if (camera != null && surfaceHolder != null) {
                            autoFocus();
                        }
                    }
                }, 2000);
            }
        });
    }

    private void releaseCamera() {
        // Cleared before the camera goes, so no queued focus renewal or dismiss touches a released
        // camera.
        mainHandler.removeCallbacksAndMessages(null);
        if (camera != null) {
            // The callback is detached first, so no frame is delivered while the camera is being
            // released.
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (camera != null) {
            // Only the preview stops; the camera stays open, and surfaceCreated restarts the
            // preview if the surface returns.
            camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Result result = decode(data);
        if (result == null) {
            // The single buffer must be handed back, or the camera delivers no further frames.
            camera.addCallbackBuffer(data);
            return;
        }
        final Barcode barcode = new Barcode();
        barcode.rawValue = result.getText();
        if (builder.bleepEnabled) {
            bleep();
        }
        // Dismissing stops the dialog, and onStop clears mainHandler's queue through
        // releaseCamera. The result is therefore posted only afterwards, or it would be dropped.
        // The used buffer is not returned, so no further frame is decoded.
        dismiss();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                builder.resultListener.onResult(barcode);
            }
        });
    }

    /** Reads the luminance plane of an NV21 frame as it is, then turned a quarter clockwise. */
    private Result decode(byte[] data) {
        int width = previewWidth;
        int height = previewHeight;
        // The source reads only the first width × height bytes, the luminance plane, and ignores
        // the colour samples after it.
        Result result = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        if (result == null) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) moves to row x, column height − 1 − y of an image height pixels
                    // wide. Example: with width 4 and height 2, the top-left pixel lands at index
                    // 1, the top-right of the turned image.
                    rotated[x * height + (height - 1 - y)] = data[y * width + x];
                }
            }
            // Width and height swap because the frame has been turned.
            result = decode(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false));
        }
        return result;
    }

    private Result decode(PlanarYUVLuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Clears reader state after every attempt, so one frame's result or failure does not
            // carry into the next.
            reader.reset();
        }
    }

    private void bleep() {
        try {
            // ToneGenerator throws a RuntimeException when no audio stream is available, which the
            // catch below absorbs.
            final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            // Released after 300 ms, twice the 150 ms tone, so the beep is not cut short.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    toneGenerator.release();
                }
            }, 300);
        } catch (RuntimeException e) {
            // No tone on this device; the scan result still goes through.
        }
    }

    /** The aiming frame drawn over the middle of the preview. */
    private static class CenterTrackerView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CenterTrackerView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#4CAF50"));
            paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    context.getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Example: a 1080x1920 view gives an 864-wide frame, min(672, 864) = 672 high, at left
            // 108 and top 624.
            float frameWidth = getWidth() * 0.8f;
            float frameHeight = Math.min(getHeight() * 0.35f, frameWidth);
            float left = (getWidth() - frameWidth) / 2;
            float top = (getHeight() - frameHeight) / 2;
            canvas.drawRect(left, top, left + frameWidth, top + frameHeight, paint);
        }
    }
}
