package pt.telnodex.stormmeter.lite;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

/**
 * Shows on the map the observer and the strike point of one measurement, passed as the "data"
 * extra by QuickInfo. Each opening counts in "log", the Lite version's count of map views.
 */
public class MapInfo extends MapActivity {

	private GeoPoint me, li;
	private float liAcc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_info);

		Data data = (Data) getIntent().getSerializableExtra("data");
		me = new GeoPoint((int) (data.getMyLat() * 1E6), (int) (data.getMyLon() * 1E6));
		li = new GeoPoint((int) (data.getLiLat() * 1E6), (int) (data.getLiLon() * 1E6));
		// A metre at the strike's latitude takes 1 / cos(latitude) as many pixels as at the equator.
		liAcc = (float) (data.getLiAcc() / Math.cos(Math.toRadians(data.getLiLat())));

		MapView map = (MapView) findViewById(R.id.map);
		map.getOverlays().add(new MarkOverlay());
		// Centred between the two points, with twice their span so both markers show.
		MapController mc = map.getController();
		mc.setCenter(new GeoPoint((me.getLatitudeE6() + li.getLatitudeE6()) / 2,
				(me.getLongitudeE6() + li.getLongitudeE6()) / 2));
		mc.zoomToSpan(2 * Math.abs(me.getLatitudeE6() - li.getLatitudeE6()),
				2 * Math.abs(me.getLongitudeE6() - li.getLongitudeE6()));

		SharedPreferences settings = getSharedPreferences(QuickInfo.PREFS_NAME, MODE_PRIVATE);
		settings.edit().putInt("log", settings.getInt("log", 0) + 1).commit();
	}

	/**
	 * The strike point's accuracy circle, then the observer's and the strike point's markers.
	 */
	private class MarkOverlay extends Overlay {
		private final Drawable meMark = getResources().getDrawable(R.drawable.ic_maps_indicator_current_position);
		private final Drawable liMark = getResources().getDrawable(R.drawable.ic_lightning);
		private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);

		MarkOverlay() {
			circle.setStyle(Paint.Style.STROKE);
			circle.setColor(Color.RED);
		}

		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			if (shadow)
				return;
			Projection p = mapView.getProjection();
			Point pMe = p.toPixels(me, null);
			Point pLi = p.toPixels(li, null);
			canvas.drawCircle(pLi.x, pLi.y, p.metersToEquatorPixels(liAcc), circle);
			mark(canvas, meMark, pMe);
			mark(canvas, liMark, pLi);
		}

		private void mark(Canvas canvas, Drawable d, Point at) {
			int w = d.getIntrinsicWidth() / 2, h = d.getIntrinsicHeight() / 2;
			d.setBounds(at.x - w, at.y - h, at.x + w, at.y + h);
			d.draw(canvas);
		}
	}
}
