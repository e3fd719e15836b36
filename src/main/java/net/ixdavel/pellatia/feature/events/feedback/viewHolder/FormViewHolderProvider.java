/*
 * Contract for building a form view holder from a parent, a view type code and the listener that
 * receives answer changes.
 */
package net.ixdavel.pellatia.feature.events.feedback.viewHolder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.ixdavel.pellatia.feature.events.feedback.FormAdapter;

public interface FormViewHolderProvider {
    FormAdapter.ViewHolder provideViewHolder(
            @NonNull ViewGroup parent,
            @NonNull Integer viewType,
            @NonNull FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener);

    /**
     * Codes are mapped by ordinal elsewhere, so BOOLEAN is 0 and FREE_TEXT is 1.
     */
    enum ViewType {
       BOOLEAN, FREE_TEXT
    }
}
