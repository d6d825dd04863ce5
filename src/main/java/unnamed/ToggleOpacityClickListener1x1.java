/*
 * Each click reads the current opacity flag from ActConfigurationColor_1x1 and sets it to the
 * opposite value, so repeated clicks alternate it.
 */
package unnamed;

import android.view.View;

import de.prinovan.sliderwidget.ActConfigurationColor_1x1;

public final class ToggleOpacityClickListener1x1 implements View.OnClickListener {
	private ActConfigurationColor_1x1 colorConfig;
	
	public ToggleOpacityClickListener1x1(ActConfigurationColor_1x1 host)
	{
		colorConfig = host;
	}
	
	@Override
	public final void onClick(View v)
	{	
		ActConfigurationColor_1x1.setOpacityFor(colorConfig, !ActConfigurationColor_1x1.isOpacityEnabled(colorConfig));
	}
}
