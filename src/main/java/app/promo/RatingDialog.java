/*
 * Shows a star-rating dialog, stores the star count under "ratst" in the default shared
 * preferences and reports the outcome to a RatingListener. refresh lets the owner cancel the
 * dialog from outside, and it reports onCancelled first.
 */
package app.promo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class RatingDialog implements Refreshable {
    private Context context;
    private RatingListener listener;
    /**
     * Set by show, so refresh cancels a dialog only after show has run.
     */
    private AlertDialog dialog;

    public RatingDialog(Context context, RatingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final LinearLayout dialogContent = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rating_dialog_layout, null, false);
        RatingBar ratingBar = (RatingBar) dialogContent.findViewById(R.id.ratingBar);
        builder.setTitle(context.getString(R.string.rate_title));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Four stars or more count as good, and so does leaving the bar at 0. Example: 3.5
                // stars is BAD and 4.0 is GOOD.
                Rating rated = (ratingBar.getRating() >= 4 || ratingBar.getRating() == 0) ? Rating.GOOD : Rating.BAD;
                // The cast drops the fraction, so 3.5 stars is stored as 3.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("ratst", (int) ratingBar.getRating()).apply();
                if (listener != null) {
                    listener.onRated(RatingDialog.this, rated);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel reports nothing to the listener; only refresh calls onCancelled.
                dialog.cancel();
            }
        });
        builder.setView(dialogContent);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void refresh() {
        if (listener != null) {
            // The listener hears onCancelled even when the dialog was never shown.
            listener.onCancelled();
        }
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public enum Rating {
        GOOD, BAD
    }

    public interface RatingListener {
        /**
         * Receives the dialog itself, so the listener can call refresh on it later.
         */
        void onRated(Refreshable refreshable, Rating rating);

        void onCancelled();
    }
}
