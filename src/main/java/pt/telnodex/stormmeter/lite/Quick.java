/*
 * Times the gap between a lightning flash and its thunder and turns it into a distance, using a
 * speed of sound worked out from the stored temperature and humidity. One button drives a press
 * counter: the first press starts a chronometer whose tick listener shows a running distance, and
 * the second stops it. That second press then works out the final distance and projects the strike
 * point from the current network location along the compass heading. It appends a Data record to a
 * serialized history file and opens QuickInfo with it.
 */
package pt.telnodex.stormmeter.lite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Quick extends Activity implements SensorEventListener {

	public static final String HISTORY_FILE = "history.dat";

	private SensorManager sensorManager;
	private LocationManager locationManager;
	/**
	 * Starts as an empty dummy location and is overwritten by the last known network fix and then
	 * by each network update; the second press reads it.
	 */
	private Location myLoc;
	private ArrayList<Data> history;
	private NETLoc loc;
	/**
	 * After the second press this holds only the sub-second part of the measured time.
	 */
	private long milis;
	/**
	 * sound is in metres per second; angle is the rounded compass azimuth in degrees.
	 */
	private float sound, angle = 0;
	/**
	 * unit 0 means metres and any other value feet. state counts presses: 0 idle, 1 timing, 2
	 * done. At 2 neither branch of the click handler matches, so further presses do nothing.
	 */
	private int unit, temp, hum, state = 0;
	private Location liLoc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick);

		myLoc = new Location("dummyprovider");
		liLoc = new Location("dummyprovider");

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		loc = new NETLoc();
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 0, loc);
		if (locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null)
			myLoc.set(locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		unit = Integer.parseInt(prefs.getString("unit", "0"));
		temp = Integer.parseInt(prefs.getString("temp", "20"));
		hum = Integer.parseInt(prefs.getString("hum", "50"));
		// Linear speed-of-sound estimate in m/s: with the defaults of 20 ºC and 50 %, it is 331.29
		// + 12.12 + 0.455 = 343.865.
		sound = (float) (331.29 + (0.606 * temp) + (0.0091 * hum));

		final Button l = (Button) findViewById(R.id.lightning);
		final ImageView i = (ImageView) findViewById(R.id.img);
		final Chronometer c = (Chronometer) findViewById(R.id.time);
		final TextView t = (TextView) findViewById(R.id.dist);
		final TextView txt = (TextView) findViewById(R.id.txt);
		final TextView txt2 = (TextView) findViewById(R.id.txt2);

		l.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (state == 0) {
					i.setBackgroundResource(R.drawable.quick_img2);
					l.setBackgroundResource(R.drawable.button_quick_sound);
					c.setVisibility(View.VISIBLE);
					c.setBase(SystemClock.elapsedRealtime());
					c.start();
					txt.setText("Point to the storm and press");
					txt2.setText("when you ear the thunder.");
					state++;
				} else if (state == 1) {
					c.stop();
					milis = SystemClock.elapsedRealtime() - c.getBase();
					String cron = (String) c.getText();
					// The tick listener has rewritten the text as "Time: MM:SS", so splitting on
					// colons gives the label, minutes and seconds at indexes 0 to 2.
					int min = Integer.parseInt(cron.split(":")[1].trim());
					int sec = Integer.parseInt(cron.split(":")[2].trim());
					// This removes the whole seconds shown and leaves the remainder, and the next
					// line adds them back. For example, 3500 ms shown as 00:03 leaves 500, and
					// 3500 × 343.865 × 0.001 = 1203.5275, which rounds to 1203.53 m.
					milis = milis - (sec * 1000) - (min * 60 * 1000);
					double dist = (milis + min * 60 * 1000 + sec * 1000)
							* sound * 0.001;
					dist = (double) Math.round(100 * dist) / 100;

					String time = c.getText() + ":" + milis;
					c.setText(time);
					state++;

					String dt = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy")
							.format(new Date());
					String d = "Distance: ";
					if (unit == 0) {
						d += dist + "m";
					} else {
						d += Math.round((dist * 3.28083990) * 100) / (double) 100 + "ft";
					}
					t.setText(d);
					String a = "North: " + (int) angle + "º";
					String ss = "Sound speed: ";
					if (unit == 0) {
						ss += Math.round((sound * 100.0)) / (double) 100 + "m/s";
					} else {
						ss += Math.round((sound * 3.28083990) * 100)
								/ (double) 100 + "ft/s";
					}
					String cc = "Conditions: " + temp + "ºC" + " (" + hum
							+ "%)";
					
					// This runs before the accuracy is zeroed, so the strike point's accuracy is the
					// fix's own plus 0.3 times the distance.
					liLoc = pointRadialDistance(myLoc, angle, dist);
					// Because of this, the Data record below stores 0 as the user's own accuracy.
					myLoc.setAccuracy(0);
					
					// The whole history list is read, appended to and written back. It starts empty
					// when nothing could be read, as before the first measurement.
					history = (ArrayList<Data>) readFromObject(HISTORY_FILE);
					if (history == null)
						history = new ArrayList<Data>();
					Intent i1 = new Intent(Quick.this,QuickInfo.class);
					Data data = new Data(dt, time, d, a, ss, cc, myLoc.getLatitude(), myLoc.getLongitude(), myLoc.getAccuracy(), liLoc.getLatitude(), liLoc.getLongitude(), liLoc.getAccuracy());
					history.add(data);
					writeFromObject(HISTORY_FILE,history);
					// QuickInfo reads this back with getSerializableExtra under the same "data"
					// key.
					i1.putExtra("data", data);
					startActivity(i1);
				}
			}
		});

		c.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			public void onChronometerTick(Chronometer chronometer) {
				String cron = (String) c.getText();
				// At tick time the chronometer shows its plain "MM:SS" text, so minutes and
				// seconds sit at indexes 0 and 1; the label is added afterwards.
				int min = Integer.parseInt(cron.split(":")[0]);
				int sec = Integer.parseInt(cron.split(":")[1]);
				// Only whole seconds count here, so the running distance rises by one second of
				// sound per tick, about 343.87 m at the default conditions.
				double dist = (min * 60 * 1000 + sec * 1000) * sound * 0.001;
				dist = (double) Math.round(dist * 100) / 100;
				
				c.setText("Time: " + c.getText());
				String d = "Distance: ";
				if (unit == 0) {
					d += dist + "m";
				} else {
					d += Math.round((dist * 3.28083990) * 100) / (double) 100 + "ft";
				}
				t.setText(d);
			}
		});
		
		ImageView iv = (ImageView) findViewById(R.id.title);
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Quick.this,Main.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_NORMAL);
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 0, loc);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
		locationManager.removeUpdates(loc);
	}

	public void onAccuracyChanged(Sensor s, int i) {
	}

	public void onSensorChanged(SensorEvent se) {
		// For the orientation sensor, values[0] is the azimuth in degrees; it becomes the bearing
		// for the strike point.
		angle = Math.round(se.values[0]);
	}

	public class NETLoc implements LocationListener {
		public void onLocationChanged(Location loc) {
			myLoc.set(loc);
		}

		public void onProviderDisabled(String s) {
		}

		public void onProviderEnabled(String s) {
		}

		public void onStatusChanged(String s, int i, Bundle b) {
		}
	}

	/**
	 * Great-circle destination point: the bearing arrives in degrees and the distance in metres.
	 * Dividing by 1000 and by the Earth radius in kilometres turns the distance into an angle in
	 * radians.
	 */
	private Location pointRadialDistance(Location my, double radianBearing,
			double radialDistance) {
		final double rEarth = 6371.01;
		double lat1 = DegreeToRadian(my.getLatitude());
		double lon1 = DegreeToRadian(my.getLongitude());
		double lat2;
		double lon2;
		radianBearing = DegreeToRadian(radianBearing);
		radialDistance = radialDistance / 1000 / rEarth;

		lat2 = Math.asin(Math.sin(lat1) * Math.cos(radialDistance)
				+ Math.cos(lat1) * Math.sin(radialDistance)
				* Math.cos(radianBearing));
		// At a pole cos(lat2) is 0 and the longitude is undefined, so the starting longitude is
		// kept.
		if (Math.cos(lat2) == 0) {
			lon2 = lon1;
		} else {
			lon2 = lon1
					+ Math.atan2(Math.sin(radianBearing)
							* Math.sin(radialDistance) * Math.cos(lat1),
							Math.cos(radialDistance) - Math.sin(lat1)
									* Math.sin(lat2));
		}
		lat2 = RadianToDegree(lat2);
		lon2 = RadianToDegree(lon2);
		Location newLatLng = new Location("");
		newLatLng.setLatitude(lat2);
		newLatLng.setLongitude(lon2);
		newLatLng.setAccuracy((float)(my.getAccuracy() + 0.3 * radialDistance * rEarth * 1000));
		return newLatLng;
	}

	public double RadianToDegree(double angle) {
		return 180.0 * angle / Math.PI;
	}

	public double DegreeToRadian(double angle) {
		return Math.PI * angle / 180.0;
	}

	/**
	 * Returns the single deserialized object, or null when the file cannot be opened or read, as
	 * before it first exists; the streams are closed in finally either way.
	 */
	private Object readFromObject(String filename) {
		FileInputStream fis = null;
		ObjectInputStream reader = null;

		try {
			fis = this.openFileInput(filename);
			reader = new ObjectInputStream(fis);
			return reader.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null)
					reader.close();
				if (fis != null)
					fis.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * MODE_PRIVATE replaces the file's earlier contents on each call; failures are only printed.
	 */
	private void writeFromObject(String filename, Object o) {
		FileOutputStream fos = null;
		ObjectOutputStream writer = null;

		try {
			fos = this.openFileOutput(filename, MODE_PRIVATE);
			writer = new ObjectOutputStream(fos);
			writer.writeObject(o);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (writer != null)
					writer.close();
				if (fos != null)
					fos.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

}
