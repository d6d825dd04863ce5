/*
 * Launcher entry with no screen of its own: it opens ActWhatsNew without extras and finishes
 * itself. finish only marks the activity as finishing, so the startActivity after it still runs.
 */
package de.prinovan.sliderwidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ActivityRegistry;

public class ActLauncherIntro extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent configIntent = new Intent(this, ActWhatsNew.class);
		finish();
		startActivity(configIntent);
	}

	/**
	 * Registered in the shared registry only while started.
	 */
	@Override
	public void onStart() {
		super.onStart();
		ActivityRegistry.getInstance().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityRegistry.getInstance().unregister(this);
	}
}
