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
	private ActSetDialogPosition dialog;

	public DialogDragListener(ActSetDialogPosition dialog) {
		this.dialog = dialog;
	}

	/**
	 * Consumes only move events. Every other action returns false, so the view handles it as
	 * usual.
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_MOVE:

			// The value stored by setDragStartX becomes the top margin. Subtracting half the
			// layout height keeps the finger at the dialog's vertical centre, and the next line
			// does the same horizontally.
			ActSetDialogPosition.setDragStartX(dialog, ((int) event.getRawY() - ActSetDialogPosition.getDialogLayout(dialog).getHeight()/2));
			ActSetDialogPosition.setDragStartY(dialog, ((int) event.getRawX() - ActSetDialogPosition.getDialogLayout(dialog).getWidth()/2));
			System.out.println(event.getRawX());
			System.out.println(event.getRawY());
			System.out.println(ActSetDialogPosition.getDialogLayout(dialog).getHeight());
			if (ActSetDialogPosition.isPortrait(dialog)) {
				if (ActSetDialogPosition.getDragStartX(dialog) > ActSetDialogPosition.getScreenHeight(dialog) - (int) ((ActSetDialogPosition.getDialogLayout(dialog).getHeight() + 10) * 1.3f) - dialog.dpToPx(40)) {
					// In portrait the lowest top margin leaves room for 1.3 times the layout
					// height plus 10, and 40 dp more. With screen height 800, layout height 100
					// and 40 dp at 60 px, the limit is 800 - 143 - 60 = 597.
					ActSetDialogPosition.setDragStartX(dialog, ActSetDialogPosition.getScreenHeight(dialog) - (int) ((ActSetDialogPosition.getDialogLayout(dialog).getHeight() + 10) * 1.3f) - dialog.dpToPx(40));
				}

				else if (ActSetDialogPosition.getDragStartX(dialog) < 10) {
					// The top margin never goes below 10 px.
					ActSetDialogPosition.setDragStartX(dialog, 10);
				}

				if (ActSetDialogPosition.getDragStartY(dialog) > ActSetDialogPosition.getScreenWidth(dialog) - ActSetDialogPosition.getDialogLayout(dialog).getWidth()) {
					// The left margin is capped at screen width minus layout width, so the dialog
					// stays fully on screen horizontally.
					ActSetDialogPosition.setDragStartY(dialog, ActSetDialogPosition.getScreenWidth(dialog) - ActSetDialogPosition.getDialogLayout(dialog).getWidth());
				}

				else if (ActSetDialogPosition.getDragStartY(dialog) < 0) {
					ActSetDialogPosition.setDragStartY(dialog, 0);
				}

				ActSetDialogPosition.getDialogParams(dialog).topMargin = ActSetDialogPosition.getDragStartX(dialog);
				ActSetDialogPosition.getDialogParams(dialog).leftMargin = ActSetDialogPosition.getDragStartY(dialog);

			}

			else {

				// In landscape the 40 dp reserve is dropped from the vertical limit and taken from
				// the horizontal limit instead.
				if (ActSetDialogPosition.getDragStartX(dialog) > ActSetDialogPosition.getScreenHeight(dialog) - (int) ((ActSetDialogPosition.getDialogLayout(dialog).getHeight() + 10) * 1.3f)) {
					ActSetDialogPosition.setDragStartX(dialog, ActSetDialogPosition.getScreenHeight(dialog) - (int) ((ActSetDialogPosition.getDialogLayout(dialog).getHeight() + 10) * 1.3f));
				}

				else if (ActSetDialogPosition.getDragStartX(dialog) < 10) {
					ActSetDialogPosition.setDragStartX(dialog, 10);
				}

				if (ActSetDialogPosition.getDragStartY(dialog) > ActSetDialogPosition.getScreenWidth(dialog) - ActSetDialogPosition.getDialogLayout(dialog).getWidth() - dialog.dpToPx(40)) {
					ActSetDialogPosition.setDragStartY(dialog, ActSetDialogPosition.getScreenWidth(dialog) - ActSetDialogPosition.getDialogLayout(dialog).getWidth() - dialog.dpToPx(40));
				}

				else if (ActSetDialogPosition.getDragStartY(dialog) < 0) {
					ActSetDialogPosition.setDragStartY(dialog, 0);
				}

				ActSetDialogPosition.getDialogParams(dialog).topMargin = ActSetDialogPosition.getDragStartX(dialog);
				ActSetDialogPosition.getDialogParams(dialog).leftMargin = ActSetDialogPosition.getDragStartY(dialog);
			}

			// Setting the params again is what applies the changed margins to the layout.
			ActSetDialogPosition.getDialogLayout(dialog).setLayoutParams(ActSetDialogPosition.getDialogParams(dialog));

			return true;

		default:
			return false;
		}
	}

}
