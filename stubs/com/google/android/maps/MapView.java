/*
 * Stand-in for MapView of the Google Maps add-on library, which the phone provided and no
 * registry serves. It fetches no map tiles: it projects positions to pixels in Web Mercator at
 * its centre and zoom, and draws a plain background and then its overlays.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private static final int MAX_ZOOM = 21;
	private static final double EQUATOR_METERS = 40075016.686;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	GeoPoint center = new GeoPoint(0, 0);
	int latSpanE6, lonSpanE6;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** At the largest zoom, 1 to 21, that keeps the span set by zoomToSpan in the view. */
	public Projection getProjection() {
		double lat = center.getLatitudeE6() / 1E6, half = latSpanE6 / 2E6;
		double spanX = lonSpanE6 / 1E6 / 360, spanY = y(lat - half) - y(lat + half);
		int zoom = MAX_ZOOM;
		while (zoom > 1 && (256L << zoom) * Math.max(spanX / getWidth(), spanY / getHeight()) > 1)
			zoom--;
		final double world = 256L << zoom;
		final double cx = x(center.getLongitudeE6() / 1E6) * world, cy = y(lat) * world;
		return new Projection() {
			public Point toPixels(GeoPoint in, Point out) {
				if (out == null)
					out = new Point();
				out.set((int) Math.round(x(in.getLongitudeE6() / 1E6) * world - cx) + getWidth() / 2,
						(int) Math.round(y(in.getLatitudeE6() / 1E6) * world - cy) + getHeight() / 2);
				return out;
			}

			public float metersToEquatorPixels(float meters) {
				return (float) (meters / EQUATOR_METERS * world);
			}
		};
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFE8E4D8);
		for (Overlay o : overlays)
			o.draw(canvas, this, false);
	}

	/** Web Mercator x of a longitude, 0 to 1 from west to east. */
	private static double x(double lon) {
		return (lon + 180) / 360;
	}

	/** Web Mercator y of a latitude, 0 to 1 from north to south. */
	private static double y(double lat) {
		double s = Math.sin(Math.toRadians(lat));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}
}
