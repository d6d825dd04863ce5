/*
 * Handles a colour pick in one of the per-position radio groups of the colour screen. The group's
 * view id is matched against the activity's place groups to find the position. The chosen colour
 * is then shown on that position's button and background, stored in the colour index array, saved
 * to preferences and sent as a tracker event. Saving a per-position colour also sets the
 * shared-colour preference to false. The group is then disabled and the position's layout made
 * clickable again, which reverses ColorSlotClickListener.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.prinovan.sliderwidget.ActConfigurationColor;
import de.prinovan.sliderwidget.R;

public final class ColorPositionCheckListener implements
	RadioGroup.OnCheckedChangeListener {
    private ActConfigurationColor activity;

    public ColorPositionCheckListener(ActConfigurationColor activity) {
	this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {
	if (id != -1) {
	    int which;
	    // Find which position the changed group belongs to
	    try {
		// Groups 0 to 4 are compared by id, and any other group falls to position 5. If reading
		// the groups throws, position 0 is used.
		if (group.getId() == ActConfigurationColor
			.getPlaceGroups(this.activity)[0].getId()) {
		    which = 0;
		} else if (group.getId() == ActConfigurationColor
			.getPlaceGroups(this.activity)[1].getId()) {
		    which = 1;
		} else if (group.getId() == ActConfigurationColor
			.getPlaceGroups(this.activity)[2].getId()) {
		    which = 2;
		} else if (group.getId() == ActConfigurationColor
			.getPlaceGroups(this.activity)[3].getId()) {
		    which = 3;
		} else if (group.getId() == ActConfigurationColor
			.getPlaceGroups(this.activity)[4].getId()) {
		    which = 4;
		} else {
		    which = 5;
		}
	    } catch (Exception e) {
		which = 0;
	    }
	    RadioButton button = (RadioButton) group.findViewById(id);
	    int colorIndex = group.indexOfChild(button);
	    ActConfigurationColor.getColorButtons(this.activity)[which]
		    .setImageResource(ActConfigurationColor.volumeIconsByColor[colorIndex][12]);
	    ActConfigurationColor.getColorIndexArray(this.activity)[which] = colorIndex;
	    // The preference key comes from colorCategoryNameIds indexed by the position's icon index,
	    // so the colour is stored for the item shown at that position. For example, if position 2
	    // shows icon index 4, the string for entry 4 is the key.
	    ActConfigurationColor
		    .getPrefsEditor(this.activity)
		    .putInt(this.activity.getString(
			    ActConfigurationColor.colorCategoryNameIds[ActConfigurationColor
				    .getIconIndices(this.activity)[which]]),
			    colorIndex);
	    ActConfigurationColor
		    .getPrefsEditor(this.activity)
		    .putBoolean(
			    this.activity
				    .getString(R.string._sh_pref_name_color_same),
			    false);
	    ActConfigurationColor.getPrefsEditor(this.activity).commit();
	    button.setClickable(false);
	    ActConfigurationColor.getPlaceColorLayouts(this.activity)[which]
		    .setBackgroundColor(ActConfigurationColor.themeColorsBlack[colorIndex]);
	    ActConfigurationColor.setGroupEnabledFor(this.activity, group, false);
	    ActConfigurationColor.getPlaceLayouts(this.activity)[which]
		    .setClickable(true);
	    group.clearCheck();
	    ActConfigurationColor.getTracker(this.activity).sendEvent(
		    "pref_color_"
			    + ActConfigurationColor.streamNames[ActConfigurationColor
				    .getIconIndices(this.activity)[which]],
		    ActConfigurationColor.colorNames[colorIndex], "", 1L);
	}
    }
}
