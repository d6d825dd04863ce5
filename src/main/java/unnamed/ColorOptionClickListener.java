/*
 * On click, raises the given radio group above its siblings, makes the layout stop taking clicks
 * and asks ActConfigurationColor_1x1 to enable that group.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import de.prinovan.sliderwidget.ActConfigurationColor_1x1;

public final class ColorOptionClickListener implements View.OnClickListener {
	private final RadioGroup group;
	private final RelativeLayout layout;
	
	private ActConfigurationColor_1x1 colorConfig;
	
	public ColorOptionClickListener(ActConfigurationColor_1x1 host, RadioGroup group, RelativeLayout layout)
	{
		colorConfig = host;
		this.group = group;
		this.layout = layout;
	}
	
	@Override
	public final void onClick(View view)
	{
		// bringToFront moves the group to the top of its parent, so it draws over the layout and
		// receives touches first.
		group.bringToFront();
		layout.setClickable(false);
		ActConfigurationColor_1x1.setGroupEnabledFor(colorConfig, group, true);
	}
}
