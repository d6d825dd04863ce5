/*
 * Reads the flag through isOpacity and writes its inverse through setOpacityFor, both static
 * helpers of the colour screen, so two clicks return to the start.
 */
package unnamed;

import android.view.View;

import de.prinovan.sliderwidget.ActConfigurationColor;

/**
 * Inverts the opacity setting on every click.
 */
public final class ToggleOpacityClickListener implements View.OnClickListener {
    private ActConfigurationColor activity;

    public ToggleOpacityClickListener(ActConfigurationColor activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
	ActConfigurationColor.setOpacityFor(this.activity,
		!ActConfigurationColor.isOpacity(this.activity));
    }
}
