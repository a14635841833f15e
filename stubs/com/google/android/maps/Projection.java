/*
 * Stand-in for Projection of the Google Maps add-on library, which the phone provided and no
 * registry serves: turns positions into the MapView's pixels.
 */
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {

	Point toPixels(GeoPoint in, Point out);

	float metersToEquatorPixels(float meters);
}
