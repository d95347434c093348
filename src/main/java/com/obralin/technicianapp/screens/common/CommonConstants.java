/*
 * Status ids are held as strings and compared as text; the private constructor stops instances
 * from being made.
 */
package com.obralin.technicianapp.screens.common;

/** Status ids the screens compare against. */
public final class CommonConstants {

    // Work done, waiting for the quality-check decision (approve 112 / reject 111).
    public static final String AWAITING_QUALITY_CHECK = "32";

    private CommonConstants() {
    }
}
