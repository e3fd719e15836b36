/*
 * RecyclerView adapter for the destination-reached list. setData builds the item models through
 * DestinationReachedViewModelProvider. getItemViewType maps each model's class to the ordinal of a
 * SimpleViewHolderProvider.ViewType. onCreateViewHolder passes that ordinal to the injected
 * ViewHolderProvider, and onBindViewHolder gives the model and the click listener to the holder.
 * setData must run before the list is laid out, because the count and binding read the list
 * directly.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.ixdavel.pellatia.feature.events.feedback.view.YesNoTrigger;
import net.ixdavel.pellatia.feature.events.navigation.destination.holder.ExternalLinkViewHolder;
import net.ixdavel.pellatia.feature.events.navigation.destination.holder.FeedbackViewHolder;
import net.ixdavel.pellatia.feature.events.navigation.destination.holder.NextEntranceViewHolder;
import net.ixdavel.pellatia.feature.events.navigation.destination.holder.SimpleViewHolderProvider;
import net.ixdavel.pellatia.feature.events.navigation.destination.infrastructure.ViewHolderProvider;

public class EventDestinationReachedAdapter extends RecyclerView.Adapter<EventDestinationReachedAdapter.ViewHolder> {

    private final Context context;
    private final ViewHolderProvider viewHolderProvider;
    /**
     * Null until setData is called; getItemCount reads it without a check.
     */
    private List<DestinationReachedViewModel> destinationReachedViewModels;

    /**
     * Handed to every holder at bind time, so a listener set after binding reaches only holders
     * bound later.
     */
    private OnClickListener onClickListener;

    public EventDestinationReachedAdapter(Context context, ViewHolderProvider viewHolderProvider) {
        this.context = context;
        this.viewHolderProvider = viewHolderProvider;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewHolderProvider.provideViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(destinationReachedViewModels.get(position), onClickListener);
    }

    @Override
    public int getItemCount() {
        return destinationReachedViewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        DestinationReachedViewModel destinationReachedViewModel = destinationReachedViewModels.get(position);

        // Each model class maps to the ordinal of the matching ViewType, which is the same int
        // that onCreateViewHolder receives.
        if (destinationReachedViewModel instanceof NextEntranceViewHolder.WelcomeViewModel)
            return SimpleViewHolderProvider.ViewType.NEXT_ENTRANCE.ordinal();

        if (destinationReachedViewModel instanceof FeedbackViewHolder.FeedbackViewModel)
            return SimpleViewHolderProvider.ViewType.FEEDBACK.ordinal();

        if (destinationReachedViewModel instanceof ExternalLinkViewHolder.ExternalLinkViewModel)
            return SimpleViewHolderProvider.ViewType.EXTERNAL_LINK.ordinal();

        // Any other model type gets position minus one; at position 0 that is -1.
        return position - 1;
    }

    public void setData(DestinationReachedInfo destinationReachedInfo) {
        // Replaces the whole list without notifying observers; the dialog calls this before
        // setAdapter, so the first layout sees the new list.
        this.destinationReachedViewModels = DestinationReachedViewModelProvider.provide(context, destinationReachedInfo);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;

    }

    public interface OnClickListener {
        /**
         * Receives the view type of the clicked item and a data object whose meaning depends on
         * that type.
         */
        void onClickListener(SimpleViewHolderProvider.ViewType type, Object data);
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so one value is shared by every holder instance and subclass.
         */
        public static SimpleViewHolderProvider.ViewType type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(DestinationReachedViewModel destinationReachedViewModel, OnClickListener clicked);
    }

    public void setYesNoListener(YesNoTrigger.YesNoListener yesNoListener) {
        // Kept by the view holder provider rather than by this adapter.
        viewHolderProvider.setYesNoListener(yesNoListener);
    }
}
