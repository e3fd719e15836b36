package net.ixdavel.pellatia.feature.events.feedback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.pellatia.feature.events.feedback.viewHolder.BooleanFormViewHolder;
import net.ixdavel.pellatia.feature.events.feedback.viewHolder.FreeTextFormViewHolder;
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo;

/**
 * Maps form entries of a known type to view models, keeping input order.
 */
public class FormViewModelProvider {
    public static List<FormAdapter.ViewHolder.FormViewModel> provide(@NonNull List<DestinationReachedInfo.FormEntry> formEntries) {
        List<FormAdapter.ViewHolder.FormViewModel> formViewModels = new ArrayList<>();
        for (DestinationReachedInfo.FormEntry formEntry : formEntries) {
            FormAdapter.ViewHolder.FormViewModel formViewModel = createViewModel(formEntry);
            if (formViewModel != null) {
                formViewModels.add(formViewModel);
            }
        }

        return formViewModels;
    }

    @Nullable
    private static FormAdapter.ViewHolder.FormViewModel createViewModel(@NonNull DestinationReachedInfo.FormEntry formEntry) {
        // Type strings are matched exactly and are case-sensitive. Any other type yields null, which
        // provide leaves out. A null type throws NullPointerException in the switch.
        switch (formEntry.getType()) {
            case "boolean":
                return new BooleanFormViewHolder.BooleanViewModel(formEntry);
            case "free_text":
                return new FreeTextFormViewHolder.FreeTextViewModel(formEntry);
            default:
                return null;
        }
    }
}
