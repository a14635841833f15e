/*
 * Stand-in for MapController of the Google Maps add-on library, which the phone provided and no
 * registry serves: sets what part of the world its MapView shows.
 */
package com.google.android.maps;

public final class MapController {

	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public void setCenter(GeoPoint point) {
		map.center = point;
		map.invalidate();
	}

	/** The view zooms in as far as it can while it still holds this span. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		map.latSpanE6 = latSpanE6;
		map.lonSpanE6 = lonSpanE6;
		map.invalidate();
	}
}
