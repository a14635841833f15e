/*
 * Checks that the menu's buttons start Quick and Preferences, and that tapping the title on Quick,
 * Preferences and QuickInfo starts Main with FLAG_ACTIVITY_CLEAR_TOP.
 */
package pt.telnodex.stormmeter.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Clicks the view, then takes the next intent Robolectric recorded as started, or null if the
	 * click started none.
	 */
	private static Intent press(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void menuOpensScreensAndTitlesGoBackToMain() {
		Main main = Robolectric.setupActivity(Main.class);
		assertEquals(Quick.class.getName(), press(main, R.id.Bquick).getComponent().getClassName());
		assertEquals(Preferences.class.getName(), press(main, R.id.Bsettings).getComponent().getClassName());

		// measure leaves QuickTest.quick set to the Quick screen it drove, so that screen is
		// reused below and the returned intent builds QuickInfo.
		Intent report = QuickTest.measure(90);
		Activity[] screens = {QuickTest.quick, Robolectric.setupActivity(Preferences.class),
				Robolectric.buildActivity(QuickInfo.class, report).setup().get()};
		for (Activity screen : screens) {
			Intent home = press(screen, R.id.title);
			assertEquals(Main.class.getName(), home.getComponent().getClassName());
			// Compares the whole flag set, so any extra flag fails the test.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		}
	}
}
