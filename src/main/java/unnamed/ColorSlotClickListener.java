/*
 * Click handler for the per-position colour rows. It finds the tapped row by comparing view ids
 * with the activity's place layouts. It then raises that position's radio group, makes the row
 * unclickable and enables the group so a colour can be picked.
 */
package unnamed;

import android.view.View;

import de.prinovan.sliderwidget.ActConfigurationColor;

public final class ColorSlotClickListener implements View.OnClickListener {
    private ActConfigurationColor activity;

    public ColorSlotClickListener(ActConfigurationColor activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
	int which;
	if (view.getId() == ActConfigurationColor.getPlaceLayouts(this.activity)[0].getId()) {
	    which = 0;
	} else if (view.getId() == ActConfigurationColor.getPlaceLayouts(this.activity)[1].getId()) {
	    which = 1;
	} else if (view.getId() == ActConfigurationColor.getPlaceLayouts(this.activity)[2].getId()) {
	    which = 2;
	} else if (view.getId() == ActConfigurationColor.getPlaceLayouts(this.activity)[3].getId()) {
	    which = 3;
	} else if (view.getId() == ActConfigurationColor.getPlaceLayouts(this.activity)[4].getId()) {
	    which = 4;
	} else {
	    // Rows 0 to 4 are matched by id, and any other view is treated as position 5.
	    which = 5;
	}
	ActConfigurationColor.getPlaceGroups(this.activity)[which].bringToFront();
	ActConfigurationColor.getPlaceLayouts(this.activity)[which].setClickable(false);
	ActConfigurationColor.setGroupEnabledFor(this.activity,
		ActConfigurationColor.getPlaceGroups(this.activity)[which], true);
    }
}
