/*
 * Stand-in for Overlay of the Google Maps add-on library, which the phone provided and no
 * registry serves: what a MapView draws over its map.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
