/*
 * Shows the what's-new page, inflated into a stub inside the shared holder layout, whose width is
 * capped at 780 dp. The fromLauncher flag decides the rest. When set, a checkbox is wired to
 * LauncherIntroDisabler and Back just closes. When clear, the checkbox is removed and Back returns
 * to ActConfiguration for the widget id from the intent.
 */
package de.prinovan.sliderwidget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import unnamed.LauncherIntroDisabler;
import unnamed.SliderConstants;
import unnamed.ActivityRegistry;

public class ActWhatsNew extends Activity implements SliderConstants {
	private boolean fromLauncher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_preferences_holder);

		ViewStub vs = (ViewStub) findViewById(R.id.container);
		RelativeLayout.LayoutParams layoutparams;
		layoutparams = (RelativeLayout.LayoutParams) vs.getLayoutParams();
		Display display = getWindowManager().getDefaultDisplay();
		int widthPx = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			widthPx = size.x;
		} else {
			widthPx = display.getWidth();
		}

		// For example, 2560 px at 320 dpi gives 1280 dp, so the stub becomes 780 × 2 = 1560 px
		// wide; at 780 dp or less it takes the full width.
		int widthDp = (int) (widthPx / (this.getResources().getDisplayMetrics().densityDpi / 160f));

		if (widthDp > 780) {
			layoutparams.width = (int) (780 * (this.getResources().getDisplayMetrics().densityDpi / 160f));
		} else {
			layoutparams.width = widthPx;
		}

		vs.setLayoutParams(layoutparams);
		vs.setLayoutResource(R.layout.act_whats_new);
		vs.inflate();

		// Stays true when the intent has no extras, because getExtras then returns null and the
		// call throws, as when ActLauncherIntro starts this screen. Extras without the key give
		// false.
		fromLauncher = true;
		try {
			fromLauncher = getIntent().getExtras().getBoolean("fromLauncher");
		} catch (Exception e) {
		}

		CheckBox cbRemove = (CheckBox) findViewById(R.id.chkBox_remove_icon);

		if (fromLauncher) {
			cbRemove.setOnClickListener(new LauncherIntroDisabler(this, this));
		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.lyt_chkbox);
			layout.removeView(cbRemove);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the non-launcher path reopens the configuration; with no id extra it passes 0.
			if (!fromLauncher) {
				Intent configIntent = new Intent(this, ActConfiguration.class);
				int appWidgetId = 0;
				try {
					Bundle extras = getIntent().getExtras();
					appWidgetId = extras.getInt("appwidget_id");
				} catch (Exception ex) {
				}
				configIntent.putExtra("appwidget_id", appWidgetId);
				startActivity(configIntent);
			}
			finish();
			handled = true;
		}

		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			finish();
		}
	}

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
