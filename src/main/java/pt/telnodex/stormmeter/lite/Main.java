/*
 * Shows the menu layout and wires its two buttons: Bquick starts the Quick measuring screen and
 * Bsettings starts Preferences, each on top of this one.
 */
package pt.telnodex.stormmeter.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Main menu, the screen the app starts on.
 */
public class Main extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before findViewById, which otherwise finds no buttons.
		setContentView(R.layout.main);

		Button q = (Button) findViewById(R.id.Bquick);
		q.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Main.this, Quick.class));
			}
		});

		Button s = (Button) findViewById(R.id.Bsettings);
		s.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Main.this, Preferences.class));
			}
		});
	}
}
