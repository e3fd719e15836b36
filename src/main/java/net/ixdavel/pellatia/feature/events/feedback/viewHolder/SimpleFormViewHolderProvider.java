/*
 * Maps a view type code to a concrete holder. The integer is read as a ViewType ordinal, and each
 * enum value picks its holder's newInstance factory, which also attaches the new view to the
 * parent.
 */
package net.ixdavel.pellatia.feature.events.feedback.viewHolder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.ixdavel.pellatia.feature.events.feedback.FormAdapter;

public class SimpleFormViewHolderProvider implements FormViewHolderProvider {

    @Override
    public FormAdapter.ViewHolder provideViewHolder(
            @NonNull ViewGroup parent,
            @NonNull Integer viewType,
            @NonNull FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener) {
        // values()[viewType] throws ArrayIndexOutOfBoundsException for a code outside 0..1, and 1
        // selects FREE_TEXT.
        return instantiateViewHolderByType(parent, FormViewHolderProvider.ViewType.values()[viewType], feedbackResultChangedListener);
    }

    private FormAdapter.ViewHolder instantiateViewHolderByType(ViewGroup parent, ViewType type, FormAdapter.FeedbackResultChangedListener feedbackResultChangedListener) {
        switch (type) {
            case BOOLEAN:
                return BooleanFormViewHolder.newInstance(parent, feedbackResultChangedListener);
            case FREE_TEXT:
                return FreeTextFormViewHolder.newInstance(parent, feedbackResultChangedListener);
        }
        // Reached only if a ViewType value has no case above.
        return null;
    }
}
