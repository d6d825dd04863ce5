package unnamed;

import android.view.MotionEvent;
import android.view.View;

import de.prinovan.sliderwidget.ActSetDialogPosition;

/**
 * Listener which moves the info dialog actor in {@link ActSetDialogPosition}s popup
 *
 */
public final class DialogDragListener implements View.OnTouchListener {
	/** The specific instance of ActSetDialogPosition that contains this Listener's registered object */
	private ActSetDialogPosition activity;

	public DialogDragListener(ActSetDialogPosition activity) {
		this.activity = activity;
	}

	/**
	 * Consumes only move events. Every other action returns false, so the view handles it as
	 * usual.
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_MOVE:

			// The value stored by setDialogTop becomes the top margin. Subtracting half the
			// layout height keeps the finger at the dialog's vertical centre, and the next line
			// does the same horizontally.
			ActSetDialogPosition.setDialogTop(activity, ((int) event.getRawY() - ActSetDialogPosition.getDialogLayout(activity).getHeight()/2));
			ActSetDialogPosition.setDialogLeft(activity, ((int) event.getRawX() - ActSetDialogPosition.getDialogLayout(activity).getWidth()/2));
			System.out.println(event.getRawX());
			System.out.println(event.getRawY());
			System.out.println(ActSetDialogPosition.getDialogLayout(activity).getHeight());
			if (ActSetDialogPosition.isPortrait(activity)) {
				if (ActSetDialogPosition.getDialogTop(activity) > ActSetDialogPosition.getScreenHeight(activity) - (int) ((ActSetDialogPosition.getDialogLayout(activity).getHeight() + 10) * 1.3f) - activity.dpToPx(40)) {
					// In portrait the lowest top margin leaves room for 1.3 times the layout
					// height plus 10, and 40 dp more. With screen height 800, layout height 100
					// and 40 dp at 60 px, the limit is 800 - 143 - 60 = 597.
					ActSetDialogPosition.setDialogTop(activity, ActSetDialogPosition.getScreenHeight(activity) - (int) ((ActSetDialogPosition.getDialogLayout(activity).getHeight() + 10) * 1.3f) - activity.dpToPx(40));
				}

				else if (ActSetDialogPosition.getDialogTop(activity) < 10) {
					// The top margin never goes below 10 px.
					ActSetDialogPosition.setDialogTop(activity, 10);
				}

				if (ActSetDialogPosition.getDialogLeft(activity) > ActSetDialogPosition.getScreenWidth(activity) - ActSetDialogPosition.getDialogLayout(activity).getWidth()) {
					// The left margin is capped at screen width minus layout width, so the dialog
					// stays fully on screen horizontally.
					ActSetDialogPosition.setDialogLeft(activity, ActSetDialogPosition.getScreenWidth(activity) - ActSetDialogPosition.getDialogLayout(activity).getWidth());
				}

				else if (ActSetDialogPosition.getDialogLeft(activity) < 0) {
					ActSetDialogPosition.setDialogLeft(activity, 0);
				}

				ActSetDialogPosition.getDialogParams(activity).topMargin = ActSetDialogPosition.getDialogTop(activity);
				ActSetDialogPosition.getDialogParams(activity).leftMargin = ActSetDialogPosition.getDialogLeft(activity);

			}

			else {

				// In landscape the 40 dp reserve is dropped from the vertical limit and taken from
				// the horizontal limit instead.
				if (ActSetDialogPosition.getDialogTop(activity) > ActSetDialogPosition.getScreenHeight(activity) - (int) ((ActSetDialogPosition.getDialogLayout(activity).getHeight() + 10) * 1.3f)) {
					ActSetDialogPosition.setDialogTop(activity, ActSetDialogPosition.getScreenHeight(activity) - (int) ((ActSetDialogPosition.getDialogLayout(activity).getHeight() + 10) * 1.3f));
				}

				else if (ActSetDialogPosition.getDialogTop(activity) < 10) {
					ActSetDialogPosition.setDialogTop(activity, 10);
				}

				if (ActSetDialogPosition.getDialogLeft(activity) > ActSetDialogPosition.getScreenWidth(activity) - ActSetDialogPosition.getDialogLayout(activity).getWidth() - activity.dpToPx(40)) {
					ActSetDialogPosition.setDialogLeft(activity, ActSetDialogPosition.getScreenWidth(activity) - ActSetDialogPosition.getDialogLayout(activity).getWidth() - activity.dpToPx(40));
				}

				else if (ActSetDialogPosition.getDialogLeft(activity) < 0) {
					ActSetDialogPosition.setDialogLeft(activity, 0);
				}

				ActSetDialogPosition.getDialogParams(activity).topMargin = ActSetDialogPosition.getDialogTop(activity);
				ActSetDialogPosition.getDialogParams(activity).leftMargin = ActSetDialogPosition.getDialogLeft(activity);
			}

			// Setting the params again is what applies the changed margins to the layout.
			ActSetDialogPosition.getDialogLayout(activity).setLayoutParams(ActSetDialogPosition.getDialogParams(activity));

			return true;

		default:
			return false;
		}
	}

}
