/*
 * Two phases: each progress change, also one not made by the user, stores the value on the
 * activity and shows it; only the release applies, refreshes, reports and closes.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import de.prinovan.sliderwidget.ActChangeVolume;
import de.prinovan.sliderwidget.R;

/**
 * Maps bar progress onto the stream volume and its label; release applies it, refreshes the
 * widget and closes.
 */
public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private ActChangeVolume activity;
	private TextView valueText;

	public VolumeSeekListener (ActChangeVolume host)
	{
		activity = host;
		// Looked up once, so the host's layout must already be set when this listener is built.
		valueText = (TextView) activity.findViewById(R.id.txtCurrentValue);
	}

	@Override
	public final void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
	{
		ActChangeVolume.setVolume(activity, progress);
		valueText.setText("" + progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seek)
	{

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seek)
	{
		ActChangeVolume.applyVolumeOf(activity);
		ActChangeVolume.refreshWidget(activity);
		// The category is "wgt_" plus the stream name at the activity's category index; the label
		// is the volume as text.
		ActChangeVolume.getTracker(activity).sendEvent("wgt_" + SliderConstants.streamNames[ActChangeVolume.getCategory(activity)], "SLIDER", "" + ActChangeVolume.getVolume(activity), 1L);
		ActChangeVolume.closeActivity(activity);
	}
}
