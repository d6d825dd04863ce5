/*
 * Handles a colour pick on the single-column colour screen. The chosen button's position becomes
 * the activity's colour index and the colour is applied. The chooser is then hidden and disabled,
 * and the layout passed in is made clickable again so it can reopen the chooser.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.prinovan.sliderwidget.ActConfigurationColor_1x1;

public final class ColorGroupCheckListener1x1 implements
	RadioGroup.OnCheckedChangeListener {
    private ActConfigurationColor_1x1 activity;
    private final RelativeLayout layout;
    private final RadioGroup group;

    public ColorGroupCheckListener1x1(ActConfigurationColor_1x1 activity,
	    RelativeLayout layout, RadioGroup group) {
	this.activity = activity;
	this.layout = layout;
	this.group = group;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {
	if (id != -1) {
	    RadioButton button = (RadioButton) group.findViewById(id);
	    // A button that is not a direct child of the group gives -1. In that case a short message
	    // is shown and setColorIndex is skipped, but the hide-and-apply steps below still run.
	    if (group.indexOfChild(button) != -1) {
		ActConfigurationColor_1x1.setColorIndex(this.activity,
			group.indexOfChild(button));
	    } else {
		Toast.makeText(this.activity, "sorry an error occured",
			Toast.LENGTH_SHORT).show();
	    }
	    group.setVisibility(View.INVISIBLE);
	    ActConfigurationColor_1x1.applyColorFor(this.activity);
	    this.layout.setClickable(true);
	    // This disables the group given to the constructor, not the group passed to this callback.
	    ActConfigurationColor_1x1.setGroupEnabledFor(this.activity,
		    this.group, false);
	    group.clearCheck();
	}
    }
}
