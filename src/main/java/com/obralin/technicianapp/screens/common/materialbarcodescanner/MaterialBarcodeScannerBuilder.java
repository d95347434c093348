/*
 * Holds the scanner options in package-visible fields and hands the whole builder to the
 * MaterialBarcodeScanner constructor in build(). Each with-method sets one field and returns this,
 * so calls chain in any order. Until set, the options are: back camera, empty text, auto focus,
 * beep and center tracker off, and no result listener.
 */
package com.obralin.technicianapp.screens.common.materialbarcodescanner;

import android.app.Activity;
import android.hardware.Camera;

/** Collects the scanner's options fluently; build() makes the scanner, startScan() opens it. */
public class MaterialBarcodeScannerBuilder {

    Activity activity;
    boolean autoFocusEnabled;
    boolean bleepEnabled;
    int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    boolean centerTracker;
    /**
     * Starts as an empty string, so a builder that never calls withText still passes non-null
     * text; withText(null) stores null.
     */
    String text = "";
    MaterialBarcodeScanner.OnResultListener resultListener;

    public MaterialBarcodeScannerBuilder() {
    }

    /** The activity the scanner is shown over. */
    public MaterialBarcodeScannerBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialBarcodeScannerBuilder withEnableAutoFocus(boolean enabled) {
        this.autoFocusEnabled = enabled;
        return this;
    }

    /** Beep when a barcode is found. */
    public MaterialBarcodeScannerBuilder withBleepEnabled(boolean enabled) {
        this.bleepEnabled = enabled;
        return this;
    }

    public MaterialBarcodeScannerBuilder withBackfacingCamera() {
        this.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        return this;
    }

    /** Draw an aiming frame in the middle of the preview. */
    public MaterialBarcodeScannerBuilder withCenterTracker() {
        this.centerTracker = true;
        return this;
    }

    /** The line shown under the preview. */
    public MaterialBarcodeScannerBuilder withText(String text) {
        this.text = text;
        return this;
    }

    public MaterialBarcodeScannerBuilder withResultListener(MaterialBarcodeScanner.OnResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    /**
     * Every call makes a new scanner from the same builder, so one configured builder can produce
     * several scanners.
     */
    public MaterialBarcodeScanner build() {
        return new MaterialBarcodeScanner(this);
    }
}
