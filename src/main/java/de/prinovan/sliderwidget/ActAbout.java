/*
 * Shows the about page inside a shared holder layout and narrows its content to at most 780 dp on
 * wide screens. The back key opens ActConfiguration with the current widget id instead of simply
 * closing. Start and stop are reported to ActivityRegistry.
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
import android.widget.RelativeLayout;

import unnamed.ActivityRegistry;
import unnamed.SliderConstants;

/**
 * Activity housing the "about" page.
 */

public class ActAbout extends Activity implements SliderConstants {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_preferences_holder);

		/* Setup the view. */
		ViewStub container = (ViewStub) findViewById(R.id.container);
		// These params are changed before inflation because ViewStub.inflate passes its own layout
		// params on to the inflated view.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();

		Display display = getWindowManager().getDefaultDisplay();

		int width;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		} else {
			width = display.getWidth(); // deprecated
		}

		// limit the page width to 780 dp
		int dp = (int) (width / (getResources().getDisplayMetrics().densityDpi / 160f));
		// Example: at 320 dpi the factor is 2, so a 1600 px screen is 800 dp, which is over the
		// limit, and the width becomes 1560 px; a 1200 px screen (600 dp) keeps its full width.
		if (dp > 780) {
			params.width = (int) (780 * (getResources().getDisplayMetrics().densityDpi / 160f));
		} else {
			params.width = width;
		}
		container.setLayoutParams(params);

		ViewStub about = (ViewStub) findViewById(R.id.container);
		about.setLayoutResource(R.layout.act_about);
		about.inflate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			consumed = true;
			Intent newIntent = new Intent(this, ActConfiguration.class);
			int appWidgetId = 0;
			try {
				// getExtras() may return null; the resulting exception is swallowed and id 0 is
				// forwarded.
				appWidgetId = getIntent().getExtras().getInt("appwidget_id");
			} catch (Exception e) {
			}
			newIntent.putExtra("appwidget_id", appWidgetId);
			startActivity(newIntent);
			finish();
		}
		return consumed;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.isFinishing()) {
			finish();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		ActivityRegistry.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityRegistry.getInstance().activityStop(this);
	}
}
