/*
 * Static lookup tables for a slider widget, tied together only by shared index order, so one
 * category or color index picks a stream, label, drawable and name from several arrays at once.
 * Category tables hold seven entries in the order brightness, ring, media, notification, voice
 * call, alarm, system. Color tables hold seven entries in colorNames order, and button and place
 * tables hold six. The three tables at the end convert between percent, a 30..255 brightness value
 * and a 0..20 icon level. Reordering or inserting into one table without its partners breaks these
 * pairings.
 */
package unnamed;

import android.media.AudioManager;

import de.prinovan.sliderwidget.R;

/**
 * Interface fields are implicitly public static final, but the arrays themselves are shared, so
 * writing an element changes it for every reader. percentToBrightness[p] equals round(30 + 2.25 ×
 * p); for example, p = 50 gives 142.5, which rounds to 143. brightnessToPercent[b] equals round((b
 * − 30) / 2.25) and is 0 for every b below 30, so 143 maps back to 50. Its 256 entries accept any
 * value from 0 to 255.
 */
public interface SliderConstants {
	/**
	 * Seven ARGB colors, index-aligned with colorNames.
	 */
	public static final int[] themeColorsGrey = { 0xff40ab37, 0xff33b5e5, 0xffffcc00, 0xffe94848, 0xffff9628, 0xffeeeeee,
			0xffa0a0a0

	};

	/**
	 * Identical to themeColorsGrey except for index 6, so lookups for color indices 0..5 give the
	 * same result from either array.
	 */
	public static final int[] themeColorsBlack = { 0xff40ab37, 0xff33b5e5, 0xffffcc00, 0xffe94848, 0xffff9628, 0xffeeeeee,
			0xff000000

	};

	/**
	 * Five options; the largest, 6, equals the number of entries in buttonIds, indicatorLayoutIds
	 * and the place tables.
	 */
	public static final int[] columnCounts = new int[] { 0, 1, 2, 4, 6 };

	/**
	 * Six category indices, one per place; each value indexes the seven-entry category tables, so
	 * 3 selects notification. Category 4 (voice call) is absent from this set.
	 */
	public static final int[] legacyPlaceCategories = new int[] { 0, 1, 2, 3, 5, 6 };

	/**
	 * Differs from legacyPlaceCategories only in the fourth place, which holds 4 (voice call)
	 * instead of 3 (notification).
	 */
	public static final int[] defaultPlaceCategories = new int[] { 0, 1, 2, 4, 5, 6 };

	/**
	 * Entry 0 is -1, not an AudioManager stream constant, and lines up with "brightness" in
	 * streamNames, so -1 marks the one category that has no volume stream.
	 */
	public static final int[] categoryStreams = new int[] { -1, AudioManager.STREAM_RING, AudioManager.STREAM_MUSIC,
			AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_ALARM,
			AudioManager.STREAM_SYSTEM };

	/**
	 * Category keys in categoryStreams order, so streamNames[2] is "media" while
	 * categoryStreams[2] is STREAM_MUSIC.
	 */
	public static final String[] streamNames = new String[] { "brightness", "ring", "media", "notification",
			"voice_call", "alarm", "system" };

	/**
	 * One color index selects the matching entry here, in the theme color arrays,
	 * colorCategoryNameIds, skbarColorThemeIds and volumeIconsByColor.
	 */
	public static final String[] colorNames = new String[] { "green", "blue", "yellow", "red", "orange", "white",
			"black" };

	/**
	 * One label per place, index-aligned with the six entries of the place category arrays and of
	 * buttonIds.
	 */
	public static final int[] placeNameIds = new int[] { R.string._sh_pref_name_cat_place_1,
			R.string._sh_pref_name_cat_place_2, R.string._sh_pref_name_cat_place_3, R.string._sh_pref_name_cat_place_4,
			R.string._sh_pref_name_cat_place_5, R.string._sh_pref_name_cat_place_6

	};

	/**
	 * Seven labels in colorNames order.
	 */
	public static final int[] colorCategoryNameIds = new int[] { R.string._sh_pref_name_color_cat_1,
			R.string._sh_pref_name_color_cat_2, R.string._sh_pref_name_color_cat_3, R.string._sh_pref_name_color_cat_4,
			R.string._sh_pref_name_color_cat_5, R.string._sh_pref_name_color_cat_6, R.string._sh_pref_name_color_cat_7

	};

	/**
	 * Seven labels in category order, so a value taken from a place category array can index this
	 * array directly.
	 */
	public static final int[] streamCategoryNameIds = new int[] { R.string.cat_brightness, R.string.cat_ring,
			R.string.cat_media, R.string.cat_notification, R.string.cat_voice_call, R.string.cat_alarm,
			R.string.cat_system

	};

	/**
	 * Seven drawables in colorNames order.
	 */
	public static final int[] skbarColorThemeIds = new int[] { R.drawable.skbar_color_theme_1,
			R.drawable.skbar_color_theme_2, R.drawable.skbar_color_theme_3, R.drawable.skbar_color_theme_4,
			R.drawable.skbar_color_theme_5, R.drawable.skbar_color_theme_6, R.drawable.skbar_color_theme_7

	};

	/**
	 * Each icon array has 21 entries. Index 0 is vol_0, shared by every color, and indices 1..20
	 * are that color's levels, so any percentToLevel result (0..20) stays in range.
	 * percentToLevel[p] is p / 5 rounded to the nearest integer; for example, p = 48 gives 9.6,
	 * which becomes level 10, and p from 0 to 2 gives 0.
	 */
	public static final int[] blueVolumeIcons = new int[] { R.drawable.vol_0, R.drawable.vol_blue_ics_1,
			R.drawable.vol_blue_ics_2, R.drawable.vol_blue_ics_3, R.drawable.vol_blue_ics_4, R.drawable.vol_blue_ics_5,
			R.drawable.vol_blue_ics_6, R.drawable.vol_blue_ics_7, R.drawable.vol_blue_ics_8, R.drawable.vol_blue_ics_9,
			R.drawable.vol_blue_ics_10, R.drawable.vol_blue_ics_11, R.drawable.vol_blue_ics_12,
			R.drawable.vol_blue_ics_13, R.drawable.vol_blue_ics_14, R.drawable.vol_blue_ics_15,
			R.drawable.vol_blue_ics_16, R.drawable.vol_blue_ics_17, R.drawable.vol_blue_ics_18,
			R.drawable.vol_blue_ics_19, R.drawable.vol_blue_ics_20

	};

	public static final int[] greenVolumeIcons = new int[] { R.drawable.vol_0, R.drawable.vol_green_1,
			R.drawable.vol_green_2, R.drawable.vol_green_3, R.drawable.vol_green_4, R.drawable.vol_green_5,
			R.drawable.vol_green_6, R.drawable.vol_green_7, R.drawable.vol_green_8, R.drawable.vol_green_9,
			R.drawable.vol_green_10, R.drawable.vol_green_11, R.drawable.vol_green_12, R.drawable.vol_green_13,
			R.drawable.vol_green_14, R.drawable.vol_green_15, R.drawable.vol_green_16, R.drawable.vol_green_17,
			R.drawable.vol_green_18, R.drawable.vol_green_19, R.drawable.vol_green_20

	};

	public static final int[] yellowVolumeIcons = new int[] { R.drawable.vol_0, R.drawable.vol_yellow_1,
			R.drawable.vol_yellow_2, R.drawable.vol_yellow_3, R.drawable.vol_yellow_4, R.drawable.vol_yellow_5,
			R.drawable.vol_yellow_6, R.drawable.vol_yellow_7, R.drawable.vol_yellow_8, R.drawable.vol_yellow_9,
			R.drawable.vol_yellow_10, R.drawable.vol_yellow_11, R.drawable.vol_yellow_12, R.drawable.vol_yellow_13,
			R.drawable.vol_yellow_14, R.drawable.vol_yellow_15, R.drawable.vol_yellow_16, R.drawable.vol_yellow_17,
			R.drawable.vol_yellow_18, R.drawable.vol_yellow_19, R.drawable.vol_yellow_20

	};

	public static final int[] redVolumeIcons = new int[] { R.drawable.vol_0, R.drawable.vol_red_1, R.drawable.vol_red_2,
			R.drawable.vol_red_3, R.drawable.vol_red_4, R.drawable.vol_red_5, R.drawable.vol_red_6,
			R.drawable.vol_red_7, R.drawable.vol_red_8, R.drawable.vol_red_9, R.drawable.vol_red_10,
			R.drawable.vol_red_11, R.drawable.vol_red_12, R.drawable.vol_red_13, R.drawable.vol_red_14,
			R.drawable.vol_red_15, R.drawable.vol_red_16, R.drawable.vol_red_17, R.drawable.vol_red_18,
			R.drawable.vol_red_19, R.drawable.vol_red_20

	};

	public static final int[] orangeVolumeIcons = new int[] { R.drawable.vol_0, R.drawable.vol_orange_1,
			R.drawable.vol_orange_2, R.drawable.vol_orange_3, R.drawable.vol_orange_4, R.drawable.vol_orange_5,
			R.drawable.vol_orange_6, R.drawable.vol_orange_7, R.drawable.vol_orange_8, R.drawable.vol_orange_9,
			R.drawable.vol_orange_10, R.drawable.vol_orange_11, R.drawable.vol_orange_12, R.drawable.vol_orange_13,
			R.drawable.vol_orange_14, R.drawable.vol_orange_15, R.drawable.vol_orange_16, R.drawable.vol_orange_17,
			R.drawable.vol_orange_18, R.drawable.vol_orange_19, R.drawable.vol_orange_20

	};

	public static final int[] whiteVolumeIcons = new int[] { R.drawable.vol_0, R.drawable.vol_white_1,
			R.drawable.vol_white_2, R.drawable.vol_white_3, R.drawable.vol_white_4, R.drawable.vol_white_5,
			R.drawable.vol_white_6, R.drawable.vol_white_7, R.drawable.vol_white_8, R.drawable.vol_white_9,
			R.drawable.vol_white_10, R.drawable.vol_white_11, R.drawable.vol_white_12, R.drawable.vol_white_13,
			R.drawable.vol_white_14, R.drawable.vol_white_15, R.drawable.vol_white_16, R.drawable.vol_white_17,
			R.drawable.vol_white_18, R.drawable.vol_white_19, R.drawable.vol_white_20

	};

	/**
	 * Last of the seven icon sets, matching colorNames index 6.
	 */
	public static final int[] blackVolumeIcons = new int[] { R.drawable.vol_0, R.drawable.vol_black_1,
			R.drawable.vol_black_2, R.drawable.vol_black_3, R.drawable.vol_black_4, R.drawable.vol_black_5,
			R.drawable.vol_black_6, R.drawable.vol_black_7, R.drawable.vol_black_8, R.drawable.vol_black_9,
			R.drawable.vol_black_10, R.drawable.vol_black_11, R.drawable.vol_black_12, R.drawable.vol_black_13,
			R.drawable.vol_black_14, R.drawable.vol_black_15, R.drawable.vol_black_16, R.drawable.vol_black_17,
			R.drawable.vol_black_18, R.drawable.vol_black_19, R.drawable.vol_black_20

	};

	/**
	 * Ordered by colorNames, not by the declaration order above, so index 0 is green and index 1
	 * is blue. volumeIconsByColor[color][level] gives the icon for a color index and a level from
	 * 0 to 20.
	 */
	public static final int[][] volumeIconsByColor = new int[][] { greenVolumeIcons, blueVolumeIcons, yellowVolumeIcons,
			redVolumeIcons, orangeVolumeIcons, whiteVolumeIcons, blackVolumeIcons };

	/**
	 * Six view ids, one per place, paired by index with buttonIconIds and indicatorLayoutIds.
	 */
	public static final int[] buttonIds = new int[] { R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
			R.id.btn_6

	};

	public static final int[] buttonIconIds = new int[] { R.id.btn_1_icon, R.id.btn_2_icon, R.id.btn_3_icon,
			R.id.btn_4_icon, R.id.btn_5_icon, R.id.btn_6_icon

	};

	public static final int[] indicatorLayoutIds = new int[] { R.id.lyt_indicator_1, R.id.lyt_indicator_2,
			R.id.lyt_indicator_3, R.id.lyt_indicator_4, R.id.lyt_indicator_5, R.id.lyt_indicator_6

	};

	/**
	 * Seven backgrounds in category order; the trailing comma adds no element.
	 */
	public static final int[] buttonBackgroundIds = new int[] {
		
	R.drawable.btn_brightness, R.drawable.btn_ring, R.drawable.btn_media, R.drawable.btn_notification, R.drawable.btn_voice_call, R.drawable.btn_alarm, R.drawable.btn_system,

	};

	/**
	 * Seven grey icons in category order; index 0 is the manual-brightness icon, matching category
	 * 0.
	 */
	public static final int[] iconGreyIds = new int[] { R.drawable.icon_brightness_manual_grey, R.drawable.icon_ring_grey, R.drawable.icon_media_grey,
			R.drawable.icon_notification_grey, R.drawable.icon_voicecall_grey, R.drawable.icon_alarm_grey, R.drawable.icon_system_grey

	};

	// Percent (0..100) to a value in the range 30..255
	public static final int[] percentToBrightness = new int[] { 30, 32, 35, 37, 39, 41, 44, 46, 48, 50, 53, 55, 57, 59, 62, 64, 66, 68, 71, 73, 75, 77, 80, 82, 84, 86, 89, 91, 93, 95,
			98, 100, 102, 104, 107, 109, 111, 113, 116, 118, 120, 122, 125, 127, 129, 131, 134, 136, 138, 140, 143, 145, 147, 149, 152, 154, 156, 158, 161, 163, 165, 167,
			170, 172, 174, 176, 179, 181, 183, 185, 188, 190, 192, 194, 197, 199, 201, 203, 206, 208, 210, 212, 215, 217, 219, 221, 224, 226, 228, 230, 233, 235, 237, 239,
			242, 244, 246, 248, 251, 253, 255

	};

	// Value in the range 0..255 to percent (0..100)
	public static final int[] brightnessToPercent = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			1, 1, 2, 2, 3, 3, 4, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 12,
			13, 13, 14, 14, 15, 15, 16, 16, 16, 17, 17, 18, 18, 19, 19, 20, 20, 20, 21, 21, 22, 22, 23, 23, 24, 24, 24,
			25, 25, 26, 26, 27, 27, 28, 28, 28, 29, 29, 30, 30, 31, 31, 32, 32, 32, 33, 33, 34, 34, 35, 35, 36, 36, 36,
			37, 37, 38, 38, 39, 39, 40, 40, 40, 41, 41, 42, 42, 43, 43, 44, 44, 44, 45, 45, 46, 46, 47, 47, 48, 48, 48,
			49, 49, 50, 50, 51, 51, 52, 52, 52, 53, 53, 54, 54, 55, 55, 56, 56, 56, 57, 57, 58, 58, 59, 59, 60, 60, 60,
			61, 61, 62, 62, 63, 63, 64, 64, 64, 65, 65, 66, 66, 67, 67, 68, 68, 68, 69, 69, 70, 70, 71, 71, 72, 72, 72,
			73, 73, 74, 74, 75, 75, 76, 76, 76, 77, 77, 78, 78, 79, 79, 80, 80, 80, 81, 81, 82, 82, 83, 83, 84, 84, 84,
			85, 85, 86, 86, 87, 87, 88, 88, 88, 89, 89, 90, 90, 91, 91, 92, 92, 92, 93, 93, 94, 94, 95, 95, 96, 96, 96,
			97, 97, 98, 98, 99, 99, 100, 100

	};

	// Percent (0..100) to a volume icon level (0..20)
	public static final int[] percentToLevel = new int[] { 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4,
			5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 9, 9, 9, 9, 9, 10, 10, 10, 10, 10,
			11, 11, 11, 11, 11, 12, 12, 12, 12, 12, 13, 13, 13, 13, 13, 14, 14, 14, 14, 14, 15, 15, 15, 15, 15,
			16, 16, 16, 16, 16, 17, 17, 17, 17, 17, 18, 18, 18, 18, 18, 19, 19, 19, 19, 19, 20, 20, 20

	};

}
