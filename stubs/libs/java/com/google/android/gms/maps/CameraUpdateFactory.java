// Stand-in for CameraUpdateFactory of the Google Maps Android API (com.google.android.gms:play-services-maps),
// whose served versions need androidx and a device with Play services.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * No initialization needed here, unlike the library's factory.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
