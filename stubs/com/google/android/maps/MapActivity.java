/*
 * Stand-in for MapActivity of the Google Maps add-on library, which the phone provided and no
 * registry serves: the activity that holds a MapView.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
}
