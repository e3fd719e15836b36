/*
 * Maps an integer type code to a ViewType by ordinal and builds the matching holder through its
 * newInstance. That call also attaches the new row to the given group.
 */
package net.ixdavel.pellatia.events.feedback.viewHolder;

import android.view.ViewGroup;

import net.ixdavel.pellatia.events.feedback.FormAdapter;

public class SimpleFormViewHolderProvider implements FormViewHolderProvider {

    @Override
    public FormAdapter.ViewHolder provideViewHolder(ViewGroup viewGroup, Integer type, FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener) {
        // The code indexes values() by ordinal, so 0 gives BOOLEAN and 1 gives FREE_TEXT. A code
        // outside 0..1 throws ArrayIndexOutOfBoundsException, and a null type throws
        // NullPointerException when unboxed.
        return instantiateViewHolderByType(viewGroup, ViewType.values()[type], feedbackResultChangedListener);
    }

    private FormAdapter.ViewHolder instantiateViewHolderByType(ViewGroup viewGroup, ViewType viewType, FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener) {
        // Stays null only for a ViewType with no case below.
        FormAdapter.ViewHolder viewHolder = null;
        switch (viewType) {
            case BOOLEAN:
                viewHolder = BooleanFormViewHolder.newInstance(viewGroup, feedbackResultChangedListener);
                break;
            case FREE_TEXT:
                viewHolder = FreeTextFormViewHolder.newInstance(viewGroup, feedbackResultChangedListener);
                break;
        }
        return viewHolder;
    }
}
