// Stand-in for Barcode of the Mobile Vision API (com.google.android.gms:play-services-vision),
// whose served versions need Google Play services: only the result type a scan hands back.
package com.google.android.gms.vision.barcode;

public class Barcode {

    /** The barcode's value exactly as encoded. */
    public String rawValue;
}
