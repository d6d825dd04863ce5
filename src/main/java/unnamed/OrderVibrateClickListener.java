/*
 * On click, vibrates the device for 20 ms through the system Vibrator service and writes this
 * listener's category into slot 0 via setSlotCategory.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import de.prinovan.sliderwidget.ActConfigurationOrder;

public final class OrderVibrateClickListener implements View.OnClickListener {
	/**
	 * Fixed at construction, so every click writes the same category.
	 */
	private final int category;
	
	private ActConfigurationOrder order;

	public OrderVibrateClickListener(ActConfigurationOrder host, int category)
	{
		order = host;
		this.category = category;
	}

	@Override
	public final void onClick(View v)
	{
		Vibrator vibrator = (Vibrator) order.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(20);

		ActConfigurationOrder.setSlotCategory(order, 0, category);
	}
}
