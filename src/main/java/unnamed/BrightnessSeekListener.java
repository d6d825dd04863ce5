/*
 * Drives screen brightness from a seek bar. Each progress change stores the percent, sets the
 * system brightness from the percentToBrightness table, shows the percent and applies it to the
 * window. A touch start leaves auto mode first, and a release saves, refreshes the widget, reports
 * the percent and closes the activity.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import de.prinovan.sliderwidget.ActChangeBrightness;
import de.prinovan.sliderwidget.R;

public final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	private ActChangeBrightness activity;
	private TextView valueText;
	
	public BrightnessSeekListener (ActChangeBrightness host)
	{
		activity = host;
		// The text view is looked up once here, so the activity's layout must already be set when
		// this listener is built.
		valueText = (TextView) activity.findViewById(R.id.txtCurrentValue);
	}

	@Override
	public final void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
	{
		ActChangeBrightness.setBrightnessPercent(activity, progress);
		// The stored percent indexes percentToBrightness, so it must stay within that array's bounds.
		ActChangeBrightness.setSystemBrightness(activity, SliderConstants.percentToBrightness[ActChangeBrightness.getBrightnessPercent(activity)]);
		
		valueText.setText(ActChangeBrightness.getBrightnessPercent(activity) + " %");
		

		ActChangeBrightness.invokeApplyWindowBrightness(activity);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seek)
	{
		if (ActChangeBrightness.isAutoMode(activity)) {
			ActChangeBrightness.invokeManualBrightness(activity);
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seek)
	{
		ActChangeBrightness.invokeSaveBrightness(activity);
		ActChangeBrightness.refreshWidget(activity);
		// The final percent is sent as the event label, with a value of 1.
		ActChangeBrightness.getTracker(activity).sendEvent("wgt_brightness", "SLIDER", "" + ActChangeBrightness.getBrightnessPercent(activity), 1L);
		
		ActChangeBrightness.closeActivity(activity);
	}
}
