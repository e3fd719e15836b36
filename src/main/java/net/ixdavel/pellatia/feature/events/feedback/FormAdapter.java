/*
 * Builds feedback form rows directly inside a parent view group, reusing RecyclerView.ViewHolder
 * for each row without a RecyclerView. Form entries become view models, and each model's class
 * picks a view type. The view holder provider creates a holder for that type with the current
 * listener, and the holder is then bound to its model. Any change of entries or parent triggers a
 * full rebuild, and the held listener is how row edits reach the owner.
 */
package net.ixdavel.pellatia.feature.events.feedback;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import net.ixdavel.pellatia.core.utils.LogUtilsKt;
import net.ixdavel.pellatia.feature.events.feedback.viewHolder.BooleanFormViewHolder;
import net.ixdavel.pellatia.feature.events.feedback.viewHolder.FormViewHolderProvider;
import net.ixdavel.pellatia.feature.events.feedback.viewHolder.FreeTextFormViewHolder;
import net.ixdavel.pellatia.feature.events.feedback.viewHolder.SimpleFormViewHolderProvider;
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo;

public class FormAdapter {
    private final FormViewHolderProvider formViewHolderProvider = new SimpleFormViewHolderProvider();
    private List<ViewHolder.FormViewModel> formViewModels = Collections.emptyList();
    @Nullable
    private ViewGroup parent;
    @Nullable
    private FeedbackResultChangedListener feedbackResultChangedListener;

    public void createViews() {
        if (parent != null) {
            parent.removeAllViews();
            // Rows are rebuilt from scratch each time, and removing all children first keeps a
            // repeat call from duplicating rows. Before setFormEntries the list is empty, so the
            // parent is only cleared.
            for (int i = 0; getItemCount() > i; i++) {
                onBindViewHolder(onCreateViewHolder(parent, getItemViewType(i)), i);
            }
        }
    }

    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int viewType) {
        // The provider receives whatever listener is set at this moment, so the owner should set
        // it before rows are built.
        return formViewHolderProvider.provideViewHolder(parent, viewType, feedbackResultChangedListener);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(formViewModels.get(position));
    }

    public int getItemCount() {
        return formViewModels.size();
    }

    public void setFormEntries(@NonNull List<DestinationReachedInfo.FormEntry> formEntries) {
        LogUtilsKt.gmLogDebug(this, () -> String.format("Applying form entries[%d]", formEntries.size()));
        // Entries of unknown type are dropped and order is kept: for example, entries typed
        // boolean, rating and free_text yield two models, at positions 0 and 1, with BOOLEAN and
        // FREE_TEXT view types.
        formViewModels = FormViewModelProvider.provide(formEntries);
        createViews();
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
        createViews();
    }

    public int getItemViewType(int position) {
        // The view type is an enum constant's ordinal chosen from the model's class. A model of
        // any other class throws IllegalArgumentException, which stops createViews after the
        // parent has already been cleared.
        ViewHolder.FormViewModel formViewModel = formViewModels.get(position);
        if (formViewModel instanceof BooleanFormViewHolder.BooleanViewModel) {
            return FormViewHolderProvider.ViewType.BOOLEAN.ordinal();
        } else if (formViewModel instanceof FreeTextFormViewHolder.FreeTextViewModel) {
            return FormViewHolderProvider.ViewType.FREE_TEXT.ordinal();
        }

        throw new IllegalArgumentException("Unsupported form view model at position " + position);
    }

    public void setFeedbackResultChangedListener(@Nullable FeedbackResultChangedListener feedbackResultChangedListener) {
        this.feedbackResultChangedListener = feedbackResultChangedListener;
    }

    public interface FeedbackResultChangedListener {
        void onFeedbackResultChanged(String id, Object value);
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(@NonNull FormViewModel formViewModel);

        /**
         * Holds the entry's type, id and title, read from the form entry once at construction.
         */
        public abstract static class FormViewModel {
            private final String type;
            private final String id;
            private final String title;

            public FormViewModel(DestinationReachedInfo.FormEntry formEntry) {
                this.type = formEntry.getType();
                this.id = formEntry.getId();
                this.title = formEntry.getTitle();
            }

            public String getType() {
                return type;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
