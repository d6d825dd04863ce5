/*
 * Configures the color of a one-place widget, with a 1x1 preview and a background opacity toggle.
 * onCreate reads the first place's category from preferences, then the color stored under that
 * category's key, and paints the preview. The listeners receive the radio group and layout
 * directly and reach back through setColorIndex, applyColorFor and setOpacityFor. Both choices
 * stay in memory until onPause, which writes them to the widget's preferences file, sends
 * analytics events and triggers a widget update.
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
import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.ColorGroupCheckListener1x1;
import unnamed.ColorOptionClickListener;
import unnamed.ToggleOpacityClickListener1x1;
import unnamed.SliderConstants;
import unnamed.WidgetUpdater;

public class ActConfigurationColor_1x1 extends Activity implements SliderConstants{
	private AnalyticsTracker tracker;
	private Analytics analytics;
	
	private int widgetId = 0;
	private int defaultColorIndex;
	/**
	 * colorIndex is the current selection, changed by listeners through setColorIndex. placeIndex
	 * is the category whose color key is saved on pause.
	 */
	private int colorIndex;
	private int placeIndex;
	private boolean backgroundOpacity;    //true: transparent bg.   false: visible bg.
	private SharedPreferences prefs;
	
	// Layout views
	private LinearLayout colorLayout;
	private ImageButton backgroundView;
	private ImageButton colorButton;
	
	static public void setGroupEnabledFor(ActConfigurationColor_1x1 config, RadioGroup group, boolean enabled){
		setGroupEnabled(group, enabled);
	}
	
	static public void applyColorFor(ActConfigurationColor_1x1 config){
		config.applyColor();
	}
	
	/**
	 * Only the field changes; the preview keeps its old color until applyColorFor runs.
	 */
	static public void setColorIndex(ActConfigurationColor_1x1 config, int index){
		config.colorIndex = index;
	}
	
	static public boolean isOpacityEnabled(ActConfigurationColor_1x1 config){
		return config.backgroundOpacity;
	}
	
	static public void setOpacityFor(ActConfigurationColor_1x1 config, boolean background){
		config.setOpacity(background);
	}
	
	/**
	 * Paints the chooser background and the button image from the same colorIndex.
	 */
	private void applyColor(){
		colorLayout.setBackgroundColor(themeColorsBlack[colorIndex]); 
		colorButton.setImageResource(volumeIconsByColor[colorIndex][12]);
	}
	
	/**
	 * true shows the empty drawable (transparent) and false shows the dark background; the value
	 * is only stored on pause.
	 */
	private void setOpacity(boolean background){
		((CheckBox) findViewById(R.id.chkBox_opacity)).setChecked(background);
		backgroundOpacity = background;
		// set preview fill color	
		if(backgroundOpacity)backgroundView.setImageResource(R.drawable.empty);
		else backgroundView.setImageResource(R.drawable.appwidget_dark_bg);
	}
	
	private static void setGroupEnabled(RadioGroup group, boolean enabled){
		int len = group.getChildCount();
		for(int i = 0; i < len; i++)((RadioButton) group.getChildAt(i)).setClickable(enabled);
		if(enabled)group.setVisibility(View.VISIBLE);
		else group.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * A new editor is made on each call. The color is written under the current category's key, so
	 * any screen that reads that category's key sees the new color.
	 */
	private void savePreferences(){
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		prefsEditor.putInt(getString(colorCategoryNameIds[placeIndex]), colorIndex);
		prefsEditor.putBoolean(getString(R.string._sh_pref_name_background_opacity), backgroundOpacity);
		prefsEditor.commit();
		
		tracker.sendEvent("pref_color_"+streamNames[placeIndex], colorNames[colorIndex], "", 1L);
		if(backgroundOpacity) tracker.sendEvent("pref_color_background", "transparent", "", 1L);
		else tracker.sendEvent("pref_color_background", "visible", "", 0L);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// If the extras are missing, widgetId stays 0, so the file name below ends in 0.
		try{ widgetId = getIntent().getExtras().getInt("appwidget_id");
		}catch(Exception e){ }
		
		// Get shared preferences
		prefs = getSharedPreferences(getString(R.string._sh_pref_instance)+widgetId, Context.MODE_PRIVATE);	
		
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
		
		// Inflate content
		container.setLayoutResource(R.layout.act_preference_color_1x1);
		container.inflate();
		
		// This screen always uses the 1x1 widget preview.
		container = (ViewStub) findViewById(R.id.widget_stub);
		container.setLayoutResource(R.layout.widget_1x1);				
		container.inflate();
		
        // Tracking
        analytics = Analytics.getInstance(this);
		String propertyId = "UA-00000000-0";
		tracker = analytics.getTracker(propertyId);
				
		// Get WallpaperManager instance
		try {
			WallpaperManager manager = WallpaperManager.getInstance(this);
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
		// On API 11+ color index 1 is the default, and the default category comes from
		// defaultPlaceCategories.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			// On API 11+ the default color index is 1; on older versions it is 0.
			defaultColorIndex = 1;
			defaultCategories = defaultPlaceCategories;
		}else defaultColorIndex = 0;	
		
		backgroundOpacity = prefs.getBoolean(getString(R.string._sh_pref_name_background_opacity), false);		
		
		// Inflate & find views
		RadioGroup placeGroup;
		RelativeLayout placeLayout;
		
		colorLayout = (LinearLayout) findViewById(R.id.btn_choose_1);
		colorButton = (ImageButton) findViewById(R.id.btn_1);
		placeGroup = (RadioGroup) findViewById(R.id.rdgrp_place_1);
		placeLayout = (RelativeLayout) findViewById(R.id.lyt_color_place_1);
			
		// These listeners get the group and layout as constructor arguments instead of through
		// static accessors.
		placeGroup.setOnCheckedChangeListener(new ColorGroupCheckListener1x1(this, placeLayout, placeGroup));
		placeLayout.setOnClickListener(new ColorOptionClickListener(this, placeGroup, placeLayout));
		((LinearLayout) findViewById(R.id.lyt_opacity)).setOnClickListener(new ToggleOpacityClickListener1x1(this));
		
		// The group starts hidden and unclickable until the layout listener enables it.
		setGroupEnabled(placeGroup, false);
		
		// i is fixed at 0, so only the first place's keys and defaults are read.
		int i = 0;
			// Fetch place names from preferences (array of valid Ressource IDs)
			int levelIndex = prefs.getInt(getString(placeNameIds[i]), defaultCategories[i]); 
			placeIndex = levelIndex;
			
			// Fetch color indices from preferences (array of valid Ressource IDs)
			colorIndex = prefs.getInt(getString(colorCategoryNameIds[placeIndex]), defaultColorIndex);						               	
			
			// Set text and icons
			TextView title = (TextView) findViewById(R.id.txt_color_place_1);
			title.setText(streamCategoryNameIds[levelIndex]);			
	
			ImageButton icon = (ImageButton) findViewById(R.id.icon_color_place_1);
			icon.setImageResource(iconGreyIds[levelIndex]);
			 
			ImageButton placeIcon = (ImageButton) findViewById(R.id.btn_1_icon);
			placeIcon.setImageResource(buttonBackgroundIds[levelIndex]);
			colorLayout.setBackgroundColor(themeColorsBlack[colorIndex]);		
			
		// remove "Loading..." notice
		((TextView) findViewById(R.id.txt_loading)).setVisibility(View.INVISIBLE);
		
		backgroundView = (ImageButton) findViewById(R.id.lyt_widget_background);
		
		// This runs after backgroundView and colorButton are found, because both calls below use
		// those views.
		applyColor();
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
			savePreferences();
			new WidgetUpdater(this);
			finish();
		}else{
			savePreferences();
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
