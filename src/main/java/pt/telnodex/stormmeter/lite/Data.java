/*
 * Holds one measurement as a serializable value: six display texts plus the observer's and the
 * strike point's positions and accuracies, all set once by the constructor and read back through
 * getters.
 */
package pt.telnodex.stormmeter.lite;

import java.io.Serializable;

/**
 * One measurement as Quick saves it in the history file: the texts the report shows, and the
 * observer's and the strike point's position and accuracy.
 */
public class Data implements Serializable {

	/**
	 * A fixed version lets a history file written earlier still read back through
	 * ObjectInputStream while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Texts already formatted for display, such as "Distance: 1117.56m" in the tests.
	 */
	private String date, time, distance, angle, sound, cond;
	/**
	 * Degrees; MapInfo multiplies them by 1E6 to get microdegrees.
	 */
	private double myLat, myLon, liLat, liLon;
	/**
	 * MapInfo draws liAcc as a circle radius in metres.
	 */
	private float myAcc, liAcc;

	public Data(String date, String time, String distance, String angle,
			String sound, String cond, double myLat, double myLon, float myAcc,
			double liLat, double liLon, float liAcc) {
		this.date = date;
		this.time = time;
		this.distance = distance;
		this.angle = angle;
		this.sound = sound;
		this.cond = cond;
		this.myLat = myLat;
		this.myLon = myLon;
		this.myAcc = myAcc;
		this.liLat = liLat;
		this.liLon = liLon;
		this.liAcc = liAcc;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getDistance() {
		return distance;
	}

	public String getAngle() {
		return angle;
	}

	public String getSound() {
		return sound;
	}

	public String getCond() {
		return cond;
	}

	public double getMyLat() {
		return myLat;
	}

	public double getMyLon() {
		return myLon;
	}

	public double getLiLat() {
		return liLat;
	}

	public double getLiLon() {
		return liLon;
	}

	public float getLiAcc() {
		return liAcc;
	}
}
