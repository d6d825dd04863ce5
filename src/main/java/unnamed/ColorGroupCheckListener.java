/*
 * Handles a pick in the shared colour radio group. The chosen colour index is written to every
 * column's icon and stored index, applied to all columns, and the chooser is hidden. The shared
 * row is made clickable again, which undoes the steps in ApplySameColorClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.prinovan.sliderwidget.ActConfigurationColor;

public final class ColorGroupCheckListener implements
	RadioGroup.OnCheckedChangeListener {
    private ActConfigurationColor activity;

    public ColorGroupCheckListener(ActConfigurationColor activity) {
	this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {
	// The clearCheck call at the end fires this listener again with id -1, and that second call is
	// ignored here.
	if (id != -1) {
	    RadioButton button = (RadioButton) group.findViewById(id);
	    // The colour is the button's position in the group, so button order must match the rows of
	    // volumeIconsByColor and themeColorsBlack.
	    int colorIndex = group.indexOfChild(button);
	    for (int i = 0; i < ActConfigurationColor
		    .getColumnCount(this.activity); i++) {
		ActConfigurationColor.getColorButtons(this.activity)[i]
			.setImageResource(ActConfigurationColor.volumeIconsByColor[colorIndex][12]);
		ActConfigurationColor.getColorIndexArray(this.activity)[i] = colorIndex;
	    }
	    ActConfigurationColor.applyColorToAll(this.activity, colorIndex);
	    group.setVisibility(View.INVISIBLE);
	    ActConfigurationColor.getSameChooseLayout(this.activity)
		    .setBackgroundColor(ActConfigurationColor.themeColorsBlack[colorIndex]);
	    ActConfigurationColor.getSameLayout(this.activity).setClickable(true);
	    // Clearing the check lets the same colour be picked next time, because checking a button
	    // that is already checked raises no change event.
	    group.clearCheck();
	}
    }
}
