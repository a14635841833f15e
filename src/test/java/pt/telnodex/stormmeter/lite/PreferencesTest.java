/*
 * Checks the titles and summaries of the three list settings, sets unit, temperature and humidity,
 * then measures 3.25 s at bearing 90 and checks that Quick's texts follow them.
 */
package pt.telnodex.stormmeter.lite;

import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void settingsDriveQuick() {
		Preferences prefs = Robolectric.setupActivity(Preferences.class);
		String[][] shown = {{"unit", "Distance unit", "Unit to make the distance calculation", "1"},
				{"temp", "Temperature", "Temperature value to adjust speed of sound", "30"},
				{"hum", "Relative humidity %", "Relative humidity value to adjust speed of sound", "80"}};
		for (String[] p : shown) {
			ListPreference lp = (ListPreference) prefs.findPreference(p[0]);
			assertEquals(p[1], lp.getTitle().toString());
			assertEquals(p[2], lp.getSummary().toString());
			// Sets the stored entry value, the string Quick reads back.
			lp.setValue(p[3]);
		}

		Data data = (Data) QuickTest.measure(90).getSerializableExtra("data");
		// 1148.94 ft/s times 3.25 s gives about 3734.06 ft.
		assertEquals("Sound speed: 1148.94ft/s", data.getSound());
		assertEquals("Distance: 3734.06ft", data.getDistance());
		assertEquals("Conditions: 30ºC (80%)", data.getCond());
	}
}
