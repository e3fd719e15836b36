/*
 * Records the rating a user gives after navigation as a log entry, and can offer a dialog linking
 * to the app's store page. processRating consults two persisted values, a count of ratings given
 * and a flag marking the dialog as shown, to decide between the dialog and sending the statistic
 * at once. When the dialog opens, the statistic is sent from its dismiss listener so it includes
 * the user's button choice. The session id attached to each statistic is the one from the most
 * recent navigation-state initialization.
 */
package net.ixdavel.pellatia.navigation.statistics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.ixdavel.multiplatform.navigation.routing.state.NavigationState;
import net.ixdavel.multiplatform.navigation.routing.state.OnNavigationStateInitializedListener;
import net.ixdavel.pellatia.core.common.R;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.logger.GMLog;
import net.ixdavel.pellatia.core.logger.infrastructure.LogEntryKey;
import net.ixdavel.pellatia.core.logger.infrastructure.Logger;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;

public class OnlineRatingStatisticsHandler implements RatingStatisticsHandler,
        OnNavigationStateInitializedListener {

    private static final String TAG = "OnlineRatingStatistics";
    private static final String PLAY_STORE_ADDRESS = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
    private static final String RATING_BAR_COUNTER = "rating-bar-counter";
    private static final String RATED_IN_PLAY_STORE = "rated-in-play-store";
    /**
     * Compared against the stored count minus one, because the count is only incremented after the
     * check.
     */
    private static final int MIN_COUNT_FOR_RATING_BAR_SHOWN = 3;
    private static final int MIN_RATING = 5;

    private int rating;
    /**
     * Null until the dialog is answered in this instance; afterwards the last answer is kept and
     * attached to later statistics too.
     */
    private Boolean ratedInPlayStore = null;
    /**
     * Empty until onNavigationStateInitialized supplies a session id.
     */
    private String sessionId = "";
    private final ContextProvider contextProvider;

    public OnlineRatingStatisticsHandler(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void processRating(int rating) {
        this.rating = rating;

        // The counter is bumped after either branch, so it counts every processed rating,
        // including those that lead to the dialog.
        if (canShowPlayStoreDialog())
            handlePlayStoreDialog();
        else
            sendRatingStatistics();

        increaseCounter();
    }

    private boolean canShowPlayStoreDialog() {
        // All three must hold: the dialog was never marked shown, the stored count is at least 2,
        // and the rating is exactly 5; e.g. a 5 with count 2 opens it, a 4 with count 10 does not.
        return (!hasShownPlayStore()
                && getCounter() >= MIN_COUNT_FOR_RATING_BAR_SHOWN - 1
                && rating == MIN_RATING);
    }

    private void handlePlayStoreDialog() {
        // Without an activity the dialog cannot be built, so the statistic is sent directly and
        // the shown flag stays unset, leaving the dialog eligible on a later rating.
        if (contextProvider.getActivityContext() == null) {
            sendRatingStatistics();
            return;
        }
        openPlayStoreDialog();
        // Marked as shown as soon as the dialog opens, whatever the user then chooses.
        setPlayStoreAsShown();
    }

    private int getCounter() {
        return PreferenceManager.getInt(RATING_BAR_COUNTER);
    }

    private void increaseCounter() {
        PreferenceManager.storeInt(RATING_BAR_COUNTER, getCounter() + 1);
    }

    private void openPlayStoreDialog() {
        Context context = contextProvider.getActivityContext();

        // Checked again because the activity context is fetched anew and may be gone since the
        // caller's check.
        if (context == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Not cancelable, so the dialog closes through one of the buttons, each of which sets
        // ratedInPlayStore before dismissing.
        AlertDialog alert = builder.setTitle(net.ixdavel.pellatia.R.string.rate_us_play_store_title)
                .setMessage(net.ixdavel.pellatia.R.string.rate_us_play_store_text)
                .setCancelable(false)
                .setPositiveButton(net.ixdavel.pellatia.R.string.rate_us_on_play_store, (dialog, id) -> {
                    openPlayStore();
                    ratedInPlayStore = true;
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                    ratedInPlayStore = false;
                    dialog.dismiss();
                })
                .setOnDismissListener(dialogInterface -> sendRatingStatistics())
                .create();

        alert.show();
    }

    private void setPlayStoreAsShown() {
        PreferenceManager.storeBoolean(RATED_IN_PLAY_STORE, true);
    }

    private boolean hasShownPlayStore() {
        return PreferenceManager.getBoolean(RATED_IN_PLAY_STORE);
    }

    private void openPlayStore() {

        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        webIntent.setData(Uri.parse(PLAY_STORE_ADDRESS));
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        contextProvider.getApplicationContext().startActivity(webIntent);
    }

    private void sendRatingStatistics() {
        // A new snapshot per send, combining the current rating, the in-memory store choice and
        // the current session id.
        RatingStatistic ratingStatistic = new RatingStatistic();
        ratingStatistic.rating = rating;
        ratingStatistic.ratedInPlayStore = ratedInPlayStore;
        ratingStatistic.sessionId = this.sessionId;

        GMLog.o(TAG, Logger.EntryBuilder.getNewInstance()
                .add(ratingStatistic)
                .add(LogEntryKey.Subject.INFO)
                .build());
    }

    @Override
    public void onNavigationStateInitialized(NavigationState navigationState) {
        this.sessionId = navigationState.getSessionId();
    }

    static class RatingStatistic implements Serializable {
        @SerializedName("Rating")
        int rating;
        @SerializedName("SessionId")
        String sessionId;
        @SerializedName("RatedInPlayStore")
        Boolean ratedInPlayStore;
    }
}
