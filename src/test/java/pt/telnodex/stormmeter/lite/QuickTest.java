/*
 * Drives Quick as a user would: registers an orientation sensor, starts the screen, feeds a
 * network fix and a compass bearing, taps the lightning button twice 3.25 s apart and returns the
 * intent Quick then starts. The tests check the time text, the report extra, that the strike lies
 * the measured distance away in that bearing, and that each measurement appends to the history
 * file. Other test classes reuse measure, FIX and quick.
 */
package pt.telnodex.stormmeter.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import java.io.ObjectInputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class QuickTest {

	/**
	 * Each call passes a copy, so the shared fix is never changed.
	 */
	static final Location FIX = new Location(LocationManager.NETWORK_PROVIDER);
	static {
		FIX.setLatitude(38.7);
		FIX.setLongitude(-9.14);
		FIX.setAccuracy(40);
	}

	/**
	 * Set by every measure call and read by other test classes after it.
	 */
	static Quick quick;

	static Intent measure(float bearing) {
		return measure(bearing, false);
	}

	/** One measurement in Quick, 3.25 s from flash to thunder; returns what it starts. */
	static Intent measure(float bearing, boolean pausedFirst) {
		Context app = RuntimeEnvironment.getApplication();
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Added before the screen is set up, so Quick finds the sensor when it starts.
		Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sm).addSensor(compass);
		ActivityController<Quick> screen = Robolectric.buildActivity(Quick.class).setup();
		// Pausing and resuming first checks that Quick still gets the fix sent after it resumes.
		if (pausedFirst)
			screen.pause().resume();
		quick = screen.visible().get();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).simulateLocation(new Location(FIX));
		// values[0] is the azimuth in degrees for TYPE_ORIENTATION.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(compass).setValues(new float[] {bearing, 0, 0}).build());
		quick.findViewById(R.id.lightning).performClick();
		// Advances the main looper's clock by 3250 ms between the taps, which the time text shows
		// as 00:03:250.
		ShadowLooper.idleMainLooper(3250, TimeUnit.MILLISECONDS);
		quick.findViewById(R.id.lightning).performClick();
		// Null if the second tap started nothing.
		return shadowOf(quick).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	static List<Data> history() throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(
				RuntimeEnvironment.getApplication().openFileInput(Quick.HISTORY_FILE))) {
			// The file holds one serialized List<Data>, read back whole.
			return (List<Data>) in.readObject();
		}
	}

	@Test
	public void measuresSavesAndReports() throws Exception {
		Intent started = measure(90);
		assertEquals("Time: 00:03:250", ((TextView) quick.findViewById(R.id.time)).getText());
		assertEquals(QuickInfo.class.getName(), started.getComponent().getClassName());
		Data data = (Data) started.getSerializableExtra("data");
		assertEquals("Distance: 1117.56m", data.getDistance());
		assertEquals("North: 90º", data.getAngle());
		float[] distBearing = new float[2];
		Location.distanceBetween(data.getMyLat(), data.getMyLon(), data.getLiLat(), data.getLiLon(), distBearing);
		// Tolerances of 3 m and 1° leave room for rounding of the computed strike position.
		assertEquals(1117.56, distBearing[0], 3);
		assertEquals(90, distBearing[1], 1);
		assertEquals(FIX.getLatitude(), data.getMyLat(), 1e-9);

		// The history file outlives the screen, so a second measure makes the list 2 long.
		assertEquals(1, history().size());
		assertEquals("Distance: 1117.56m", history().get(0).getDistance());
		measure(90);
		assertEquals(2, history().size());
	}

	@Test
	public void followsTheLocationAfterAPause() {
		Data data = (Data) measure(90, true).getSerializableExtra("data");
		// Shows the fix sent after pause and resume still reaches the measurement.
		assertEquals(FIX.getLatitude(), data.getMyLat(), 1e-9);
	}
}
