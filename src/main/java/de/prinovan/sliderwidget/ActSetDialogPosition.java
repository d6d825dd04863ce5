/*
 * Screen where the user drags a sample dialog to choose where the widget's dialog appears, with
 * separate positions for portrait and landscape. onCreate opens the instance preferences named by
 * the "appwidget_id" extra and computes a centred default left margin and a top margin that
 * depends on version and orientation. It then applies the saved margins, or those defaults, to the
 * dialog's layout params. Drag and click listeners are built with this activity. Static accessors
 * expose the layout, its params, the screen size, the orientation and two drag fields. Each pause
 * that is not finishing stores the current margins.
 */
package de.prinovan.sliderwidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.PositionDoneClickListener;
import unnamed.PositionNoopClickListener;
import unnamed.DialogDragListener;
import unnamed.DialogOkListener;
import unnamed.DialogCancelListener;
import unnamed.SliderConstants;
import unnamed.ActivityRegistry;

public class ActSetDialogPosition extends Activity implements SliderConstants {

	private SharedPreferences widgetPrefs;

	private RelativeLayout dialogLayout;
	private RelativeLayout.LayoutParams dialogParams;

	private int appWidgetId = 0;
	/**
	 * True unless the configuration reports landscape. It selects which pair of keys onCreate
	 * reads and savePosition writes.
	 */
	private boolean portrait = true;

	/**
	 * Never assigned inside this class; these two change only through setDialogTop and
	 * setDialogLeft.
	 */
	private int dialogTop;
	private int dialogLeft;
	/**
	 * Raw pixel sizes from the default display, set once in onCreate.
	 */
	private int screenWidth;
	private int screenHeight;

	/**
	 * Stores the current margins in pixels under the portrait keys or the "_land" keys, with a
	 * synchronous commit.
	 */
	private void savePosition() {
		SharedPreferences.Editor editor = widgetPrefs.edit();
		if (portrait) {
			editor.putInt(getString(R.string._sh_pref_name_dialog_position_top), dialogParams.topMargin);
			editor.putInt(getString(R.string._sh_pref_name_dialog_position_left), dialogParams.leftMargin);
		} else {
			editor.putInt(getString(R.string._sh_pref_name_dialog_position_top_land), dialogParams.topMargin);
			editor.putInt(getString(R.string._sh_pref_name_dialog_position_left_land), dialogParams.leftMargin);
		}
		editor.commit();
	}

	/**
	 * Truncates; 1080 px at 480 dpi gives 360 dp.
	 */
	private int pxToDp(int pixels) {
		return (int) (pixels / (this.getResources().getDisplayMetrics().densityDpi / 160f));
	}

	public final int dpToPx(int dp) {
		return (int) (dp * (this.getResources().getDisplayMetrics().densityDpi / 160f));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_set_dialog_position);

		// A missing extras bundle throws here and leaves appWidgetId at 0, so the position is then
		// stored in the file with suffix 0.
		try {
			Bundle extras = getIntent().getExtras();
			appWidgetId = extras.getInt("appwidget_id");
		} catch (Exception ex) {
		}
		widgetPrefs = getSharedPreferences(getString(R.string._sh_pref_instance) + appWidgetId, Context.MODE_PRIVATE);
		
		dialogLayout = (RelativeLayout) findViewById(R.id.dialog);
		dialogParams = (RelativeLayout.LayoutParams) dialogLayout.getLayoutParams();

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			portrait = false;
		}

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		int widthDp;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			widthDp = pxToDp(size.x);
		} else {
			widthDp = pxToDp(display.getWidth());
		}

		// Centres a 320 dp wide box. For example, 360 dp of width leaves 40 dp free, so the left
		// margin is 20 dp, which is 60 px at 480 dpi. Each conversion truncates.
		int freeSpace = widthDp - 320;
		int fillLeft = freeSpace / 2;

		fillLeft = dpToPx(fillLeft);

		int fillTop;

		// The default top is 165 dp in portrait or 80 dp in landscape from Honeycomb on, and 70 dp
		// or 60 dp on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (portrait) {
				fillTop = dpToPx(165);
			} else {
				fillTop = dpToPx(80);
			}
		} else {
			if (portrait) {
				fillTop = dpToPx(70);
			} else {
				fillTop = dpToPx(60);
			}
		}

		// Saved margins are pixels, which is why the defaults were converted first. The defaults
		// apply only when no value is stored for the current orientation.
		if (portrait) {
			dialogParams.topMargin = widgetPrefs.getInt(getString(R.string._sh_pref_name_dialog_position_top), fillTop);
			dialogParams.leftMargin = widgetPrefs.getInt(getString(R.string._sh_pref_name_dialog_position_left), fillLeft);
		} else {
			dialogParams.topMargin = widgetPrefs.getInt(getString(R.string._sh_pref_name_dialog_position_top_land), fillTop);
			dialogParams.leftMargin = widgetPrefs.getInt(getString(R.string._sh_pref_name_dialog_position_left_land), fillLeft);
		}

		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		TextView txtCurrentValue = (TextView) findViewById(R.id.txtCurrentValue);
		SeekBar seekBar = (SeekBar) findViewById(R.id.skBar);
		txtCurrentValue.setText(R.string.txt_change_position_drag);

		// The theme index defaults to 1 from Honeycomb on, else 0. A value stored under the colour
		// key of the category in place 1 overrides it, with category 0 when unset. The index must
		// fit both skbarColorThemeIds and themeColorsGrey.
		int currTheme = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			currTheme = 1;
		}
		int catPlace1 = widgetPrefs.getInt(
				getString(R.string._sh_pref_name_cat_place_1),
				0);
		currTheme = widgetPrefs.getInt(getString(colorCategoryNameIds[catPlace1]), currTheme); 
		seekBar.setProgressDrawable(getResources().getDrawable(
				skbarColorThemeIds[currTheme]));
		txtCurrentValue.setTextColor(themeColorsGrey[currTheme]);

		// A fixed 12 of 15 on a disabled bar, so the preview shows the colour but cannot be moved.
		seekBar.setMax(15);
		seekBar.setProgress(12);

		seekBar.setEnabled(false);

		Button btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new PositionDoneClickListener(this));

		// The layout gets a click listener and a touch listener; the touch listener receives the
		// drag events.
		dialogLayout.setOnClickListener(new PositionNoopClickListener(this));

		dialogLayout.setOnTouchListener(new DialogDragListener(this));
	}

	/**
	 * Back is always consumed and opens a yes/no dialog titled with the position text. The
	 * DialogOkListener and DialogCancelListener built with this activity handle the answer.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder;
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
				builder = new AlertDialog.Builder(this);
			} else {
				builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
			}
			builder.setTitle(getString(R.string.dialog_position));
			builder.setPositiveButton(R.string.btn_yes, new DialogOkListener(this));
			builder.setNegativeButton(R.string.btn_no, new DialogCancelListener(this));

			AlertDialog dialog = builder.create();
			dialog.show();
			handled = true;
		}
		return handled;
	}

	/**
	 * While finishing, nothing is saved here, so a path that finishes this screen keeps the
	 * position only if persistPosition ran first.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			finish();
		} else {
			savePosition();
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

	public static void persistPosition(ActSetDialogPosition actSetDialogPosition) {
		actSetDialogPosition.savePosition();
	}

	/**
	 * Opens ActConfiguration for the same widget but leaves this activity running.
	 */
	public static void openConfiguration(
			ActSetDialogPosition actSetDialogPosition) {
		Intent configIntent = new Intent(actSetDialogPosition, ActConfiguration.class);
		configIntent.putExtra("appwidget_id", actSetDialogPosition.appWidgetId);

		actSetDialogPosition.startActivity(configIntent);
	}

	public static RelativeLayout getDialogLayout(ActSetDialogPosition actSetDialogPosition) {
		return actSetDialogPosition.dialogLayout;
	}

	public static int getDialogTop(ActSetDialogPosition actSetDialogPosition) {
		return actSetDialogPosition.dialogTop;
	}

	public static void setDialogTop(ActSetDialogPosition actSetDialogPosition, int dialogTop) {
		actSetDialogPosition.dialogTop = dialogTop;
	}

	public static int getDialogLeft(ActSetDialogPosition actSetDialogPosition) {
		return actSetDialogPosition.dialogLeft;
	}

	public static void setDialogLeft(ActSetDialogPosition actSetDialogPosition, int dialogLeft) {
		actSetDialogPosition.dialogLeft = dialogLeft;
	}

	public static RelativeLayout.LayoutParams getDialogParams(ActSetDialogPosition actSetDialogPosition) {
		return actSetDialogPosition.dialogParams;
	}

	public static int getScreenHeight(ActSetDialogPosition actSetDialogPosition) {
		return actSetDialogPosition.screenHeight;
	}

	public static int getScreenWidth(ActSetDialogPosition actSetDialogPosition) {
		return actSetDialogPosition.screenWidth;
	}

	public static boolean isPortrait(ActSetDialogPosition actSetDialogPosition) {
		return actSetDialogPosition.portrait;
	}
}
