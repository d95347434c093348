// Stand-in for Marker of the Google Maps Android API (com.google.android.gms:play-services-maps),
// whose served versions need androidx and a device with Play services: the handle addMarker
// returns. The app keeps none, so it has no members.
package com.google.android.gms.maps.model;

public final class Marker {
}
