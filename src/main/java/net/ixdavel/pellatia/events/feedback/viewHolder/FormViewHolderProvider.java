/*
 * Declares the form row types and a factory that builds a view holder for a numeric type code.
 */
package net.ixdavel.pellatia.events.feedback.viewHolder;

import android.view.ViewGroup;

import net.ixdavel.pellatia.events.feedback.FormAdapter;

public interface FormViewHolderProvider {

    /**
     * The ordinals are the type codes: 0 is BOOLEAN and 1 is FREE_TEXT, so reordering the
     * constants changes the mapping.
     */
    enum ViewType {
        BOOLEAN,
        FREE_TEXT
    };

        FormAdapter.ViewHolder provideViewHolder(ViewGroup viewGroup, Integer type, FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener);
}
