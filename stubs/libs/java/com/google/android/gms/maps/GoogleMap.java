// Stand-in for GoogleMap of the Google Maps Android API (com.google.android.gms:play-services-maps),
// whose served versions need androidx and a device with Play services. This plain map records
// its markers and camera and shows them as text in its fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private CameraUpdate camera;
    private TextView view;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Returns a new empty Marker each time; the library returns a handle bound to the drawn
     * marker.
     */
    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        show();
        return new Marker();
    }

    /**
     * Sets the camera at once, with no animation, unlike the library.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    /** Sets the view that shows this map (null when the fragment's view is gone). */
    void setView(TextView view) {
        this.view = view;
        show();
    }

    private void show() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : markers) {
            text.append("Marker: ").append(format(marker.getPosition())).append('\n');
        }
        if (camera != null) {
            text.append("Camera: ").append(format(camera.target))
                    .append(String.format(Locale.US, " zoom %.1f", camera.zoom));
        }
        view.setText(text.toString().trim());
    }

    private static String format(LatLng latLng) {
        return String.format(Locale.US, "%.6f, %.6f", latLng.latitude, latLng.longitude);
    }
}
