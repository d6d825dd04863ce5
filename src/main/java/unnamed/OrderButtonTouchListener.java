/*
 * Lets the user drag one of seven category buttons onto a slot of the widget row. A press shows
 * the shared movable slot with that category's background. Each move slides it under the finger
 * within the row and tints the tracked button green over a slot or red elsewhere. A release hides
 * it and, over a slot, stores the category there; all geometry and state come from static
 * accessors on ActConfigurationOrder.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import de.prinovan.sliderwidget.ActConfigurationOrder;
import de.prinovan.sliderwidget.R;

public final class OrderButtonTouchListener implements View.OnTouchListener {
	private final ImageButton button;
	private ActConfigurationOrder order;

	public OrderButtonTouchListener(ActConfigurationOrder host, ImageButton btn)
	{
		order = host;
		button = btn;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		// Stays 0 when the touched view matches none of the seven category buttons, so such a view
		// drags category 0.
		int category = 0;

		// horizontal bounds of the slot row, shifted by the regulator padding
		int left_limit = ActConfigurationOrder.getSlotLayouts(order)[0].getLeft()
				+ ActConfigurationOrder.getWidgetContainer(order).getLeft() + ActConfigurationOrder.getSliderPadding(order);
		// The right bound uses the last slot of the current column count, so the slot layout array
		// must hold at least that many entries.
		int right_limit = ActConfigurationOrder.getSlotLayouts(order)[ActConfigurationOrder.getColumnCount(order) - 1].getRight()
				+ ActConfigurationOrder.getWidgetContainer(order).getLeft() + ActConfigurationOrder.getSliderPadding(order);

		// This movable icon shows the dragged category; it is looked up again on every event.
		ImageButton width_base_btn = (ImageButton) order
				.findViewById(R.id.btn_1_icon_movable);

		int view_id = v.getId();
		// Maps the touched view to its category by comparing ids with the seven category buttons
		// in order.
		if (view_id == ActConfigurationOrder.getCategoryButtons(order)[0].getId())
			{
				category = 0;
			}
		else
			if (view_id == ActConfigurationOrder.getCategoryButtons(order)[1].getId())
				{
					category = 1;
				}
			else
				if (view_id == ActConfigurationOrder.getCategoryButtons(order)[2].getId())
					{
						category = 2;
					}
				else
					if (view_id == ActConfigurationOrder.getCategoryButtons(order)[3].getId())
						{
							category = 3;
						}
					else
						if (view_id == ActConfigurationOrder.getCategoryButtons(order)[4].getId())
							{
								category = 4;
							}
						else
							if (view_id == ActConfigurationOrder.getCategoryButtons(order)[5].getId())
								{
									category = 5;
								}
							else
								if (view_id == ActConfigurationOrder.getCategoryButtons(order)[6].getId())
									{
										category = 6;
									}
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// the touch event for dragging has started

				// set up the visuals of the MOVABLE SLOT layout
				// -> get background resource to display from properties

				width_base_btn.setImageResource(ActConfigurationOrder.buttonBackgroundIds[category]);

				// show the background button
				ActConfigurationOrder.getBackground2Button(order).setVisibility(View.VISIBLE);
				// show MOVABLE SLOT layout
				ActConfigurationOrder.getMovableLayout(order).setVisibility(View.VISIBLE);
				// Raises the movable slot so it draws above the slot row while it is dragged.
				ActConfigurationOrder.getMovableLayout(order).bringToFront();

				ActConfigurationOrder.vibrateFeedback(order, 20);
			}

		else
			{
				if (event.getAction() == MotionEvent.ACTION_MOVE)
					{
						int round_x = (int) event.getRawX();
						// Centres the movable slot under the finger, less the wallpaper offset;
						// e.g. raw x 300, width 80 and offset 20 give a margin of 300 - 40 - 20 =
						// 240.
						int round_leftmargin = round_x
								- (ActConfigurationOrder.getMovableLayout(order).getWidth() / 2)
								- ActConfigurationOrder.getWallpaperOffset(order);
						RelativeLayout.LayoutParams mlay = (RelativeLayout.LayoutParams) ActConfigurationOrder.getMovableLayout(order)
								.getLayoutParams();

						// Clamps the margin to the row: with left_limit 40, right_limit 520 and
						// width 80, margins below 40 become 40 and margins above 440 become 440.
						if (round_leftmargin < left_limit)
							{
								round_leftmargin = left_limit;
							}
						else
							if (round_leftmargin > right_limit
									- ActConfigurationOrder.getMovableLayout(order).getWidth())
								{
									round_leftmargin = right_limit
											- ActConfigurationOrder.getMovableLayout(order)
													.getWidth();
								}

						mlay.leftMargin = round_leftmargin;

						ActConfigurationOrder.getMovableLayout(order).setLayoutParams(mlay);

						// Only column counts 2, 4 and 6 are handled; any other count leaves the
						// icon unchanged while moving and drops nothing on release.
						if (ActConfigurationOrder.getColumnCount(order) == 2)
							{
								// A result of 0 or 1 means the tracked button is over a slot and
								// tints it green; any other result tints it red.
								switch (ActConfigurationOrder.findSlotAmongTwo(order, button)) {
									case 0 :
									case 1 :
										// hover to dock
										button.setImageResource(ActConfigurationOrder.greenVolumeIcons[20]);

										break;
									default :
										button.setImageResource(ActConfigurationOrder.redVolumeIcons[20]);
								}
							}
						else
							if (ActConfigurationOrder.getColumnCount(order) == 4)
								{
									switch (ActConfigurationOrder.findSlotAmongFour(order, button)) {
										case 0 :
										case 1 :
										case 2 :
										case 3 :
											// hover to dock
											button.setImageResource(ActConfigurationOrder.greenVolumeIcons[20]);

											break;
										default :
											button.setImageResource(ActConfigurationOrder.redVolumeIcons[20]);
									}
								}
							else
								if (ActConfigurationOrder.getColumnCount(order) == 6)
									{
										switch (ActConfigurationOrder.findSlotAmongSix(order, button)) {
											case 0 :
											case 1 :
											case 2 :
											case 3 :
											case 4 :
											case 5 :
												// hover to dock;
												button.setImageResource(ActConfigurationOrder.greenVolumeIcons[20]);

												break;
											default :
												button.setImageResource(ActConfigurationOrder.redVolumeIcons[20]);
										}
									}
					}
				else
					if (event.getAction() == MotionEvent.ACTION_UP)
						{
							// Release hides the drag visuals before deciding whether the drop
							// landed on a slot.
							ActConfigurationOrder.getBackground2Button(order).setVisibility(View.INVISIBLE);
							ActConfigurationOrder.getMovableLayout(order).setVisibility(View.INVISIBLE);

							if (ActConfigurationOrder.getColumnCount(order) == 2)
								{
									int slot_position = ActConfigurationOrder.findSlotAmongTwo(order, button);

									switch (slot_position) {
										case 0 :
										case 1 :
											// Writes the dragged category into the slot under the
											// button and confirms with a short vibration; a drop
											// outside every slot does nothing.
											ActConfigurationOrder.setSlotCategory(order, slot_position, category);

											ActConfigurationOrder.vibrateFeedback(order, 20);
									}
								}
							else
								if (ActConfigurationOrder.getColumnCount(order) == 4)
									{
										int slot_position = ActConfigurationOrder.findSlotAmongFour(order, button);

										switch (slot_position) {
											case 0 :
											case 1 :
											case 2 :
											case 3 :
												ActConfigurationOrder.setSlotCategory(order, slot_position, category);

												ActConfigurationOrder.vibrateFeedback(order, 20);
										}
									}
								else
									if (ActConfigurationOrder.getColumnCount(order) == 6)
										{
											int slot_position = ActConfigurationOrder.findSlotAmongSix(order, button);

											switch (slot_position) {
												case 0 :
												case 1 :
												case 2 :
												case 3 :
												case 4 :
												case 5 :
													ActConfigurationOrder.setSlotCategory(order, slot_position, category);

													ActConfigurationOrder.vibrateFeedback(order, 20);
											}
										}
						}
			}
		// Returns true for every event, so this listener keeps receiving the move and up events of
		// the gesture.
		return true;
	}
}
