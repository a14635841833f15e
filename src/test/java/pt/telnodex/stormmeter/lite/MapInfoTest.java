/*
 * Opens MapInfo with a measurement made through QuickTest, draws the map view into a bitmap and
 * finds the two markers by their exact pixel colours, checking the view count and that the strike
 * lies in the compass bearing from the observer.
 */
package pt.telnodex.stormmeter.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapInfoTest {

	/**
	 * Must equal the marker drawables' pixels exactly; anti-aliased edge pixels differ and are
	 * simply not counted.
	 */
	private static final int OBSERVER = 0xFF1E88E5, STRIKE = 0xFFFFD600;

	/** The centre of the pixels of one marker's colour on the drawn map. */
	private static Point find(Bitmap map, int colour) {
		// Long sums so adding every coordinate of a large bitmap cannot overflow.
		long x = 0, y = 0, n = 0;
		for (int i = 0; i < map.getWidth(); i++)
			for (int j = 0; j < map.getHeight(); j++)
				if (map.getPixel(i, j) == colour) {
					x += i;
					y += j;
					n++;
				}
		// Fails when the marker was not drawn at all, before the division by n.
		assertTrue(n > 0);
		return new Point((int) (x / n), (int) (y / n));
	}

	private static Bitmap open(Intent measurement) {
		// putExtras carries over the "data" extra that Quick put in its report intent.
		Intent i = new Intent(QuickTest.quick, MapInfo.class).putExtras(measurement);
		View map = Robolectric.buildActivity(MapInfo.class, i).setup().visible().get()
				.findViewById(R.id.map);
		Bitmap b = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(b));
		return b;
	}

	@Test
	public void countsViewsAndMarksStrikeInItsBearing() {
		Bitmap north = open(QuickTest.measure(0));
		// Each test starts with empty preferences, so one opening gives 1.
		assertEquals(1, QuickTest.quick.getSharedPreferences(QuickInfo.PREFS_NAME, 0).getInt("log", 0));
		Point me = find(north, OBSERVER), li = find(north, STRIKE);
		// Screen y grows downward, so a strike due north has a smaller y; the 20 px margin rules
		// out rounding.
		assertTrue(li.y < me.y - 20);
		assertEquals(me.x, li.x, 1);

		Bitmap east = open(QuickTest.measure(90));
		me = find(east, OBSERVER);
		li = find(east, STRIKE);
		assertTrue(li.x > me.x + 20);
		assertEquals(me.y, li.y, 1);
	}
}
