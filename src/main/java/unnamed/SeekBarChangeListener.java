package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import de.prinovan.sliderwidget.ActChangeVolume;
import de.prinovan.sliderwidget.R;

/**
 * Maps bar progress onto the stream volume and its label; release applies it, refreshes the
 * widget and closes.
 */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	private ActChangeVolume volume;
	private TextView valueText;

	public SeekBarChangeListener (ActChangeVolume host)
	{
		volume = host;
		valueText = (TextView) volume.findViewById(R.id.txtCurrentValue);
	}

	@Override
	public final void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
	{
		ActChangeVolume.setVolume(volume, progress);
		valueText.setText("" + progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seek)
	{

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seek)
	{
		ActChangeVolume.applyVolumeOf(volume);
		ActChangeVolume.refreshWidget(volume);
		ActChangeVolume.getTracker(volume).sendEvent("wgt_" + SliderConstants.streamNames[ActChangeVolume.getCategory(volume)], "SLIDER", "" + ActChangeVolume.getVolume(volume), 1L);
		ActChangeVolume.closeActivity(volume);
	}
}
