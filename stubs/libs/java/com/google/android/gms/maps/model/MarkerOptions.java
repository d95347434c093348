// Stand-in for MarkerOptions of the Google Maps Android API (com.google.android.gms:play-services-maps),
// whose served versions need androidx and a device with Play services: what a new marker holds.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
