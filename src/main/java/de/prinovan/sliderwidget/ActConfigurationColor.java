/*
 * Shows a per-widget color configuration screen with a live widget preview. onCreate opens the
 * SharedPreferences file for the widget id, sizes the content, inflates the layout and a preview
 * chosen by column count, then runs initViews. It then switches to one shared color or to
 * per-column colors and applies the stored background opacity. Listener classes in another package
 * read and change this activity's views, arrays and single editor through the static accessors.
 * onPause saves the opacity and triggers a widget update.
 */
package de.prinovan.sliderwidget;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ActivityRegistry;
import unnamed.AnalyticsTracker;
import unnamed.Analytics;
import unnamed.ApplySameColorClickListener;
import unnamed.ColorGroupCheckListener;
import unnamed.ColorPositionCheckListener;
import unnamed.ColorSlotClickListener;
import unnamed.SliderConstants;
import unnamed.ToggleOpacityClickListener;
import unnamed.ToggleSameColorClickListener;
import unnamed.WidgetUpdater;

public class ActConfigurationColor extends Activity implements SliderConstants{
	private AnalyticsTracker tracker;
	private Analytics analytics;
	
	private int widgetId = 0;
	/**
	 * Parallel arrays of length columnCount: iconIndices holds each column's category index, and
	 * colorIndices holds each column's color index into themeColorsBlack and volumeIconsByColor.
	 */
	private int[] iconIndices, colorIndices;
	private int columnCount;
	private int defaultColorIndex;
	private boolean colorSame;
	private boolean backgroundOpacity;    //true: transparent bg.   false: visible bg.
	private SharedPreferences prefs;
	/**
	 * The one editor used by this activity and by the listeners; applyColorToAll and
	 * saveBackgroundOpacity commit it.
	 */
	private SharedPreferences.Editor prefsEditor;
	
	// Layout views
	private LinearLayout sameChooseLayout;
	private ImageButton backgroundView;
	private ImageButton[] colorButtons;
	private RelativeLayout sameLayout;
	private RadioGroup sameGroup;
	private RadioGroup[] placeGroups;
	private RelativeLayout[] placeLayouts;
	private LinearLayout[] placeColorLayouts;
	
	// Listeners
	private View.OnClickListener sameClickListener, placeClickListener;
	private RadioGroup.OnCheckedChangeListener sameCheckListener, placeCheckListener;
	
	// valid Array Resource IDs
		private static final int[] 
				radioGroupIds = {
									R.id.rdgrp_place_1, 
									R.id.rdgrp_place_2,
									R.id.rdgrp_place_3,
									R.id.rdgrp_place_4,
									R.id.rdgrp_place_5,
									R.id.rdgrp_place_6}, 
				
				iconIds = {
									R.id.icon_color_place_1, 
									R.id.icon_color_place_2, 
									R.id.icon_color_place_3, 
									R.id.icon_color_place_4, 
									R.id.icon_color_place_5, 
									R.id.icon_color_place_6}, 
				
				textIds = {
									R.id.txt_color_place_1,
									R.id.txt_color_place_2,
									R.id.txt_color_place_3,
									R.id.txt_color_place_4,
									R.id.txt_color_place_5,
									R.id.txt_color_place_6}, 
				
				chooseButtonIds =  {
									R.id.btn_choose_1, 
									R.id.btn_choose_2, 
									R.id.btn_choose_3, 
									R.id.btn_choose_4, 
									R.id.btn_choose_5, 
									R.id.btn_choose_6},				
				
				placeLayoutIds = {
									R.id.lyt_color_place_1, 
									R.id.lyt_color_place_2, 
									R.id.lyt_color_place_3, 
									R.id.lyt_color_place_4, 
									R.id.lyt_color_place_5, 
									R.id.lyt_color_place_6},					
				
				colorStubIds = {
									R.id.list_color_1_stub,
									R.id.list_color_2_stub,
									R.id.list_color_3_stub,
									R.id.list_color_4_stub,
									R.id.list_color_5_stub,
									R.id.list_color_6_stub};	
		
		/**
		 * These static accessors return the live fields and arrays, not copies, so a listener that
		 * writes into a returned array changes this activity's state.
		 */
		static public int getColumnCount(ActConfigurationColor config){
			return config.columnCount;
		}
		
		static public ImageButton[] getColorButtons(ActConfigurationColor config){
			return config.colorButtons;
		}
		
		static public int[] getColorIndexArray(ActConfigurationColor config){
			return config.colorIndices;
		}
		
		static public RadioGroup[] getPlaceGroups(ActConfigurationColor config){
			return config.placeGroups;
		}
		
		static public int[] getIconIndices(ActConfigurationColor config){
			return config.iconIndices;
		}
		
		static public LinearLayout[] getPlaceColorLayouts(ActConfigurationColor config){
			return config.placeColorLayouts;
		}
		
		static public RelativeLayout[] getPlaceLayouts(ActConfigurationColor config){
			return config.placeLayouts;
		}
		
		static public SharedPreferences.Editor getPrefsEditor(ActConfigurationColor config){
			return config.prefsEditor;
		}
		
		static public RelativeLayout getSameLayout(ActConfigurationColor config){
			return config.sameLayout;
		}
		
		static public RadioGroup getSameGroup(ActConfigurationColor config){
			return config.sameGroup;
		}
		
		static public LinearLayout getSameChooseLayout(ActConfigurationColor config){
			return config.sameChooseLayout;
		}
		
		static public AnalyticsTracker getTracker(ActConfigurationColor config){
			return config.tracker;
		}
		
		static public boolean getColorSame(ActConfigurationColor config){
			return config.colorSame;
		}
		
		static public void setGroupEnabledFor(ActConfigurationColor config, RadioGroup group, boolean enabled){
			setGroupEnabled(group, enabled);
		}
		
		/**
		 * An index of -1 means "use the stored color of column 0's category". For example, -1 with
		 * iconIndices[0] = 2 and a stored color of 3 writes 3 to the keys for categories 0 through
		 * 6. It also sets the same-color flag and commits at once, and it sends colorIndex as the
		 * event's color name.
		 */
		static public void applyColorToAll(ActConfigurationColor config, int colorIndex){
			// Triggered via same-check-listener. Write the desired same color ID to every color setting.
			if(colorIndex == -1)colorIndex = config.prefs.getInt(config.getString(colorCategoryNameIds[config.iconIndices[0]]), config.defaultColorIndex);
			for(int i = 0; i < 7; i++){
				config.prefsEditor.putInt(config.getString(colorCategoryNameIds[i]), colorIndex);
			}		
			config.prefsEditor.putBoolean(config.getString(R.string._sh_pref_name_color_same), true);
			config.prefsEditor.commit();
			config.tracker.sendEvent("pref_color_all", colorNames[colorIndex], "", 1L);
		}
		
		static public boolean isOpacity(ActConfigurationColor config){
			return config.backgroundOpacity;
		}
		
		static public void setOpacityFor(ActConfigurationColor config, boolean background){
			config.setOpacity(background);
		}
		
		static public void showIndependentColorsFor(ActConfigurationColor config){
			config.showIndependentColors();
		}
		
		static public void showSameColorFor(ActConfigurationColor config){
			config.showSameColor();
		}
		
		/**
		 * Keeps the checkbox, the field and the preview image in step: true shows the empty
		 * drawable (transparent) and false shows the dark widget background. Nothing is stored
		 * here; saveBackgroundOpacity writes the value on pause.
		 */
		private void setOpacity(boolean background){
			((CheckBox) findViewById(R.id.chkBox_opacity)).setChecked(background);
			backgroundOpacity = background;
			// set preview fill color	
			if(backgroundOpacity == false)backgroundView.setImageResource(R.drawable.appwidget_dark_bg);
			else backgroundView.setImageResource(R.drawable.empty);
		}
		
		/**
		 * The shared color comes from the stored color of column 0's category, not from
		 * colorIndices. It overwrites every colorIndices entry in memory only, so a later
		 * showIndependentColors shows that color in every column.
		 */
		private void showSameColor(){
			((LinearLayout) findViewById(R.id.lyt_color_places_indep)).setVisibility(View.INVISIBLE);
			RelativeLayout colorGrid = (RelativeLayout) findViewById(R.id.lyt_color_place_all);
			colorGrid.setVisibility(View.VISIBLE);
			colorGrid.bringToFront();
			
			colorSame = true;
			
			int sliderColorIndex = prefs.getInt(getString(colorCategoryNameIds[iconIndices[0]]), defaultColorIndex);
			
			// Paint grid layouts and reflect color
			for(int i = 0; i < columnCount; i++){
				colorIndices[i] = sliderColorIndex;
				placeColorLayouts[i].setBackgroundColor(themeColorsBlack[sliderColorIndex]);
				colorButtons[i].setImageResource(volumeIconsByColor[sliderColorIndex][12]);
			}
			
			sameChooseLayout.setBackgroundColor(themeColorsBlack[sliderColorIndex]);
			((CheckBox) findViewById(R.id.chkBox_color_same)).setChecked(true);
	}
		
		/**
		 * Repaints each column from colorIndices as it stands; no preferences are read here.
		 */
		private void showIndependentColors(){
			((LinearLayout) findViewById(R.id.lyt_color_places_indep)).setVisibility(View.VISIBLE);
			((RelativeLayout) findViewById(R.id.lyt_color_place_all)).setVisibility(View.INVISIBLE);
			
			colorSame = false;
			
			for(int i = 0; i < columnCount; i++){
				placeColorLayouts[i].setBackgroundColor(themeColorsBlack[colorIndices[i]]);
				colorButtons[i].setImageResource(volumeIconsByColor[colorIndices[i]][12]);
			}
			
			((CheckBox) findViewById(R.id.chkBox_color_same)).setChecked(false);
	}
	
	/**
	 * Every child of the group must be a RadioButton or the cast throws. Disabling both makes the
	 * buttons unclickable and hides the group, leaving its space reserved.
	 */
	private static void setGroupEnabled(RadioGroup group, boolean enabled){
		int len = group.getChildCount();
		for(int i = 0; i < len; i++)((RadioButton) group.getChildAt(i)).setClickable(enabled);
		if(enabled == true)group.setVisibility(View.VISIBLE);
		else group.setVisibility(View.INVISIBLE);
	}
	
	private void saveBackgroundOpacity(){
		prefsEditor.putBoolean(getString(R.string._sh_pref_name_background_opacity), backgroundOpacity);
		prefsEditor.commit();
		
		// The event value is 1 for a transparent background and 0 for a visible one.
		if(backgroundOpacity == true)tracker.sendEvent("pref_color_background", "transparent", "", 1L);
		else tracker.sendEvent("pref_color_background", "visible", "", 0L);
	}
	
	/**
	 * This must run after onCreate has set prefs and columnCount and inflated the preview, because
	 * the arrays are sized by columnCount and the views are looked up in the inflated layout.
	 */
	private void initViews(){
		analytics = Analytics.getInstance(this);
		String propertyId = "UA-00000000-0";
		tracker = analytics.getTracker(propertyId);
				
		// Get WallpaperManager instance
		try {
			WallpaperManager manager = WallpaperManager.getInstance(this);
			// The wallpaper is only drawn behind the screen when no live wallpaper is set, and any
			// exception leaves the default background.
			if(manager.getWallpaperInfo() == null){
				Drawable fastWallpaper = manager.getFastDrawable();
				LinearLayout screen = (LinearLayout) findViewById(R.id.screen);
				screen.setBackgroundDrawable(fastWallpaper);
			}
		} catch (Exception e) {
			// Sorry guys, no wallpaper background...
		}
		
		// Use API 11 slider colors if possible
		int[] defaultCategories = legacyPlaceCategories;
		// On API 11+ color index 1 is the default, and defaultPlaceCategories gives the default category
		// per column.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			defaultColorIndex = 1;
			defaultCategories = defaultPlaceCategories;
		}else defaultColorIndex = 0;	
			
		// With nothing stored, the same-color mode is on and the background is visible.
		colorSame = prefs.getBoolean(getString(R.string._sh_pref_name_color_same), true);
		backgroundOpacity = prefs.getBoolean(getString(R.string._sh_pref_name_background_opacity), false);		
		
		// These arrays share the index i of the column loops below.
		colorButtons = new ImageButton[columnCount];
		iconIndices = new int[columnCount];
		colorIndices = new int[columnCount];
		placeGroups = new RadioGroup[columnCount];
		placeColorLayouts = new LinearLayout[columnCount];
		placeLayouts = new RelativeLayout[columnCount];
		
		// The same-color grid is inflated before the column stubs, and its views are fetched right
		// after inflation.
		ViewStub sameColorView = (ViewStub) findViewById(R.id.list_color_same_stub);
		sameColorView.bringToFront();
		sameColorView.inflate();
		sameLayout = (RelativeLayout) findViewById(R.id.lyt_color_place_all);
		sameGroup = (RadioGroup) findViewById(R.id.rdgrp_places_same);
		sameChooseLayout = (LinearLayout) findViewById(R.id.btn_choose_color_same);
		
		// Inflate & find views
		for(int i = 0; i < columnCount; i++){
			ViewStub placeView = (ViewStub) findViewById(colorStubIds[i]);
			placeView.bringToFront();
			placeView.inflate();		
			placeGroups[i] = (RadioGroup) findViewById(radioGroupIds[i]);
			placeColorLayouts[i] = (LinearLayout) findViewById(chooseButtonIds[i]);
			colorButtons[i] = (ImageButton) findViewById(buttonIds[i]);
			placeLayouts[i] = (RelativeLayout) findViewById(placeLayoutIds[i]);
		}
		
		// Custom listeners
		sameCheckListener = new ColorGroupCheckListener(this);
		placeCheckListener = new ColorPositionCheckListener(this);
		placeClickListener = new ColorSlotClickListener(this);
		sameClickListener = new ApplySameColorClickListener(this);		
		((RelativeLayout) findViewById(R.id.lyt_color_same)).setOnClickListener(new ToggleSameColorClickListener(this));
		((LinearLayout) findViewById(R.id.lyt_opacity)).setOnClickListener(new ToggleOpacityClickListener(this));
		
		// The stored value per column is a category index that selects the color key, title, grey
		// icon and button background. Its default is defaultCategories[i].
		for(int i = 0; i < columnCount; i++){
			// Fetch place indices from preferences (array of valid Ressource IDs)
			int levelIndex = prefs.getInt(getString(placeNameIds[i]), defaultCategories[i]);			                	 
			// The stored category picks the title, grey icon and button background through the
			// same index.
			iconIndices[i] = levelIndex;
			
			// Fetch color indices from preferences (array of valid Ressource IDs)
			colorIndices[i] = prefs.getInt(getString(colorCategoryNameIds[iconIndices[i]]), defaultColorIndex);	                	
					                	
			// Set text and icons
			TextView title = (TextView) findViewById(textIds[i]);
			title.setText(streamCategoryNameIds[levelIndex]);			
	
			ImageButton icon = (ImageButton) findViewById(iconIds[i]);
			icon.setImageResource(iconGreyIds[levelIndex]);
			 
			ImageButton placeIcon = (ImageButton) findViewById(buttonIconIds[i]);
			placeIcon.setImageResource(buttonBackgroundIds[levelIndex]);
			
			placeColorLayouts[i].setBackgroundColor(themeColorsBlack[colorIndices[i]]);		
			
			// Custom listeners for checkable radio group
			placeLayouts[i].setOnClickListener(placeClickListener);
			placeGroups[i].setOnCheckedChangeListener(placeCheckListener);
			
			// Every column group starts hidden and unclickable until a listener enables it.
			setGroupEnabled(placeGroups[i], false);
		}
		
		sameLayout.setOnClickListener(sameClickListener);
		sameGroup.setOnCheckedChangeListener(sameCheckListener);
		// The same-color chooser first shows column 0's color; showSameColor repaints it from
		// preferences.
		sameChooseLayout.setBackgroundColor(themeColorsBlack[colorIndices[0]]);
		setGroupEnabled(sameGroup, false);
		
		// remove "Loading..." notice
		((TextView) findViewById(R.id.txt_loading)).setVisibility(View.INVISIBLE);
		
		// backgroundView is set last, so setOpacity can only run after initViews.
		backgroundView = (ImageButton) findViewById(R.id.lyt_widget_background);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);   
		
		// If the extras are missing, the exception is swallowed and widgetId stays 0.
		try{ widgetId = getIntent().getExtras().getInt("appwidget_id");
		}catch(Exception e){ }
		
		// Get shared preferences
		prefs = getSharedPreferences(getString(R.string._sh_pref_instance)+widgetId, Context.MODE_PRIVATE);
		// One editor is kept for the whole activity and shared with the listeners. The column
		// setting read next is an index into columnCounts, not a count; with nothing stored,
		// index 4 is used.
		prefsEditor = prefs.edit();
		
		// Valid Ressource array				                	 
		columnCount = columnCounts[prefs.getInt(getString(R.string._widget_num_of_colums), 4)];	
		
		// Inflate content
		this.setContentView(R.layout.act_preferences_holder);
		
	    // Set adaptive item width
	    ViewStub container = (ViewStub) findViewById(R.id.container);
	    RelativeLayout.LayoutParams stubProps = (RelativeLayout.LayoutParams) container.getLayoutParams();
	    
	    Display display = getWindowManager().getDefaultDisplay();
	    int width = 0;
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
	    	Point size = new Point();
	    	display.getSize(size);    	
	    	width = size.x;
	    }
	    else width = display.getWidth();  // deprecated
	    
	    // Limit content width if display is too large
	    final float scale = getResources().getDisplayMetrics().densityDpi / 160f;
	    int dp = (int) (width / (scale));
	    if(dp > 780) stubProps.width = (int) (780f * scale);
	    else stubProps.width = width; // adaptive width		    	 
	    container.setLayoutParams(stubProps);		    
	    
		container.setLayoutResource(R.layout.act_preference_color);
		container.inflate();
		int widgetStubId;
		// The column count picks the preview. The value 4 uses a separate stub with the layout
		// declared on it, and 6 or any other value uses the 4x1 layout.
		switch(columnCount){
			case 2: 
				widgetStubId = R.id.widget_stub;
				container = (ViewStub) findViewById(widgetStubId);
				container.setLayoutResource(R.layout.widget_2x1);
				break;
			case 4: 
				widgetStubId = R.id.widget_stub_3x1;
				container = (ViewStub) findViewById(widgetStubId);
				break;
			case 6:
				widgetStubId = R.id.widget_stub;
				container = (ViewStub) findViewById(widgetStubId);
				container.setLayoutResource(R.layout.widget_4x1);
				break;
			default:
				widgetStubId = R.id.widget_stub;
				container = (ViewStub) findViewById(widgetStubId);
				container.setLayoutResource(R.layout.widget_4x1);
				break;
		}
		container.inflate();
		
		// The order matters: the views must exist before a mode repaints them, and setOpacity
		// needs backgroundView from initViews.
		initViews();
		if(colorSame == true) showSameColor();
		else showIndependentColors();
		setOpacity(backgroundOpacity);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	switch (keyCode){
	        case KeyEvent.KEYCODE_BACK: {
	        	Intent i = new Intent(this, ActConfiguration.class);
	        	i.putExtra("appwidget_id", widgetId);
	            startActivity(i);
	            finish();
	            return true;
	        } 
	    }
    	return false;
    }
	
	@Override 
	protected void onPause(){
		super.onPause();
		if(this.isFinishing()){
			saveBackgroundOpacity();
			new WidgetUpdater(this);
			finish();
		}else{
			saveBackgroundOpacity();
			new WidgetUpdater(this);   // enforce widget update
		}
	}

	@Override
	public void onStart() {
	    super.onStart();
	    ActivityRegistry.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
	    super.onStop();
	    ActivityRegistry.getInstance().activityStop(this);
	}
}
