/*
 * Shows suggestion entries in a RecyclerView. Each row has a title, an optional subtitle, a round
 * icon loaded by Picasso, a small home, work or favorite badge, and an optional travel time in
 * minutes. Callers fill the adapter's own list through setEntries and may register a click
 * listener. onBindViewHolder fills each row from the entry at its position, and the row's click
 * handler passes that entry back to the listener.
 */
package net.ixdavel.pellatia.suggestions.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.pellatia.android.base.ui.Favorable;
import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener;
import net.ixdavel.pellatia.core.utils.AnimationUtils;
import net.ixdavel.pellatia.core.utils.ViewUtils;
import net.ixdavel.pellatia.suggestions.R;
import net.ixdavel.pellatia.userplace.UserPlace;

public class SuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list and refills it in place, so the reference returned by getAll
     * stays the same list across setEntries calls.
     */
    private final List<SuggestionEntry> entries = new ArrayList<>();
    private OnItemClickListener<SuggestionEntry> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<SuggestionEntry> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the backing list itself, so any change the caller makes to it changes what the
     * adapter shows.
     */
    public List<SuggestionEntry> getAll() {
        return entries;
    }

    /**
     * Clears the backing list and then copies the given entries into it, so passing null leaves
     * the adapter empty.
     */
    public void setEntries(List<SuggestionEntry> entries) {
        this.entries.clear();

        if (entries != null) {
            this.entries.addAll(entries);
        }
    }

    public void clear() {
        entries.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read here, so every row uses the same suggestion_entry layout and the
        // same holder class.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_entry, parent, false);
        return new SuggestionViewHolder(view);
    }

    /**
     * The adapter reads title, subtitle and iconPath directly through package access, while the
     * routable is reached through getRoutable.
     */
    public static class SuggestionEntry {
        private final Routable routable;
        final String title;
        final String subtitle;
        final String iconPath;
        private final Duration duration;

        public SuggestionEntry(Routable routable, String title, String subtitle, String iconPath, Duration duration) {
            this.routable = routable;
            this.title = title;
            this.subtitle = subtitle;
            this.iconPath = iconPath;
            this.duration = duration;
        }

        public Routable getRoutable() {
            return routable;
        }
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder {

        public TextView title, subTitle;
        public ImageView icon, iconSmall;
        private final TextView travelTime;
        private final View travelTimeWrapper;


        public SuggestionViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            subTitle = view.findViewById(R.id.subTitle);
            icon = view.findViewById(R.id.icon);
            iconSmall = view.findViewById(R.id.icon_small);
            travelTime = view.findViewById(R.id.travelTime);
            travelTimeWrapper = view.findViewById(R.id.travelTimeWrapper);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates SuggestionViewHolder
        // instances.
        SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) holder;
        SuggestionEntry entry = entries.get(position);

        attachClickListener(suggestionViewHolder, entry);
        suggestionViewHolder.title.setText(entry.title);
        suggestionViewHolder.subTitle.setText(entry.subtitle);
        // This runs after setText so that visibility follows the subtitle just bound, which hides
        // the view when the entry's subtitle is empty.
        ViewUtils.hideViewIfEmpty(suggestionViewHolder.subTitle);

        setIcon(entry.iconPath, suggestionViewHolder);
        setIconSmall(entry.getRoutable(), suggestionViewHolder);
        setTravelTime(entry.duration, suggestionViewHolder);
    }

    /**
     * Text already in travelTime means the recycled row showed a time before, so the wrapper is
     * shown at once, while an empty view fades in instead. Clearing the text for a null duration
     * makes the next bound duration fade in again.
     */
    private void setTravelTime(Duration duration, SuggestionViewHolder suggestionViewHolder) {
        if (duration != null) {
            if (suggestionViewHolder.travelTime.getText().length() > 0) {
                suggestionViewHolder.travelTimeWrapper.setVisibility(View.VISIBLE);
            } else {
                AnimationUtils.fadeInView(suggestionViewHolder.travelTimeWrapper);
            }
            suggestionViewHolder.travelTime.setText(String.valueOf(duration.minutes()));
        } else {
            suggestionViewHolder.travelTime.setText("");
            suggestionViewHolder.travelTimeWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the icon into the row, scaled to fit the view and cropped to a circle, and shows the
     * generic suggestion drawable until the image arrives.
     */
    private void setIcon(String iconPath, SuggestionViewHolder suggestionViewHolder) {
        Picasso.get()
                .load(iconPath)
                .fit()
                .placeholder(R.drawable.ic_list_suggestion)
                .transform(new CropCircleTransformation())
                .into(suggestionViewHolder.icon);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    private void attachClickListener(final SuggestionViewHolder holder, final SuggestionEntry item) {
        // The listener field is read on each click, so a listener set after binding still receives
        // clicks, and a null listener makes clicks do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    /**
     * The checks run in order, so a home or work id wins over the favorite flag, and a routable
     * that matches none of them hides the badge.
     */
    private void setIconSmall(Routable routable, final SuggestionViewHolder holder) {
        // recycled holders may still have the small icon hidden
        holder.iconSmall.setVisibility(View.VISIBLE);
        if (UserPlace.isHomeAddress(routable.getId())) {
            holder.iconSmall.setImageResource(R.drawable.ic_home_small);
        } else if (UserPlace.isWorkAddress(routable.getId())) {
            holder.iconSmall.setImageResource(R.drawable.ic_work_small);
        } else if (routable instanceof Favorable && ((Favorable)routable).isFavorite()) {
            holder.iconSmall.setImageResource(R.drawable.ic_favorite_small);
        } else {
            holder.iconSmall.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0
                ? 0
                : 1;
    }
}
