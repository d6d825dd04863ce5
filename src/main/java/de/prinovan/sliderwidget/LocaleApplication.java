/*
 * Application that can force a user-chosen language for the whole app. onCreate reads the global
 * custom-language flag and the locale string. With "auto", or when the language already matches,
 * it leaves locale null. Otherwise it builds the Locale and applies it to the default locale and
 * to the base resources. onConfigurationChanged reapplies that stored locale to each new
 * configuration, and does nothing while locale is null.
 */
package de.prinovan.sliderwidget;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleApplication extends Application {

	private Locale locale = null;
	private boolean localeOverridden = false;

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);

		if (locale != null && localeOverridden) {
			config.locale = locale;
			Locale.setDefault(locale);
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences globalPrefs = getSharedPreferences(
				getString(R.string._sh_pref_global), Context.MODE_PRIVATE);
		
		System.out.println("::ON CREATE");
		
		if (globalPrefs.getBoolean(
				getString(R.string._sh_pref_name_cst_language), false)) {
			localeOverridden = true;
			Configuration config = getBaseContext().getResources().getConfiguration();

			String lang = globalPrefs.getString(
					getString(R.string._sh_pref_name_locale), "auto");
			// The current language is compared with the whole string, so a value like "pt-BR"
			// never equals "pt" and is always applied.
			if (!"auto".equals(lang)
					&& !config.locale.getLanguage().equals(lang)) {

				String[] l = null;

				// "pt-BR" splits into "pt" and "BR" and gives Locale("pt", "BR"); only the first
				// two parts are used. "de" gives Locale("de").
				if (lang.contains("-")) {
					l = lang.split("-");
					locale = new Locale(l[0], l[1]);
				} else {
					locale = new Locale(lang);
				}

				Locale.setDefault(locale);
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config,
						getBaseContext().getResources().getDisplayMetrics());
			}
		}
	}
}
