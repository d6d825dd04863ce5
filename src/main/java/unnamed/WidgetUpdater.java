/*
 * Redraws the app's slider widgets. Each constructor picks the scope: every widget of the four
 * provider sizes, one id, or an id array, all ending in updateWidget. For each id it opens that
 * widget's own preference file, named by a prefix string plus the id, inflates a 1 to 4 column
 * layout, binds a click PendingIntent to each place, paints each place's level icon from the
 * current brightness or stream volume, and pushes the result through AppWidgetManager. Both
 * per-place passes read the same place keys and the same SDK-based default table, so a place's
 * click target matches its icon.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.RemoteViews;

import de.prinovan.sliderwidget.ActChangeBrightness;
import de.prinovan.sliderwidget.ActChangeRing;
import de.prinovan.sliderwidget.ActChangeVolume;
import de.prinovan.sliderwidget.SliderWidget_1x1;
import de.prinovan.sliderwidget.SliderWidget_2x1;
import de.prinovan.sliderwidget.SliderWidget_3x1;
import de.prinovan.sliderwidget.SliderWidget_4x1;
import de.prinovan.sliderwidget.WaitToBrightness;
import de.prinovan.sliderwidget.WaitToRing;
import de.prinovan.sliderwidget.WaitToVolume;
import de.prinovan.sliderwidget.R;

/**
 * This class updates the layout of one or all existing instances of a widget
 * 
 *
 */
public final class WidgetUpdater implements SliderConstants {

	/**
	 * Creates new WidgetUpdater and updates all existing widgets
	 */
	public WidgetUpdater(Context context) {
		super();
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
		// Widgets are looked up per provider class, since each size registers its own ids; a size
		// with no placed widgets gives an empty array and updates nothing.
		int[] widgetIds1=widgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), SliderWidget_1x1.class.getName()));
		updateWidgets(context, widgetIds1);
		int[] widgetIds2=widgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), SliderWidget_2x1.class.getName()));
		updateWidgets(context, widgetIds2);
		int[] widgetIds3=widgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), SliderWidget_3x1.class.getName()));
		updateWidgets(context, widgetIds3);
		int[] widgetIds4=widgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), SliderWidget_4x1.class.getName()));
		updateWidgets(context, widgetIds4);
	}

	/**
	 *	Creates a new WidgetUpdater and updates the specific widget with id appWidgetId
	 */
	public WidgetUpdater(Context context, int appWidgetId){
		super();
		// Only this id is redrawn; other widgets keep their current views.
		updateWidget(context, appWidgetId);
	}

	/**
	 * Creates a new WidgetUpdater and updates the widgets specified by the array appWidgetIds
	 */
	public WidgetUpdater(Context context, int[] appWidgetIds) {
		super();
		updateWidgets(context, appWidgetIds);
	}

	/**
	 * Updates one specific widget with id appWidgetId
	 */
	private void updateWidget(Context context, int appWidgetId) {
		// Every branch of the switch below assigns views, so it is never null when click actions
		// and icons are applied.
		RemoteViews views = null;
		//get widgetmanager
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

		//get this widgets preference file
		SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string._sh_pref_instance)+appWidgetId, Context.MODE_PRIVATE);

		//inflate layout corresponding to settings from preference file
		switch (preferences.getInt(context.getString(R.string._widget_num_of_colums), 4)) {
		// The column count defaults to 4 when the widget has no stored value, and any other value
		// outside 1 to 4 also gets the 4x1 layout.
		case 1:
			views = new RemoteViews(context.getPackageName(), R.layout.widget_1x1);
			break;
		case 2:
			views = new RemoteViews(context.getPackageName(), R.layout.widget_2x1);
			break;
		case 3:
			views = new RemoteViews(context.getPackageName(), R.layout.widget_3x1);
			break;
		case 4:
			views = new RemoteViews(context.getPackageName(), R.layout.widget_4x1);
			break;
		default:  //fall back to the 4x1 layout
			views = new RemoteViews(context.getPackageName(), R.layout.widget_4x1);
		}

		//set listeners according to preferences
		applyClickActions(preferences, views, context, appWidgetId);

		//set icons according to preferences
		applyVolumeIcons(preferences, context, views, appWidgetId);

		//paint the widget
		widgetManager.updateAppWidget(appWidgetId, views);
	}

	/** 
	 * sets the icon at place i to a brightness slider icon in the given color
	 */
	private static void setBrightnessIcon(Context context, RemoteViews views, int color, int i) {
		ContentResolver cResolver = context.getContentResolver();
		// 125 is kept when the brightness setting is absent, because the exception is swallowed.
		// After clamping, the value indexes brightnessToPercent, whose result indexes
		// percentToLevel, which picks the level within volumeIconsByColor[color]; so
		// brightnessToPercent must cover indices 30 to 255.
		int currentBrightness=125;
		try {
			currentBrightness = Settings.System.getInt(cResolver,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
		}
		//clamp the brightness setting to the range 30 to 255
		if (currentBrightness > 255) currentBrightness = 255;
		else if (currentBrightness < 30) currentBrightness = 30;
		//use the according icon
		views.setImageViewResource(buttonIds[i], volumeIconsByColor[color][percentToLevel[brightnessToPercent[currentBrightness]]]);

		//use the auto-icon if properly needed
		if (Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE, 
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			// The mode lookup defaults to automatic, so a device without the mode setting shows
			// the automatic brightness icon.
			views.setImageViewResource(buttonIconIds[i], R.drawable.slr_btn_brightness_auto);
		}

		else views.setImageViewResource(buttonIconIds[i], R.drawable.slr_btn_brightness);

		// Brightness places never show the linked indicator, so it is hidden explicitly.
		views.setViewVisibility(indicatorLayoutIds[i], View.INVISIBLE);
	}

	/**
	 * Update all widgets specified by ids widgetIds
	 */
	private void updateWidgets(Context context, int[] widgetIds) {
		// An empty array updates nothing; each id is redrawn fully and independently.
		for (int id : widgetIds) {
			updateWidget(context, id);
		}
	}

	/**
	 * Chooses volume icons according to volume and preference settings and applies them to the corresponding place
	 */
	private void applyVolumeIcons(SharedPreferences preferences, Context context, RemoteViews views, int appWidgetId) {
		// The audio manager supplies the current and maximum volume of each stream and the ringer
		// mode read below.
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		// The SDK level picks both the default stream per place and the default colour:
		// defaultPlaceCategories with colour 1 from API 11, else legacyPlaceCategories with colour 0.
		// applyClickActions must pick the same table so clicks match icons.
		int[] defaultCategories = legacyPlaceCategories;
		// The default colour indexes the first dimension of volumeIconsByColor for any category
		// whose colour preference is unset.
		int default_color = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			defaultCategories = defaultPlaceCategories;
			default_color = 1;
		}

		// columnCounts is indexed by the column count and gives the number of places painted.
		int num_of_columns = preferences.getInt(context.getString(R.string._widget_num_of_colums), 4);
		// One colour per category number 0 to 6, read through colorCategoryNameIds, so colors[c]
		// is the colour for category c in the switch below.
		int[] colors = new int[7];

		//get colors for the categories audio stream
		for (int j = 0; j < 7; j++) {
			colors[j] = preferences.getInt(context.getString(colorCategoryNameIds[j]), default_color);
		}

		//paint every used place according to user-preferred audio stream
		for (int i = 0; i < columnCounts[num_of_columns]; i++) {

			// The stream shown at place i; an unset place falls back to defaultCategories[i].
			int iconstream=preferences.getInt(context.getString(placeNameIds[i]), defaultCategories[i]);
			// Category numbers: 0 brightness, 1 ring, 2 media, 3 notification, 4 voice call, 5
			// alarm, 6 system; any other stored number is drawn as brightness.
			switch (iconstream) {
			//apply icons and indicators for each stream

			case 0: // brightness
				setBrightnessIcon(context, views, colors[0], i);
				break;

			case 1: // ring
				// The icon level scales the stream volume to 0..20 and truncates: ring volume 5 of
				// max 7 gives 5 * 20/7 = 14.28, so level 14, and full volume gives 20, so each
				// colour row needs 21 icons. The media, notification, voice call, alarm and system
				// cases below use the same scaling.
				views.setImageViewResource(buttonIds[i], volumeIconsByColor[colors[1]][
				                                                                       (int) (audioManager.getStreamVolume(AudioManager.STREAM_RING) * (20.0/audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)))
				                                                                       ]);
				// The small icon tracks the ringer mode: normal, vibrate, and any other mode is
				// shown as silent.
				if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
					views.setImageViewResource(buttonIconIds[i], R.drawable.slr_btn_ring);
				}
				else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
					views.setImageViewResource(buttonIconIds[i], R.drawable.slr_btn_ring_vibrate);
				}
				else {
					views.setImageViewResource(buttonIconIds[i], R.drawable.slr_btn_ring_silence);
				}
				// The linked indicator needs both this preference and the system flag read below.
				boolean ipref_ring_notif = preferences.getBoolean(context.getString(R.string._sh_pref_name_indicator_cnt_ring_notif), false);
				if (ipref_ring_notif) {
					//linked indicator
					//get notifications_unified-flag directly from settings
					int unified = 0;
					// The notifications_use_ring_volume flag is read only below API 11; from API
					// 11 unified stays 0, so the indicator is always hidden there.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						unified = Settings.System.getInt(context.getContentResolver(), "notifications_use_ring_volume", 0);
					}
					//show linked indicator if it is demanded and the flag set
					if (unified == 1) {
						views.setViewVisibility(indicatorLayoutIds[i], View.VISIBLE);	
					}
					else views.setViewVisibility(indicatorLayoutIds[i], View.INVISIBLE);	
				}
				else views.setViewVisibility(indicatorLayoutIds[i], View.INVISIBLE);

				break;

			case 2: // media
				views.setImageViewResource(buttonIds[i], volumeIconsByColor[colors[2]][
				                                                                       (int) (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * (20.0/audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)))
				                                                                       ]);
				views.setImageViewResource(buttonIconIds[i], R.drawable.slr_btn_media);
				// Media, voice call, alarm and system places never show the linked indicator.
				views.setViewVisibility(indicatorLayoutIds[i], View.INVISIBLE);	
				break;

			case 3: // notification
				views.setImageViewResource(buttonIds[i], volumeIconsByColor[colors[3]][
				                                                                       (int) (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) * (20.0/audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)))
				                                                                       ]);
				views.setImageViewResource(buttonIconIds[i], R.drawable.slr_btn_notification);
				// The notification place uses the same indicator preference key as ring, so the
				// one setting governs both places.
				boolean ipref_notif_ring = preferences.getBoolean(context.getString(R.string._sh_pref_name_indicator_cnt_ring_notif), false);
				if (ipref_notif_ring) {
					//linked indicator
					//get notifications_unified-flag directly from settings
					int unified = 0;
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						unified = Settings.System.getInt(context.getContentResolver(), "notifications_use_ring_volume", 0);
					}
					//show linked indicator if it is demanded and the flag set
					if (unified == 1) {
						views.setViewVisibility(indicatorLayoutIds[i], View.VISIBLE);	
					}
					else views.setViewVisibility(indicatorLayoutIds[i], View.INVISIBLE);	
				}
				else views.setViewVisibility(indicatorLayoutIds[i], View.INVISIBLE);	
				break;

			case 4: // voice call
				views.setImageViewResource(buttonIds[i], volumeIconsByColor[colors[4]][
				                                                                       (int) (audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) * (20.0/audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)))
				                                                                       ]);
				views.setImageViewResource(buttonIconIds[i], R.drawable.slr_btn_voice_call);
				views.setViewVisibility(indicatorLayoutIds[i], View.INVISIBLE);
				break;

			case 5: // alarm
				views.setImageViewResource(buttonIds[i], volumeIconsByColor[colors[5]][
				                                                                       (int) (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) * (20.0/audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)))
				                                                                       ]);
				views.setImageViewResource(buttonIconIds[i], R.drawable.slr_btn_alarm);
				views.setViewVisibility(indicatorLayoutIds[i], View.INVISIBLE);	
				break;

			case 6: // system
				views.setImageViewResource(buttonIds[i], volumeIconsByColor[colors[6]][
				                                                                       (int) (audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) * (20.0/audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM)))
				                                                                       ]);
				views.setImageViewResource(buttonIconIds[i], R.drawable.slr_btn_system);
				views.setViewVisibility(indicatorLayoutIds[i], View.INVISIBLE);	
				break;

			default:
				// Unknown categories draw as brightness, matching the brightness click intent that
				// applyClickActions binds in its default case.
				setBrightnessIcon(context, views, colors[0], i);
			}

		}
		// The loading text is hidden once all places have been painted into views.
		views.setViewVisibility(R.id.txt_loading, View.INVISIBLE);
	}

	/** 
	 * act position i as a brightness changer
	 */
	private static void bindBrightnessClickIntent(SharedPreferences preferences, Context context, RemoteViews views, int appWidgetId, int place) {
		Intent brightness;
		// Toggle-click mode sends the click to WaitToBrightness instead of straight to
		// ActChangeBrightness; BrightnessLauncher finishes such a waiter and opens
		// ActChangeBrightness with the same appwidget_id extra.
		if (preferences.getBoolean(context.getString(R.string._sh_pref_name_toggleclick_brightness), false)) {
			brightness = new Intent(context, WaitToBrightness.class);
		}
		else brightness = new Intent(context, ActChangeBrightness.class);
		brightness.putExtra("appwidget_id", appWidgetId);
		// PendingIntents are matched by their intent without extras but with its data, and every
		// request code here is 0, so a data URI unique per place and widget keeps each button's
		// intent apart; place 2 of widget 17 gives uri::brightness217. Without it
		// FLAG_CANCEL_CURRENT would cancel other buttons' intents.
		brightness.setData(Uri.parse("uri::brightness"+place+appWidgetId));
		// FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent so the new extras, read
		// from current preferences, take effect.
		PendingIntent pen = PendingIntent.getActivity(context, 0, brightness, PendingIntent.FLAG_CANCEL_CURRENT);
		views.setOnClickPendingIntent(buttonIconIds[place], pen);
	}


	/**
	 * Assigns intents to the actions specified in the preferences
	 */
	private  void applyClickActions(SharedPreferences preferences, RemoteViews views, Context context, int appWidgetId) {

		// Defaults must use the same SDK-based table as applyVolumeIcons, or an unset place would
		// open a different control than its icon shows.
		int[] defaultCategories = legacyPlaceCategories;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			defaultCategories = defaultPlaceCategories;
		}
		int num_of_columns = preferences.getInt(context.getString(R.string._widget_num_of_colums), 4);

		Intent ring;
		Intent volume;
		PendingIntent pen;

		// The place count comes from columnCounts by column count, as in applyVolumeIcons.
		for (int i = 0; i < columnCounts[num_of_columns]; i++) {
			//paint every used place according to user-preferred audio stream
			int iconstream=preferences.getInt(context.getString(placeNameIds[i]), defaultCategories[i]);

			// Each category binds one click: ring goes to the ring activities, brightness to
			// bindBrightnessClickIntent, and the other streams to the volume activities with that
			// category number and a title string.
			switch (iconstream) {
			//apply icons and indicators for each stream

			case 0: // brightness
				bindBrightnessClickIntent(preferences, context, views, appWidgetId, i);
				break;

			case 1: // ring

				// As for brightness, the toggle-click preference swaps the direct change activity
				// for its waiting activity; every stream case below does the same with its own
				// preference key.
				if (preferences.getBoolean(context.getString(R.string._sh_pref_name_toggleclick_ring), false)) {
					ring = new Intent(context, WaitToRing.class);
				}
				else ring = new Intent(context, ActChangeRing.class);
				ring.putExtra("appwidget_id", appWidgetId);
				ring.setData(Uri.parse("uri::ring"+i+appWidgetId));
				pen = PendingIntent.getActivity(context, 0, ring, PendingIntent.FLAG_CANCEL_CURRENT);
				views.setOnClickPendingIntent(buttonIconIds[i], pen);
				break;

			case 2: // media
				if (preferences.getBoolean(context.getString(R.string._sh_pref_name_toggleclick_media), false)) {
					volume = new Intent(context, WaitToVolume.class);
				}
				else volume = new Intent(context, ActChangeVolume.class);
				// The category extra repeats the case number; VolumeLauncher forwards category,
				// txtResource and appwidget_id from a WaitToVolume to ActChangeVolume.
				volume.putExtra("category", 2);
				volume.putExtra("appwidget_id", appWidgetId);
				volume.putExtra("txtResource", R.string.skb_title_music);
				volume.setData(Uri.parse("uri::media"+i+appWidgetId));
				pen = PendingIntent.getActivity(context, 0, volume, PendingIntent.FLAG_CANCEL_CURRENT);
				views.setOnClickPendingIntent(buttonIconIds[i], pen);
				break;

			case 3: // notification
				//get notification-linked-flag
				int unified = 0;
				// Only below API 11 can the notification place follow the system's unified ring
				// flag; from API 11 unified stays 0 and it always opens the volume control for
				// category 3.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					unified = Settings.System.getInt(context.getContentResolver(), "notifications_use_ring_volume", 0);
				}

				if (unified == 1) {
					if (preferences.getBoolean(context.getString(R.string._sh_pref_name_toggleclick_notification), false)) {
						ring = new Intent(context, WaitToRing.class);
					}
					else ring = new Intent(context, ActChangeRing.class);
					ring.putExtra("appwidget_id", appWidgetId);
					// When notification volume follows ring volume, the notification place opens
					// the ring control with linked set; RingLauncher forwards linked only when it
					// is true.
					ring.putExtra("linked", true);
					// A separate data prefix keeps this intent apart from a ring place's intent on
					// the same widget.
					ring.setData(Uri.parse("uri::notification_uses_ring"+i+appWidgetId));
					pen = PendingIntent.getActivity(context, 0, ring, PendingIntent.FLAG_CANCEL_CURRENT);
					views.setOnClickPendingIntent(buttonIconIds[i], pen);
				}

				else {
					if (preferences.getBoolean(context.getString(R.string._sh_pref_name_toggleclick_notification), false)) {
						volume = new Intent(context, WaitToVolume.class);
					}
					else volume = new Intent(context, ActChangeVolume.class);
					volume.putExtra("category", 3);
					volume.putExtra("appwidget_id", appWidgetId);
					volume.putExtra("txtResource", R.string.skb_title_notification);
					volume.setData(Uri.parse("uri::notification"+i+appWidgetId));
					pen = PendingIntent.getActivity(context, 0, volume, PendingIntent.FLAG_CANCEL_CURRENT);
					views.setOnClickPendingIntent(buttonIconIds[i], pen);
				}
				break;

			case 4: // voice call
				if (preferences.getBoolean(context.getString(R.string._sh_pref_name_toggleclick_voice_call), false)) {
					volume = new Intent(context, WaitToVolume.class);
				}
				else volume = new Intent(context, ActChangeVolume.class);
				volume.putExtra("category", 4);
				volume.putExtra("appwidget_id", appWidgetId);
				volume.putExtra("txtResource", R.string.skb_title_voice_call);
				volume.setData(Uri.parse("uri::voice_call"+i+appWidgetId));
				pen = PendingIntent.getActivity(context, 0, volume, PendingIntent.FLAG_CANCEL_CURRENT);
				views.setOnClickPendingIntent(buttonIconIds[i], pen);
				break;

			case 5: // alarm
				if (preferences.getBoolean(context.getString(R.string._sh_pref_name_toggleclick_alarm), false)) {
					volume = new Intent(context, WaitToVolume.class);
				}
				else volume = new Intent(context, ActChangeVolume.class);
				volume.putExtra("category", 5);
				volume.putExtra("txtResource", R.string.skb_title_alarm);
				volume.putExtra("appwidget_id", appWidgetId);
				volume.setData(Uri.parse("uri::alarm"+i+appWidgetId));
				pen = PendingIntent.getActivity(context, 0, volume, PendingIntent.FLAG_CANCEL_CURRENT);
				views.setOnClickPendingIntent(buttonIconIds[i], pen);
				break;

			case 6: // system
				if (preferences.getBoolean(context.getString(R.string._sh_pref_name_toggleclick_system), false)) {
					volume = new Intent(context, WaitToVolume.class);
				}
				else volume = new Intent(context, ActChangeVolume.class);
				volume.putExtra("category", 6);
				volume.putExtra("appwidget_id", appWidgetId);
				volume.putExtra("txtResource", R.string.skb_title_system);
				volume.setData(Uri.parse("uri::system"+i+appWidgetId));
				pen = PendingIntent.getActivity(context, 0, volume, PendingIntent.FLAG_CANCEL_CURRENT);
				views.setOnClickPendingIntent(buttonIconIds[i], pen);
				break;

			default: // place brightness intent at this place
				bindBrightnessClickIntent(preferences, context, views, appWidgetId, i);
			}
		}

		// The background opacity preference set to true swaps the dark background drawable for
		// R.drawable.empty.
		if (preferences.getBoolean(context.getString(R.string._sh_pref_name_background_opacity), false))
			views.setImageViewResource(R.id.lyt_widget_background, R.drawable.empty);
		else views.setImageViewResource(R.id.lyt_widget_background, R.drawable.appwidget_dark_bg);
				
	}
}
