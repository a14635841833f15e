/*
 * Builds the settings screen from a preference resource inside a custom layout, then restyles
 * three list preferences whose keys "unit", "temp" and "hum" are the ones Quick reads when it
 * starts. Each one gets a black title and a grey-brown summary by wrapping plain text in a
 * foreground color span over its full length. Tapping the header image returns to Main.
 */
package pt.telnodex.stormmeter.lite;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

public class Preferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preferences must be loaded before the findPreference lookups below, which cast each
		// result to ListPreference and call setters on it directly, so each key must exist in that
		// resource as a list preference.
		addPreferencesFromResource(R.layout.preferences_list);
		setContentView(R.layout.preferences);
		
		ListPreference lp = (ListPreference)getPreferenceManager().findPreference("unit");
		Spannable title = new SpannableString("Distance unit");   
		title.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, title.length(), 0);
		Spannable summary = new SpannableString("Unit to make the distance calculation");   
		summary.setSpan(new ForegroundColorSpan(Color.parseColor("#9f9984")), 0, summary.length(), 0);
		lp.setSummary(summary);
		lp.setTitle(title);
		
		ListPreference lp1 = (ListPreference)getPreferenceManager().findPreference("temp");
		Spannable title1 = new SpannableString("Temperature");   
		title1.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, title1.length(), 0);
		Spannable summary1 = new SpannableString("Temperature value to adjust speed of sound");   
		summary1.setSpan(new ForegroundColorSpan(Color.parseColor("#9f9984")), 0, summary1.length(), 0);
		lp1.setSummary(summary1);
		lp1.setTitle(title1);
		
		ListPreference lp2 = (ListPreference)getPreferenceManager().findPreference("hum");
		Spannable title2 = new SpannableString("Relative humidity %");   
		title2.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, title2.length(), 0);
		Spannable summary2 = new SpannableString("Relative humidity value to adjust speed of sound");   
		summary2.setSpan(new ForegroundColorSpan(Color.parseColor("#9f9984")), 0, summary2.length(), 0);
		lp2.setSummary(summary2);
		lp2.setTitle(title2);
		
		ImageView iv = (ImageView) findViewById(R.id.title);
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Preferences.this,Main.class);
				// With CLEAR_TOP, when Main is already in the task, the activities above it, this
				// one included, are closed instead of a new Main being stacked on top.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				
			}
		});
		
	}
}
