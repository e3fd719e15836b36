package net.ixdavel.pellatia.events.feedback;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.pellatia.events.feedback.viewHolder.BooleanFormViewHolder;
import net.ixdavel.pellatia.events.feedback.viewHolder.FreeTextFormViewHolder;
import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedInfo;

public class FormViewModelProvider {

    /**
     * The output keeps the input's order, with one entry per form entry of a known type.
     */
    public static List<FormAdapter.ViewHolder.FormViewModel> provide(List<DestinationReachedInfo.FormEntry> formEntries) {
        List<FormAdapter.ViewHolder.FormViewModel> viewModels = new ArrayList<>();

        for (DestinationReachedInfo.FormEntry formEntry : formEntries) {
            FormAdapter.ViewHolder.FormViewModel viewModel = createViewModel(formEntry);
            if (viewModel != null) {
                viewModels.add(viewModel);
            }
        }

        return viewModels;
    }

    private static FormAdapter.ViewHolder.FormViewModel createViewModel(DestinationReachedInfo.FormEntry formEntry) {
        // Type matching is exact and case-sensitive. A null type throws a NullPointerException
        // from the string switch.
        switch (formEntry.getType()) {
            case "boolean": return new BooleanFormViewHolder.BooleanViewModel(formEntry);
            case "free_text": return new FreeTextFormViewHolder.FreeTextViewModel(formEntry);
            // An unknown type produces null, which provide leaves out of the list.
            default: return null;
        }
    }
}
