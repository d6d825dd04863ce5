/*
 * Click listener that, on each click, marks the ActLauncherIntro activity component disabled
 * through the given context's package manager; DONT_KILL_APP lets the running app keep going after
 * the change.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import de.prinovan.sliderwidget.ActLauncherIntro;
import de.prinovan.sliderwidget.ActWhatsNew;

public final class LauncherIntroDisabler implements View.OnClickListener {
	private final Context context;

	public LauncherIntroDisabler(ActWhatsNew activity, Context context){
		this.context=context;
	}

	@Override
	public final void onClick(View v) {
		context.getPackageManager().setComponentEnabledSetting(
				new ComponentName(context, ActLauncherIntro.class),
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 
				PackageManager.DONT_KILL_APP);
	}
}
