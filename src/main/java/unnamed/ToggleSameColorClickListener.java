/*
 * Switches the colour screen between one shared colour and separate colours per position. When the
 * shared mode is off, it first calls applyColorToAll with -1 and then shows the shared-colour
 * view.
 */
package unnamed;

import android.view.View;

import de.prinovan.sliderwidget.ActConfigurationColor;

public final class ToggleSameColorClickListener implements View.OnClickListener {
    private ActConfigurationColor activity;

    public ToggleSameColorClickListener(ActConfigurationColor activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
	if (ActConfigurationColor.getColorSame(this.activity)) {
	    ActConfigurationColor.showIndependentColorsFor(this.activity);
	} else {
	    ActConfigurationColor.applyColorToAll(this.activity, -1);
	    ActConfigurationColor.showSameColorFor(this.activity);
	}
    }
}
