/*
 * Backs the destination-reached RecyclerView with view models built from a DestinationReachedInfo.
 * getItemViewType maps each view model's class to a SimpleViewHolderProvider.ViewType ordinal, and
 * the injected ViewHolderProvider builds a holder for that type. onBindViewHolder then hands the
 * holder its view model and the shared click listener. setData must run before the adapter is
 * used, since the list is null until then.
 */
package net.ixdavel.pellatia.events.navigation.destination;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.ixdavel.pellatia.events.feedback.view.YesNoTrigger;
import net.ixdavel.pellatia.events.navigation.destination.holder.ExternalLinkViewHolder;
import net.ixdavel.pellatia.events.navigation.destination.holder.FeedbackViewHolder;
import net.ixdavel.pellatia.events.navigation.destination.holder.NextEntranceViewHolder;
import net.ixdavel.pellatia.events.navigation.destination.holder.SimpleViewHolderProvider;
import net.ixdavel.pellatia.events.navigation.destination.infrastructure.ViewHolderProvider;

public class EventDestinationReachedAdapter extends RecyclerView.Adapter<EventDestinationReachedAdapter.ViewHolder> {

    /**
     * Replaced as a whole by setData, with no change notification afterwards. The data should
     * therefore be set before the adapter is attached, as the dialog does.
     */
    private List<DestinationReachedViewModel> destinationReachedViewModels;
    private OnClickListener onClickListener;

    private Context context;
    private ViewHolderProvider viewHolderProvider;


    public EventDestinationReachedAdapter(Context context, ViewHolderProvider viewHolderProvider) {
        this.context = context;
        this.viewHolderProvider = viewHolderProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewHolderProvider.provideViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener is passed through unchanged and is still null if setOnClickListener was not
        // called first.
        holder.bind(destinationReachedViewModels.get(position), onClickListener);
    }

    @Override
    public int getItemCount() {
        return destinationReachedViewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for a list built from entrances and feedback only, position 0 holds a
        // WelcomeViewModel and yields NEXT_ENTRANCE's ordinal, and position 1 holds a
        // FeedbackViewModel and yields FEEDBACK's.
        DestinationReachedViewModel viewModel = destinationReachedViewModels.get(position);

        if (viewModel instanceof NextEntranceViewHolder.WelcomeViewModel) {
            return SimpleViewHolderProvider.ViewType.NEXT_ENTRANCE.ordinal();
        } else if (viewModel instanceof FeedbackViewHolder.FeedbackViewModel) {
            return SimpleViewHolderProvider.ViewType.FEEDBACK.ordinal();
        } else if (viewModel instanceof ExternalLinkViewHolder.ExternalLinkViewModel) {
            return SimpleViewHolderProvider.ViewType.EXTERNAL_LINK.ordinal();
        } else {
            return position -1;
        }
    }

    public void setData(DestinationReachedInfo info) {
        this.destinationReachedViewModels = DestinationReachedViewModelProvider.provide(context, info);
    }

    public void setOnClickListener(OnClickListener eventDetailAdapterListener) {
        this.onClickListener = eventDetailAdapterListener;
    }

    public void setYesNoListener(YesNoTrigger.YesNoListener yesNoListener) {
        // The listener is kept by the holder provider, not by the adapter.
        viewHolderProvider.setYesNoListener(yesNoListener);
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        public static SimpleViewHolderProvider.ViewType type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Called on every bind, including rebinds of recycled holders, with the view model at that
         * position.
         */
        public abstract void bind(DestinationReachedViewModel viewModel, OnClickListener onClickListener);

    }

    public interface OnClickListener {
        /**
         * type says which kind of item was clicked and value carries its payload. The dialog reads
         * an external link's value through toString.
         */
        void onClickListener(SimpleViewHolderProvider.ViewType type, Object value);
    }
}
