/*
 * Maps seek bar progress to ring volume. Progress minus one is stored, and the text shows the
 * number when it is positive, the vibrate label at 0 and the silence label below 0. Releasing the
 * bar reports the volume plus one to the tracker, cycles the ringer mode and closes the activity.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import de.prinovan.sliderwidget.ActChangeRing;
import de.prinovan.sliderwidget.R;

public final class RingSeekListener implements SeekBar.OnSeekBarChangeListener {
	private ActChangeRing ring;
	private TextView valueText;
	
	public RingSeekListener (ActChangeRing host)
	{
		ring = host;
		valueText = (TextView) ring.findViewById(R.id.txtCurrentValue);
	}

	@Override
	public final void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
	{
		// E.g. progress 0 stores -1 (silence), progress 1 stores 0 (vibrate) and progress 5 stores
		// 4.
		ActChangeRing.setRingVolume(ring, progress - 1);
		
		if (ActChangeRing.getRingVolume(ring) > 0) {
			valueText.setText("" + ActChangeRing.getRingVolume(ring));
		}
		else if (ActChangeRing.getRingVolume(ring) == 0) {
			valueText.setText(ring.getString(R.string.skb_title_ring_vibrate));
		}
		else {
			valueText.setText(ring.getString(R.string.skb_title_ring_silence));	
		}

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seek)
	{
		
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seek)
	{
		ActChangeRing.getTracker(ring).sendEvent("wgt_ring", "SLIDER", "" + (ActChangeRing.getRingVolume(ring)+1), 1L);
		
		ActChangeRing.invokeCycleRingerMode(ring);
		ActChangeRing.closeActivity(ring);
	}
}
