/*
 * Click handler that opens the shared colour chooser on the colour screen: it raises the shared
 * radio group above the other views, makes the shared row unclickable while choosing, and enables
 * the group's buttons.
 */
package unnamed;

import android.view.View;

import de.prinovan.sliderwidget.ActConfigurationColor;

public final class ApplySameColorClickListener implements View.OnClickListener {
    private ActConfigurationColor activity;

    public ApplySameColorClickListener(ActConfigurationColor activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
	ActConfigurationColor.getSameGroup(this.activity).bringToFront();
	ActConfigurationColor.getSameLayout(this.activity).setClickable(false);
	ActConfigurationColor.setGroupEnabledFor(this.activity,
		ActConfigurationColor.getSameGroup(this.activity), true);
    }
}
