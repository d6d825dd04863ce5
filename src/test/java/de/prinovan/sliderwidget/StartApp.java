package de.prinovan.sliderwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.AnalyticsCollector;
import unnamed.SliderConstants;

/**
 * Starts the app in its host: Robolectric places one widget of each size through the
 * AppWidgetManager, the start prints what each place shows and where its click leads, then opens
 * the launcher entry and the settings of the last widget, whose analytics events reach the
 * stand-in collector from stubs/. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp implements SliderConstants {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AnalyticsCollector collector = new AnalyticsCollector();
		collector.start(URI.create(app.getString(R.string.__analytics_url)).getPort());
		int id = 0;
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		@SuppressWarnings("unchecked")
		Class<? extends AppWidgetProvider>[] providers = new Class[] { SliderWidget_1x1.class, SliderWidget_2x1.class, SliderWidget_3x1.class, SliderWidget_4x1.class };
		int[] layouts = { R.layout.widget_1x1, R.layout.widget_2x1, R.layout.widget_3x1, R.layout.widget_4x1 };
		for (int size = 0; size < providers.length; size++) {
			id = widgets.createWidget(providers[size], layouts[size]);
			View widget = widgets.getViewFor(id);
			System.out.println(providers[size].getSimpleName() + ", widget " + id + ":");
			for (int place = 0; place < buttonIds.length && widget.findViewById(buttonIds[place]) != null; place++) {
				View icon = widget.findViewById(buttonIconIds[place]);
				icon.performClick();
				Intent click = shadowOf(app).getNextStartedActivity();
				System.out.println("  place " + (place + 1) + " shows " + shown(app, widget.findViewById(buttonIds[place]))
						+ " + " + shown(app, icon) + ", click opens " + click.getComponent().getShortClassName()
						+ " " + click.getExtras());
			}
		}
		Activity launcher = Robolectric.buildActivity(ActLauncherIntro.class).setup().get();
		System.out.println("launcher entry opens " + shadowOf(launcher).getNextStartedActivity().getComponent().getShortClassName());
		Robolectric.buildActivity(ActConfiguration.class, new Intent(app, ActConfiguration.class).putExtra("appwidget_id", id))
				.setup().pause().stop().destroy();
		Thread.sleep(2000);
		collector.stop();
	}

	private static String shown(Application app, View view) {
		return app.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
	}
}
