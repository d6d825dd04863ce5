/*
 * Lets the user choose which of seven categories sits in each slot of a widget preview, with
 * settings kept separately for each widget id. onCreate reads the widget id and its preferences
 * file, then sizes the container. It inflates a preview layout that matches the stored column
 * count, then calls initViews to bind the views and attach drag, touch or click listeners. Static
 * helpers give outside code the private fields, hit-test the dragged layout against the slots, and
 * assign or swap slot categories. Those edits write and commit preferences at once, and onPause
 * commits again and creates a WidgetUpdater.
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
import android.os.Vibrator;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.OrderButtonTouchListener;
import unnamed.OrderDragTouchListener;
import unnamed.OrderVibrateClickListener;
import unnamed.SliderConstants;
import unnamed.WidgetUpdater;
import unnamed.ActivityRegistry;

/**
 * The activity is bound to one widget instance through appWidgetId. Every preference read or write
 * goes through prefs, which onCreate opens before any view work, so initViews and the static
 * helpers depend on onCreate having run first.
 */
public class ActConfigurationOrder extends Activity implements SliderConstants {
    /**
     * Exactly seven ids, matching the loops that run to 7 and the seven-entry iconStyles array.
     */
    private static final int[] CATEGORY_BUTTON_IDS = { R.id.btn_cat_1_icon, R.id.btn_cat_2_icon, R.id.btn_cat_3_icon, R.id.btn_cat_4_icon, R.id.btn_cat_5_icon, R.id.btn_cat_6_icon, R.id.btn_cat_7_icon };
    /**
     * Six ids, the most slots a preview can hold. Only the first columnCount entries are looked
     * up, so columnCount must not exceed six.
     */
    private static final int[] SLOT_BUTTON_LAYOUT_IDS = { R.id.lyt_btn_1, R.id.lyt_btn_2, R.id.lyt_btn_3, R.id.lyt_btn_4, R.id.lyt_btn_5, R.id.lyt_btn_6 };
    private static final int[] SLOT_LAYOUT_IDS = { R.id.lyt_1, R.id.lyt_2, R.id.lyt_3, R.id.lyt_4, R.id.lyt_5, R.id.lyt_6 };
    /**
     * The floating layout that follows a drag. Its horizontal centre is the point the findSlot
     * methods test against the slots.
     */
    private RelativeLayout movableLayout;
    private ImageButton[] slotIconButtons;
    private RelativeLayout[] buttonLayouts;
    private int columnCount;
    private Analytics analytics;
    private AnalyticsTracker tracker;
    /**
     * Horizontal margin in pixels on each side of the width-capped container. It is zero when the
     * screen is 780dp wide or less.
     */
    private int wallpaperOffset;
    /**
     * Left margin of the lyt_regler layout, read once in initViews. The findSlot methods subtract
     * it from the movable layout's centre so that point can be compared with slot positions.
     */
    private int sliderPadding;
    private RelativeLayout[] slotLayouts;
    private ImageButton[] categoryButtons;
    private ImageButton[] dragButtons;
    /**
     * Icon colour style for each category, indexed by category number 0 to 6 rather than by slot.
     */
    private int[] iconStyles;
    private LinearLayout widgetContainer;
    /**
     * Holds 15 in dp until initViews overwrites it with the pixel value. This relies on initViews
     * running once per instance; a second call would scale it again.
     */
    private int dropTolerance = 15;
    /**
     * Stays 0 if the launching intent carries no id. In that case the preferences file name ends
     * in 0.
     */
    private int appWidgetId = 0;
    private SharedPreferences prefs;
    /**
     * A single editor shared by assignCategory, commitPrefs and onPause. Pending puts are written
     * on the next commit.
     */
    private SharedPreferences.Editor editor;
    private ImageButton widgetBackground;
    private ImageButton widgetBackground2;

    /**
     * Binds the inflated views and restores each slot's saved category. It also chooses listeners
     * by column count and centres the movable layout. It must run after both ViewStubs in onCreate
     * are inflated, or the findViewById calls return null.
     */
    private void initViews() {
        this.analytics = Analytics.getInstance(this);
        this.tracker = this.analytics.getTracker("UA-XXXXXXXX-X");
        // Any failure here is swallowed, and the screen keeps the background from its layout.
        try {
            // Only a static wallpaper can be shown behind the preview
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            if (wallpaperManager.getWallpaperInfo() == null) {
                Drawable wallpaper = wallpaperManager.getFastDrawable();
                ((RelativeLayout) findViewById(R.id.screen)).setBackgroundDrawable(wallpaper);
            }
        } catch (Exception e) {}
        // Category buttons are looked up for all seven categories regardless of column count.
        this.categoryButtons = new ImageButton[7];
        for (int i = 0; i < 7; i++)
            this.categoryButtons[i] = ((ImageButton) findViewById(CATEGORY_BUTTON_IDS[i]));
        // slotLayouts is filled from SLOT_BUTTON_LAYOUT_IDS and buttonLayouts from
        // SLOT_LAYOUT_IDS. The findSlot methods measure bounds on buttonLayouts.
        this.slotLayouts = new RelativeLayout[this.columnCount];
        this.buttonLayouts = new RelativeLayout[this.columnCount];
        for (int i = 0; i < this.columnCount; i++) {
            this.slotLayouts[i] = ((RelativeLayout) findViewById(SLOT_BUTTON_LAYOUT_IDS[i]));
            this.buttonLayouts[i] = ((RelativeLayout) findViewById(SLOT_LAYOUT_IDS[i]));
        }
        // Example: at densityDpi 320 the factor is 2, so 15dp becomes 30px.
        this.dropTolerance = dpToPx(this.dropTolerance);
        this.movableLayout = ((RelativeLayout) findViewById(R.id.lyt_cat_movable));
        this.widgetBackground2 = ((ImageButton) findViewById(R.id.lyt_widget_background_2));
        this.widgetContainer = ((LinearLayout) findViewById(R.id.widget_container));
        this.widgetBackground = ((ImageButton) findViewById(R.id.lyt_widget_background));
        // When the opacity preference is true, the preview background is cleared to the empty
        // drawable. Otherwise the dark widget background is used.
        if (this.prefs.getBoolean(getString(R.string._sh_pref_name_background_opacity), false))
            this.widgetBackground.setImageResource(R.drawable.empty);
        else
            this.widgetBackground.setImageResource(R.drawable.appwidget_dark_bg);
        ((TextView) findViewById(R.id.txt_loading)).setVisibility(View.INVISIBLE);
        // With one column there is nothing to drag between, so the info text is switched to the
        // 1x1 instruction.
        if (this.columnCount == 1)
            ((TextView) findViewById(R.id.txt_info)).setText(R.string.pref_info_order_drag_1x1);
        // API levels below Honeycomb use the legacy default layout and icon style 0. Later levels
        // use defaultPlaceCategories and icon style 1. These defaults apply only when no value is
        // stored.
        int[] defaultCategories = legacyPlaceCategories;
        int defaultIconStyle;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            defaultCategories = defaultPlaceCategories;
            defaultIconStyle = 1;
        } else {
            defaultIconStyle = 0;
        }
        this.dragButtons = new ImageButton[this.columnCount];
        this.slotIconButtons = new ImageButton[this.columnCount];
        ImageButton movableButton = (ImageButton) findViewById(R.id.btn_1_movable);
        // One drag listener is shared by every slot's drag button. It is given the same defaults
        // used here, so later reads of unsaved slots agree with what was shown.
        OrderDragTouchListener dragTouchListener = new OrderDragTouchListener(this, defaultCategories, movableButton);
        // A category with no stored style falls back to defaultIconStyle.
        this.iconStyles = new int[7];
        for (int i = 0; i < 7; i++)
            this.iconStyles[i] = this.prefs.getInt(getString(colorCategoryNameIds[i]), defaultIconStyle);
        for (int slot = 0; slot < this.columnCount; slot++) {
            // Each slot's stored category is an index into iconStyles, buttonBackgroundIds and
            // streamNames, so it must lie between 0 and 6.
            int category = this.prefs.getInt(getString(placeNameIds[slot]), defaultCategories[slot]);
            this.dragButtons[slot] = ((ImageButton) findViewById(buttonIconIds[slot]));
            this.slotIconButtons[slot] = ((ImageButton) findViewById(buttonIds[slot]));
            // Column 12 of the style row is the icon shown on every slot. Only the row, picked by
            // the category's colour style, changes per slot.
            this.slotIconButtons[slot].setImageResource(volumeIconsByColor[this.iconStyles[category]][12]);
            this.dragButtons[slot].setImageResource(buttonBackgroundIds[category]);
            // In single-column mode the slot buttons get no drag listener, so the one slot cannot
            // be dragged.
            if (this.columnCount != 1)
                this.dragButtons[slot].setOnTouchListener(dragTouchListener);
        }
        ImageButton movedButton = (ImageButton) findViewById(R.id.btn_1_movable);
        OrderButtonTouchListener buttonTouchListener = new OrderButtonTouchListener(this, movedButton);
        // With several columns, category buttons share one touch listener. With one column, each
        // gets its own click listener that carries its category index i.
        for (int i = 0; i < 7; i++) {
            if (this.columnCount != 1) {
                this.categoryButtons[i].setOnTouchListener(buttonTouchListener);
            } else {
                OrderVibrateClickListener vibrateClickListener = new OrderVibrateClickListener(this, i);
                this.categoryButtons[i].setOnClickListener(vibrateClickListener);
            }
        }
        // Example: a 1080px-wide screen with a 200px layout width gives a left margin of 540 - 100
        // = 440.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.movableLayout.getLayoutParams();
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        float screenWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
            screenWidth = size.x;
        } else {
            screenWidth = display.getWidth();
        }
        // The left margin is half the screen width minus half the layout width. No layout pass
        // has run yet, so the width comes from the layout params.
        layoutParams.leftMargin = ((int) (screenWidth / 2.0F - layoutParams.width / 2));
        this.movableLayout.setLayoutParams(layoutParams);
        // This is read from layout params rather than getLeft, so it is valid before the first
        // layout pass.
        this.sliderPadding = ((RelativeLayout.LayoutParams) ((RelativeLayout) findViewById(R.id.lyt_regler)).getLayoutParams()).leftMargin;
        System.out.println("paddingRegler: " + this.sliderPadding);
    }

    /**
     * Updates both images for the slot, stores the category under that slot's key, and commits at
     * once. Each call also sends one analytics event, labelled with the category's stream name and
     * a value of 1.
     */
    private void assignCategory(int slot, int category) {
        this.slotIconButtons[slot].setImageResource(volumeIconsByColor[this.iconStyles[category]][12]);
        this.dragButtons[slot].setImageResource(buttonBackgroundIds[category]);
        this.editor.putInt(getString(placeNameIds[slot]), category);
        commitPrefs();
        this.tracker.sendEvent("pref_order_" + slot, streamNames[category], "", 1L);
    }

    // Returns the slot under the centre of the movable layout, or -1 if it lies over none
    public static int findSlotAmongSix(ActConfigurationOrder actOrderSettings, ImageButton movedButton) {
        // A return of 0 means slot 0. It is returned when the outer test fails, that is, when the
        // centre lies strictly inside slot 0's band.
        int dragged = 0;
        // The centre is movableLayout.left + width/2 - sliderPadding. Each slot's band is its left
        // and right, shifted by widgetContainer.left and narrowed by dropTolerance on each side.
        // Example: container left 40, slot 1 from 100 to 200, tolerance 30 gives a band of (170,
        // 270). A layout at left 300 with width 100 and padding 120 has centre 230, which is slot
        // 1.
        if ((actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding <= actOrderSettings.buttonLayouts[0].getLeft() + actOrderSettings.widgetContainer.getLeft() + actOrderSettings.dropTolerance)
                || (actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding >= actOrderSettings.buttonLayouts[0].getRight()
                + actOrderSettings.widgetContainer.getLeft() - actOrderSettings.dropTolerance))
        {
            // Slots are tested in order and the first band that contains the centre wins. This
            // reads buttonLayouts[5], so the array needs six entries.
            if ((actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding > actOrderSettings.buttonLayouts[1].getLeft()
                    + actOrderSettings.widgetContainer.getLeft() + actOrderSettings.dropTolerance)
                    && (actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding < actOrderSettings.buttonLayouts[1]
                    .getRight() + actOrderSettings.widgetContainer.getLeft() - actOrderSettings.dropTolerance))
            {
                dragged = 1;
            }
            else if ((actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding > actOrderSettings.buttonLayouts[2]
                    .getLeft() + actOrderSettings.widgetContainer.getLeft() + actOrderSettings.dropTolerance)
                    && (actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding < actOrderSettings.buttonLayouts[2]
                    .getRight() + actOrderSettings.widgetContainer.getLeft() - actOrderSettings.dropTolerance))
            {
                dragged = 2;
            }
            else if ((actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding > actOrderSettings.buttonLayouts[3]
                    .getLeft() + actOrderSettings.widgetContainer.getLeft() + actOrderSettings.dropTolerance)
                    && (actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding < actOrderSettings.buttonLayouts[3]
                    .getRight() + actOrderSettings.widgetContainer.getLeft() - actOrderSettings.dropTolerance))
            {
                dragged = 3;
            }
            else if ((actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding > actOrderSettings.buttonLayouts[4]
                    .getLeft() + actOrderSettings.widgetContainer.getLeft() + actOrderSettings.dropTolerance)
                    && (actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding < actOrderSettings.buttonLayouts[4]
                    .getRight() + actOrderSettings.widgetContainer.getLeft() - actOrderSettings.dropTolerance))
            {
                dragged = 4;
            }
            else if ((actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding > actOrderSettings.buttonLayouts[5]
                    .getLeft() + actOrderSettings.widgetContainer.getLeft() + actOrderSettings.dropTolerance)
                    && (actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding < actOrderSettings.buttonLayouts[5]
                    .getRight() + actOrderSettings.widgetContainer.getLeft() - actOrderSettings.dropTolerance))
            {
                dragged = 5;
            }
            else
            {
                // When the centre is in no band, the dragged button shows red icon 20 and -1 is
                // returned. Because the bands are narrowed, a centre near a slot edge also lands
                // here.
                movedButton.setImageResource(redVolumeIcons[20]);
                dragged = -1;
            }

        }
        return dragged;
    }

    // Returns the slot under the centre of the movable layout, or -1 if it lies over none
    public static int findSlotAmongFour(ActConfigurationOrder actOrderSettings, ImageButton movedButton) {
        // Same band test as findSlotAmongSix, limited to slots 0 to 3, so buttonLayouts needs at
        // least four entries.
        int dragged = 0;

        if ((actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding <= actOrderSettings.buttonLayouts[0].getLeft() + actOrderSettings.widgetContainer.getLeft() + actOrderSettings.dropTolerance) ||
                (actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding >= actOrderSettings.buttonLayouts[0].getRight() + actOrderSettings.widgetContainer.getLeft() - actOrderSettings.dropTolerance)) {
            if ((actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding > actOrderSettings.buttonLayouts[1].getLeft() + actOrderSettings.widgetContainer.getLeft() + actOrderSettings.dropTolerance) &&
                    (actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding < actOrderSettings.buttonLayouts[1].getRight() + actOrderSettings.widgetContainer.getLeft() - actOrderSettings.dropTolerance))
                dragged = 1;
            else if ((actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding > actOrderSettings.buttonLayouts[2].getLeft() + actOrderSettings.widgetContainer.getLeft() + actOrderSettings.dropTolerance) &&
                    (actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding < actOrderSettings.buttonLayouts[2].getRight() + actOrderSettings.widgetContainer.getLeft() - actOrderSettings.dropTolerance))
                dragged = 2;
            else if ((actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding > actOrderSettings.buttonLayouts[3].getLeft() + actOrderSettings.widgetContainer.getLeft() + actOrderSettings.dropTolerance) &&
                    (actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding < actOrderSettings.buttonLayouts[3].getRight() + actOrderSettings.widgetContainer.getLeft() - actOrderSettings.dropTolerance))
                dragged = 3;
            else {
                movedButton.setImageResource(redVolumeIcons[20]);
                dragged = -1;
            }
        }
        return dragged;
    }

    /**
     * Gives code outside the class the slot layouts whose bounds the findSlot methods measure.
     */
    public static RelativeLayout[] getButtonLayouts(ActConfigurationOrder actOrderSettings) {
        return actOrderSettings.buttonLayouts;
    }

    public static ImageButton getBackground2Button(ActConfigurationOrder actOrderSettings) {
        return actOrderSettings.widgetBackground2;
    }

    // Returns the slot under the centre of the movable layout, or -1 if it lies over none
    public static int findSlotAmongTwo(ActConfigurationOrder actOrderSettings, ImageButton movedButton) {
        // Same band test limited to slots 0 and 1, for two-column previews.
        int dragged = 0;

        if ((actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding <= actOrderSettings.buttonLayouts[0].getLeft() + actOrderSettings.widgetContainer.getLeft() + actOrderSettings.dropTolerance) ||
                (actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding >= actOrderSettings.buttonLayouts[0].getRight() + actOrderSettings.widgetContainer.getLeft() - actOrderSettings.dropTolerance)) {
            if ((actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding > actOrderSettings.buttonLayouts[1].getLeft() + actOrderSettings.widgetContainer.getLeft() + actOrderSettings.dropTolerance) &&
                    (actOrderSettings.movableLayout.getLeft() + actOrderSettings.movableLayout.getWidth() / 2 - actOrderSettings.sliderPadding < actOrderSettings.buttonLayouts[1].getRight() + actOrderSettings.widgetContainer.getLeft() - actOrderSettings.dropTolerance))
                dragged = 1;
            else {
                movedButton.setImageResource(redVolumeIcons[20]);
                dragged = -1;
            }
        }
        return dragged;
    }

    public static ImageButton[] getCategoryButtons(ActConfigurationOrder actOrderSettings) {
        return actOrderSettings.categoryButtons;
    }

    /**
     * Gives outside code access to the private assignCategory, including its immediate commit and
     * analytics event.
     */
    public static void setSlotCategory(ActConfigurationOrder actOrderSettings, int slot, int category) {
        actOrderSettings.assignCategory(slot, category);
    }

    // Exchanges the categories stored for two slots
    public static void swapSlots(ActConfigurationOrder actOrderSettings, int[] defaultCategories, int first, int second) {
        // The second slot's category is saved before any write. Assigning the first category to
        // the second slot commits at once, so reading it afterwards would return the new value.
        // Example: slot 0 holds 3 and slot 2 holds 5, so slot 2 becomes 3 and slot 0 becomes 5.
        int secondCategory = actOrderSettings.prefs.getInt(actOrderSettings.getString(placeNameIds[second]), defaultCategories[second]);
        // Unsaved slots fall back to defaultCategories, so the caller must pass the same defaults
        // used when the preview was drawn.
        actOrderSettings.assignCategory(second, actOrderSettings.prefs.getInt(actOrderSettings.getString(placeNameIds[first]), defaultCategories[first]));
        actOrderSettings.assignCategory(first, secondCategory);
        // A 20 ms vibration follows every swap, including when first equals second, which rewrites
        // the slot unchanged.
        actOrderSettings.vibrate(20);
    }

    public static LinearLayout getWidgetContainer(ActConfigurationOrder actOrderSettings) {
        return actOrderSettings.widgetContainer;
    }

    public static RelativeLayout[] getSlotLayouts(ActConfigurationOrder actOrderSettings) {
        return actOrderSettings.slotLayouts;
    }

    public static int getSliderPadding(ActConfigurationOrder actOrderSettings) {
        return actOrderSettings.sliderPadding;
    }

    /**
     * Returns the per-widget preferences file opened in onCreate.
     */
    public static SharedPreferences getSharedPrefs(ActConfigurationOrder actOrderSettings) {
        return actOrderSettings.prefs;
    }

    /**
     * commit writes synchronously on the calling thread.
     */
    private void commitPrefs() {
        this.editor.commit();
    }

    public static int getColumnCount(ActConfigurationOrder actOrderSettings) {
        return actOrderSettings.columnCount;
    }

    public static int getWallpaperOffset(ActConfigurationOrder actOrderSettings) {
        return actOrderSettings.wallpaperOffset;
    }

    /**
     * Scales by densityDpi/160 and truncates toward zero.
     */
    private int dpToPx(int dips) {
        return (int) (dips * (getResources().getDisplayMetrics().densityDpi / 160.0F));
    }

    public static void vibrateFeedback(ActConfigurationOrder actOrderSettings, int vibrationTime) {
        actOrderSettings.vibrate(vibrationTime);
    }

    public static ImageButton[] getDragButtons(ActConfigurationOrder actOrderSettings) {
        return actOrderSettings.dragButtons;
    }

    public static RelativeLayout getMovableLayout(ActConfigurationOrder actOrderSettings) {
        return actOrderSettings.movableLayout;
    }

    /**
     * Despite its parameter name, this takes pixels and returns dp. Example: 1080px at densityDpi
     * 480 gives 1080 / 3 = 360dp.
     */
    public final int pxToDp(int dips) {
        return (int) (dips / (getResources().getDisplayMetrics().densityDpi / 160.0F));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing extras bundle throws here. The exception is swallowed, and the widget id
            // stays 0.
            this.appWidgetId = getIntent().getExtras().getInt("appwidget_id");
        } catch (Exception e) {}
        // Each widget id gets its own preferences file, named by the instance prefix followed by
        // the id.
        this.prefs = getSharedPreferences(getString(R.string._sh_pref_instance) + this.appWidgetId, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
        // The stored value is an index into columnCounts, not a column count, and it defaults to
        // index 4.
        this.columnCount = columnCounts[this.prefs.getInt(getString(R.string._widget_num_of_colums), 4)];
        setContentView(R.layout.act_preferences_holder);
        ViewStub container = (ViewStub) findViewById(R.id.container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        this.wallpaperOffset = 0;
        int screenWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        } else {
            screenWidth = display.getWidth();
        }
        // Wide screens get a centred container of at most 780dp
        if (pxToDp(screenWidth) > 780) {
            // Example: a 1200px screen at densityDpi 240 is 800dp wide. The container is capped at
            // 1170px and wallpaperOffset is (1200 - 1170) / 2 = 15.
            layoutParams.width = dpToPx(780);
            this.wallpaperOffset = ((screenWidth - dpToPx(780)) / 2);
        } else {
            layoutParams.width = screenWidth;
        }
        container.setLayoutParams(layoutParams);
        container.setLayoutResource(R.layout.act_preferences_order);
        // The order layout must be inflated before widget_stub can be found inside it.
        container.inflate();
        ViewStub widgetStub = (ViewStub) findViewById(R.id.widget_stub);
        // A count of 4 uses the 3x1 order layout, and 6 or any unlisted count uses the 4x1 layout.
        switch (this.columnCount) {
            case 1:
                widgetStub.setLayoutResource(R.layout.widget_1x1_order);
                break;
            case 2:
                widgetStub.setLayoutResource(R.layout.widget_2x1_order);
                break;
            case 4:
                widgetStub.setLayoutResource(R.layout.widget_3x1_order);
                break;
            case 6:
            default:
                widgetStub.setLayoutResource(R.layout.widget_4x1_order);
                break;
        }
        widgetStub.inflate();
        // Runs last because every view it looks up exists only after both inflations.
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back opens ActConfiguration with the same widget id and closes this screen. Returning
        // true keeps the default back handling from also running, and any other key is reported as
        // not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent configIntent = new Intent(this, ActConfiguration.class);
            configIntent.putExtra("appwidget_id", this.appWidgetId);
            startActivity(configIntent);
            finish();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both branches commit and create a WidgetUpdater, so pending edits are written on every
        // pause. The finishing branch also calls finish.
        if (isFinishing()) {
            commitPrefs();
            new WidgetUpdater(this);
            finish();
        } else {
            commitPrefs();
            new WidgetUpdater(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start registered here is paired with the activityStop call in onStop.
        ActivityRegistry.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityRegistry.getInstance().activityStop(this);
    }

    /**
     * The time is in milliseconds and uses the system vibrator service.
     */
    private void vibrate(int time) {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(time);
    }

}
