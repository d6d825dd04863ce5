/*
 * A click reads the current mode and switches it, updates the value label and button colour,
 * refreshes the widget and reports the mode that results as an event.
 */
package unnamed;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import de.prinovan.sliderwidget.ActChangeBrightness;
import de.prinovan.sliderwidget.R;

/**
 * The auto button of the brightness dialog: switches between automatic and manual brightness.
 */
public final class AutoToggleListener implements View.OnClickListener {
	private ActChangeBrightness activity;
	private ToggleButton button;
	private int colorIndex;

	public AutoToggleListener (ActChangeBrightness host, ToggleButton button, int colorIndex)
	{
		activity = host;
		this.button = button;
		this.colorIndex = colorIndex;
	}

	@Override
	public final void onClick(View view)
	{
		// Leaving auto mode goes through invokeManualBrightness, and the label then shows the
		// percent, e.g. 40 gives "40 %".
		if (ActChangeBrightness.isAutoMode(activity)) {
			ActChangeBrightness.invokeManualBrightness(activity);
			((TextView) activity.findViewById(R.id.txtCurrentValue)).setText(ActChangeBrightness.getBrightnessPercent(activity) + " %");
		}
		else {
			// Writing this system setting needs the app's permission to change system settings.
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			ActChangeBrightness.markAutoMode(activity, true);
			((TextView) activity.findViewById(R.id.txtCurrentValue)).setText(R.string.skb_title_brightness_auto);
			button.setTextColor(SliderConstants.themeColorsGrey[colorIndex]);
		}
		ActChangeBrightness.refreshWidget(activity);
		// isAutoMode is read again after the switch, so the label is the new mode as "true" or
		// "false".
		ActChangeBrightness.getTracker(activity).sendEvent("wgt_brightness", "AUTO", "" + ActChangeBrightness.isAutoMode(activity), 1L);
	}
}
