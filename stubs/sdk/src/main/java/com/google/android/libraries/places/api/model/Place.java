// Stand-in for the Google Places SDK's Place: only its position is read.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public abstract class Place {
    public abstract LatLng getLatLng();

    public enum Field { LAT_LNG }
}
