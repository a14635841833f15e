/*
 * Drives QuickInfo with the report from a 90° measurement: checks its six texts, that "new"
 * restarts Quick with CLEAR_TOP, that Back starts Main, and that the map button opens MapInfo
 * while "log" is 14 but at 15 shows a dialog instead.
 */
package pt.telnodex.stormmeter.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QuickInfoTest {

	@Test
	public void reportShowsMeasurementAndLimitsMaps() {
		Intent report = QuickTest.measure(90);
		Data data = (Data) report.getSerializableExtra("data");
		QuickInfo info = Robolectric.buildActivity(QuickInfo.class, report).setup().get();
		int[] ids = {R.id.datei, R.id.disti, R.id.timei, R.id.anglei, R.id.soundi, R.id.condi};
		// With the default 20ºC and 50%, 343.86 m/s times 3.25 s gives about 1117.56 m.
		String[] shown = {data.getDate(), "Distance: 1117.56m", "Time: 00:03:250", "North: 90º",
				"Sound speed: 343.86m/s", "Conditions: 20ºC (50%)"};
		for (int i = 0; i < ids.length; i++)
			assertEquals(shown[i], ((TextView) info.findViewById(ids[i])).getText().toString());

		info.findViewById(R.id.newi).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(Quick.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		// Back is handled in onKeyDown, so calling it directly starts Main.
		info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Main.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

		// A preset count of 14 still lets the map open.
		info.getSharedPreferences(QuickInfo.PREFS_NAME, 0).edit().putInt("log", 14).commit();
		info.findViewById(R.id.mapedi).performClick();
		next = shadowOf(info).getNextStartedActivity();
		assertEquals(MapInfo.class.getName(), next.getComponent().getClassName());
		assertEquals(data.getDistance(), ((Data) next.getSerializableExtra("data")).getDistance());

		// At 15 the map is refused, so the limit lies between 14 and 15.
		info.getSharedPreferences(QuickInfo.PREFS_NAME, 0).edit().putInt("log", 15).commit();
		info.findViewById(R.id.mapedi).performClick();
		// No activity is started; the dialog is shown in its place.
		assertNull(shadowOf(info).getNextStartedActivity());
		AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(buy.isShowing());
		buy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog button hands its listener to the main looper as a message, so the looper must
		// run before the intent appears.
		ShadowLooper.idleMainLooper();
		next = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("market://search?q=pub:SampleStudio", next.getDataString());
	}
}
