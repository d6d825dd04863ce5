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
	private ActChangeBrightness brightness;
	private ToggleButton button;
	private int color;

	public AutoToggleListener (ActChangeBrightness host, ToggleButton button, int color)
	{
		brightness = host;
		this.button = button;
		this.color = color;
	}

	@Override
	public final void onClick(View view)
	{
		if (ActChangeBrightness.isAutoMode(brightness)) {
			ActChangeBrightness.invokeManualBrightness(brightness);
			((TextView) brightness.findViewById(R.id.txtCurrentValue)).setText(ActChangeBrightness.getBrightnessPercent(brightness) + " %");
		}
		else {
			Settings.System.putInt(brightness.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			ActChangeBrightness.markAutoMode(brightness, true);
			((TextView) brightness.findViewById(R.id.txtCurrentValue)).setText(R.string.skb_title_brightness_auto);
			button.setTextColor(SliderConstants.themeColorsGrey[color]);
		}
		ActChangeBrightness.refreshWidget(brightness);
		ActChangeBrightness.getTracker(brightness).sendEvent("wgt_brightness", "AUTO", "" + ActChangeBrightness.isAutoMode(brightness), 1L);
	}
}
