// Stand-in for CameraUpdate of the Google Maps Android API (com.google.android.gms:play-services-maps),
// whose served versions need androidx and a device with Play services: a camera target and zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
