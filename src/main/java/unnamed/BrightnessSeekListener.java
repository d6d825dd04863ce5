package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import de.prinovan.sliderwidget.ActChangeBrightness;
import de.prinovan.sliderwidget.R;

/**
 * Seek bar listener for the brightness dialog: every progress step is applied at once, and
 * releasing the bar saves, refreshes the widget and closes the activity.
 */
public final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	private ActChangeBrightness brightness;
	private TextView valueText;
	
	public BrightnessSeekListener (ActChangeBrightness host)
	{
		brightness = host;
		valueText = (TextView) brightness.findViewById(R.id.txtCurrentValue);
	}

	@Override
	public final void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
	{
		// fromUser is ignored, so progress set from code also changes the system brightness.
		ActChangeBrightness.setBrightnessPercent(brightness, progress);
		// The stored percent indexes percentToBrightness, so it must stay within that array's bounds.
		ActChangeBrightness.setSystemBrightness(brightness, SliderConstants.percentToBrightness[ActChangeBrightness.getBrightnessPercent(brightness)]);
		
		valueText.setText(ActChangeBrightness.getBrightnessPercent(brightness) + " %");
		

		ActChangeBrightness.invokeApplyWindowBrightness(brightness);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seek)
	{
		// Starting a drag leaves auto mode; the check skips the switch when brightness is already
		// manual.
		if (ActChangeBrightness.isAutoMode(brightness)) {
			ActChangeBrightness.invokeManualBrightness(brightness);
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seek)
	{
		// Saving happens once, when the drag ends, not on every step.
		ActChangeBrightness.invokeSaveBrightness(brightness);
		ActChangeBrightness.refreshWidget(brightness);
		ActChangeBrightness.getTracker(brightness).sendEvent("wgt_brightness", "SLIDER", "" + ActChangeBrightness.getBrightnessPercent(brightness), 1L);
		
		// Closing comes last, after the save and widget refresh.
		ActChangeBrightness.closeActivity(brightness);
	}
}
