/*
 * Shows the record of one measurement, passed in as the "data" extra, and offers a new measurement
 * in Quick, a map in MapInfo, or a return to Main. Map access depends on an integer "log" read
 * from the prefs.dat shared preferences. Below 15, MapInfo opens with the same record; otherwise
 * dialog 0 offers a store search.
 */
package pt.telnodex.stormmeter.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class QuickInfo extends Activity {

	public static final String PREFS_NAME = "prefs.dat";
	private Data data;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_info);

		final Button n = (Button) findViewById(R.id.newi);
		final Button map = (Button) findViewById(R.id.mapedi);
		final TextView date = (TextView) findViewById(R.id.datei);
		final TextView dist = (TextView) findViewById(R.id.disti);
		final TextView time = (TextView) findViewById(R.id.timei);
		final TextView angle = (TextView) findViewById(R.id.anglei);
		final TextView sound = (TextView) findViewById(R.id.soundi);
		final TextView cond = (TextView) findViewById(R.id.condi);

		// The starting intent must carry a Data under "data", since the fields below are read from
		// it without a check.
		data = (Data) getIntent().getSerializableExtra("data");
		
		date.setText(data.getDate());
		dist.setText(data.getDistance());
		time.setText(data.getTime());
		angle.setText(data.getAngle());
		sound.setText(data.getSound());
		cond.setText(data.getCond());

		n.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(QuickInfo.this, Quick.class);
				// The activities above an existing Quick, this one included, are closed. A Quick
				// in the default launch mode is also recreated, so its press state starts again at
				// 0.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		
		map.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				// log defaults to 0 when it has never been stored; this class only reads it.
				int log = settings.getInt("log", 0);
				if (log < 15) {
					Intent i = new Intent(QuickInfo.this, MapInfo.class);
					i.putExtra("data", data);
					startActivity(i);
				} else {
					showDialog(0);
				}

			}
		});
		
		ImageView iv = (ImageView) findViewById(R.id.title);
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(QuickInfo.this,Main.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				
			}
		});
	}
	
	/**
	 * Only id 0 builds a dialog; any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog alert = null;
		if (id == 0) {
			AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setTitle("Buy full version Storm Meter");
			build.setIcon(R.drawable.ic_launcher);
			build
					.setMessage("You can only make 15 map measures on Lite version.\nDo " +
							"you want buy full version of Strom Meter without limits and ad.");
			build.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://search?q=pub:SampleStudio")));
						}
					});
			build.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						// No does nothing beyond the default dismissal.
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alert = build.create();
		}
		return alert;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent i = new Intent(QuickInfo.this, Main.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		// The key still goes to the default handling after Main is started, so Back keeps its
		// usual effect on this activity.
		return super.onKeyDown(keyCode, event);
	}
	
}
