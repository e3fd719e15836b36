/*
 * Builds a form's rows directly into a parent view group, using RecyclerView's view holder type
 * but not its adapter: setFormEntries turns form entries into view models, setParent supplies the
 * container, and either call rebuilds every row at once. Each row's view type comes from its view
 * model's class, and the view holder provider makes a holder for that type with the current result
 * listener. Rows report answers through FeedbackResultChangedListener.
 */
package net.ixdavel.pellatia.events.feedback;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.events.feedback.viewHolder.BooleanFormViewHolder;
import net.ixdavel.pellatia.events.feedback.viewHolder.FormViewHolderProvider;
import net.ixdavel.pellatia.events.feedback.viewHolder.FreeTextFormViewHolder;
import net.ixdavel.pellatia.events.feedback.viewHolder.SimpleFormViewHolderProvider;
import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedInfo;

public class FormAdapter {

    private FormViewHolderProvider formViewHolderProvider = new SimpleFormViewHolderProvider();
    private List<ViewHolder.FormViewModel> formViewModels = Collections.emptyList();
    private ViewGroup parent;
    private FeedbackResultChangedListener feedbackResultChangedListener;

    /**
     * With no parent nothing happens; otherwise every child of parent is removed and one holder
     * per view model is created and bound in order. Nothing here adds a holder's view to parent,
     * so attaching it is left to the view holder provider.
     */
    public void createViews() {
        if (parent != null) {
            parent.removeAllViews();

            for (int i = 0; getItemCount() > i; i++) {
                ViewHolder holder = onCreateViewHolder(parent, getItemViewType(i));
                onBindViewHolder(holder, i);
            }
        }
    }

    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The provider receives the listener set at this moment; a later
        // setFeedbackResultChangedListener call is not passed on to holders already made.
        return formViewHolderProvider.provideViewHolder(parent, viewType, feedbackResultChangedListener);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(formViewModels.get(position));
    }

    public int getItemCount() {
        return formViewModels.size();
    }

    public void setFormEntries(List<DestinationReachedInfo.FormEntry> formEntries) {
        // formEntries must be non-null; FormViewModelProvider drops entries of unknown type, so
        // the row count can be lower than the logged size.
        GMLog.INSTANCE.d(String.format("Applying form entries[%d]", formEntries.size()));
        formViewModels = FormViewModelProvider.provide(formEntries);
        createViews();
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
        createViews();
    }

    /**
     * Returns the ViewType ordinal for the model's class, so reordering that enum changes these
     * numbers; any model other than the boolean and free-text kinds throws
     * IllegalArgumentException.
     */
    public int getItemViewType(int position) {
        ViewHolder.FormViewModel viewModel = formViewModels.get(position);
        if (viewModel instanceof BooleanFormViewHolder.BooleanViewModel) {
            return FormViewHolderProvider.ViewType.BOOLEAN.ordinal();
        } else if (viewModel instanceof FreeTextFormViewHolder.FreeTextViewModel) {
            return FormViewHolderProvider.ViewType.FREE_TEXT.ordinal();
        }

        throw new IllegalArgumentException("Unsupported form view model at position " + position);
    }

    public void setFeedbackResultChangedListener(FeedbackResultChangedListener feedbackResultChangedListener) {
        this.feedbackResultChangedListener = feedbackResultChangedListener;
    }

    public interface FeedbackResultChangedListener {
        void onFeedbackResultChanged(String formEntryId, Object formValue);
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(FormViewModel formEntry);

        public static abstract class FormViewModel {
            private String type;
            private String id;
            private String title;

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
