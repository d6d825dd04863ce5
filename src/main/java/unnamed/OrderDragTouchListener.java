/*
 * Lets the user drag a filled slot of the widget row onto another slot to swap the two. A press
 * reads the slot's category from shared preferences, falling back to defaultCategories, then hides
 * the slot and shows the movable slot in its place. Each move slides the movable slot under the
 * finger within the row and tints the tracked button green over a slot or red elsewhere. A release
 * restores the slot and, over a slot, swaps the two through swapSlots; the touched slot is worked
 * out again from the view id on each event.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import de.prinovan.sliderwidget.ActConfigurationOrder;
import de.prinovan.sliderwidget.R;

public final class OrderDragTouchListener implements View.OnTouchListener {
	private final ImageButton button;

	/**
	 * Fallback categories per slot, indexed 0 to 5; also handed to swapSlots on a drop.
	 */
	private final int[] defaultCategories;

	private ActConfigurationOrder order;

	public OrderDragTouchListener(ActConfigurationOrder host, int[] defaultCategories, ImageButton btn)
	{
		order = host;
		this.defaultCategories = defaultCategories;
		button = btn;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		// horizontal bounds of the slot row, shifted by the regulator padding
		int left_limit = ActConfigurationOrder.getSlotLayouts(order)[0].getLeft()
				+ ActConfigurationOrder.getWidgetContainer(order).getLeft() + ActConfigurationOrder.getSliderPadding(order);
		// The right edge uses the last slot of the current column count, so the slot layout array
		// needs at least that many entries.
		int right_limit = ActConfigurationOrder.getSlotLayouts(order)[ActConfigurationOrder.getColumnCount(order) - 1].getRight()
				+ ActConfigurationOrder.getWidgetContainer(order).getLeft() + ActConfigurationOrder.getSliderPadding(order);

		// Any view that matches none of the first five drag buttons is treated as slot 5, so the
		// sixth button needs no check of its own.
		int slot = -1;
		// which slot was touched?
		int view_id = v.getId();

		if (view_id == ActConfigurationOrder.getDragButtons(order)[0].getId())
			{
				slot = 0;
			}
		else
			if (view_id == ActConfigurationOrder.getDragButtons(order)[1].getId())
				{
					slot = 1;
				}
			else
				if (view_id == ActConfigurationOrder.getDragButtons(order)[2].getId())
					{
						slot = 2;
					}
				else
					if (view_id == ActConfigurationOrder.getDragButtons(order)[3].getId())
						{
							slot = 3;
						}
					else
						if (view_id == ActConfigurationOrder.getDragButtons(order)[4].getId())
							{
								slot = 4;
							}
						else
							{
								slot = 5;
							}

		if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// the touch event for dragging has started
				// so set up the visuals of the MOVABLE SLOT layout
				// -> get background resource to display from properties

				// from the touched slot, retrieve the category that should be in place
				SharedPreferences prefs = ActConfigurationOrder.getSharedPrefs(order);
				// With no saved value, the slot falls back to defaultCategories[slot]. The result indexes
				// buttonBackgroundIds.
				int category = prefs.getInt(order.getString(ActConfigurationOrder.placeNameIds[slot]),
						defaultCategories[slot]);

				// Looked up on each press, this view draws the dragged slot's category while the
				// slot itself is hidden.
				ImageButton width_base_btn = (ImageButton) order
						.findViewById(R.id.btn_1_icon_movable);
				width_base_btn.setImageResource(ActConfigurationOrder.buttonBackgroundIds[category]);

				// make the touched slot invisible and the MOVABLE SLOT visible
				ActConfigurationOrder.getButtonLayouts(order)[slot].setVisibility(View.INVISIBLE);
				ActConfigurationOrder.getMovableLayout(order).setVisibility(View.VISIBLE);
				ActConfigurationOrder.getBackground2Button(order).setVisibility(View.VISIBLE);

				ActConfigurationOrder.vibrateFeedback(order, 20);
			}

		else
			{
				if (event.getAction() == MotionEvent.ACTION_MOVE)
					{
						// center the movable slot under the finger
						int round_leftmargin = (int) event.getRawX()
								- ActConfigurationOrder.getMovableLayout(order).getWidth() / 2
								- ActConfigurationOrder.getWallpaperOffset(order);

						// Logs the unclamped left margin, converted to dp, to standard output.
						System.out.println("x_cord: "
								+ order.pxToDp(round_leftmargin));

						// The movable slot's left edge stays between the first slot's left and the
						// last slot's right minus its own width; e.g. limits 40 and 520 with width
						// 80 allow margins 40 to 440, so a raw margin of 600 becomes 440.
						int left_allowed = left_limit;
						int right_allowed = right_limit
								- ActConfigurationOrder.getMovableLayout(order)
										.getWidth();

						if (round_leftmargin < left_allowed)
							{
								round_leftmargin = left_allowed;
							}
						else
							if (round_leftmargin > right_allowed)
								{
									round_leftmargin = right_allowed;
								}

						// Only column counts 2, 4 and 6 update the tint; other counts leave the
						// icon as it was.
						if (ActConfigurationOrder.getColumnCount(order) == 2)
							{
								// Results 0 and 1 mean the tracked button is over a slot and tint
								// it green; anything else tints it red.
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
												// hover to dock
												button.setImageResource(ActConfigurationOrder.greenVolumeIcons[20]);
												break;
											default :
												button.setImageResource(ActConfigurationOrder.redVolumeIcons[20]);
										}
									}

						// The clamped margin is applied after the tint, and setLayoutParams makes
						// the movable slot lay out again at the new position.
						RelativeLayout.LayoutParams mlay = (RelativeLayout.LayoutParams) ActConfigurationOrder.getMovableLayout(order)
								.getLayoutParams();
						mlay.leftMargin = round_leftmargin;
						ActConfigurationOrder.getMovableLayout(order).setLayoutParams(mlay);

						// Moves are consumed here, unlike press and release, which fall through to
						// the final return false.
						return true;
					}
				else
					if (event.getAction() == MotionEvent.ACTION_UP)
						{
							// hide the background button
							ActConfigurationOrder.getBackground2Button(order).setVisibility(View.INVISIBLE);
							// make the MOVABLE SLOT invisible
							ActConfigurationOrder.getMovableLayout(order).setVisibility(View.INVISIBLE);

							// make the touched slot visible again
							ActConfigurationOrder.getButtonLayouts(order)[slot].setVisibility(View.VISIBLE);

							// A drop outside every slot, or with a column count other than 2, 4 or
							// 6, changes nothing beyond restoring the visuals.
							if (ActConfigurationOrder.getColumnCount(order) == 2)
								{
									// check position which ICON was released
									// over
									int slot_position = ActConfigurationOrder.findSlotAmongTwo(order, button);

									switch (slot_position) {
										case 0 :
										case 1 :
											// Hands the source slot and the slot under the button
											// to swapSlots, together with the fallback categories.
											ActConfigurationOrder.swapSlots(order, defaultCategories, slot, slot_position);
											break;
									}
								}
							else
								if (ActConfigurationOrder.getColumnCount(order) == 4)
									{
										// check position which ICON was
										// released over
										int slot_position = ActConfigurationOrder.findSlotAmongFour(order, button);

										switch (slot_position) {
											case 0 :
											case 1 :
											case 2 :
											case 3 :
												ActConfigurationOrder.swapSlots(order, defaultCategories, slot, slot_position);
												break;
										}
									}
								else
									if (ActConfigurationOrder.getColumnCount(order) == 6)
										{
											// check position which ICON was
											// released over
											int slot_position = ActConfigurationOrder.findSlotAmongSix(order, button);

											switch (slot_position) {
												case 0 :
												case 1 :
												case 2 :
												case 3 :
												case 4 :
												case 5 :
													ActConfigurationOrder.swapSlots(order, defaultCategories, slot, slot_position);
													break;
											}
										}
						}
			}

		// Returning false for press, release and other actions lets the view's own touch handling
		// run for them as well.
		return false;
	}
}
