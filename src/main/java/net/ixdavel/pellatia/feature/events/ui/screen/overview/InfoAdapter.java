/*
 * Shows a list of Entry rows in a RecyclerView, each inflated from list_item_event_info and bound
 * to a title, an optional subtitle and an optional icon. The list is swapped as a whole through
 * setEntries, which does not notify the view, so callers must call a notify method afterwards. A
 * click listener set before binding is attached to each row as it is bound and receives that row's
 * Entry. A row with a non-null link gets an underlined title.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.overview;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.feature.events.R;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {

    /**
     * setEntries replaces this by reference, so the caller's list becomes the backing list. A null
     * argument clears whatever list is held at that moment, which may be one a caller passed
     * earlier.
     */
    private List<Entry> entries = new ArrayList<>();

    private OnItemClickListener<Entry> onItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_event_info, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Entry entry = entries.get(position);
        // A null slot returns before any view of the holder is touched.
        if (entry == null) {
            return;
        }

        holder.title.setText(entry.getTitle());

        // Both branches set the flag explicitly because holders are recycled; without clearing it,
        // a plain row reusing a link row's view would stay underlined.
        if(entry.getLink() != null) {
            holder.title.setPaintFlags(holder.title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            holder.title.setPaintFlags(holder.title.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG) );
        }

        holder.subTitle.setText(entry.getSubtitle());
        // GONE rather than INVISIBLE, so a row without a subtitle collapses to the title's height.
        holder.subTitle.setVisibility(StringUtils.isNullOrEmpty(entry.getSubtitle()) ? View.GONE : View.VISIBLE);

        // 0 means no icon. The drawable is cleared so a recycled view does not keep the previous
        // row's icon.
        if (entry.getIconResource() != 0) {
            holder.icon.setImageResource(entry.getIconResource());
        } else {
            holder.icon.setImageDrawable(null);
        }

        // The listener is read at bind time, so one set later reaches only rows bound after that.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(entry));
        }
    }


    @Override
    public int getItemCount() {
        return entries.size();
    }

    public void setOnItemClickListener(OnItemClickListener<Entry> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * There is no notify here; InfoFragment.populateRecyclerView calls notifyDataSetChanged right
     * after.
     */
    public void setEntries(List<Entry> values) {
        if (values != null) {
            entries = values;
        } else {
            entries.clear();
        }
    }

    /**
     * Row model. The constructors differ only in which fields they leave at null or 0. Title,
     * subtitle and link have setters; the icon does not.
     */
    public static class Entry {
        private String title;
        private String subtitle;
        private int iconResource = 0;
        private String link;

        public Entry(String title, String subtitle, String link) {
            this.title = title;
            this.subtitle = subtitle;
            this.link = link;
        }

        public Entry(String title, int iconResource) {
            this.title = title;
            this.iconResource = iconResource;
        }

        public Entry(String title, String subtitle, int iconResource) {
            this.title = title;
            this.subtitle = subtitle;
            this.iconResource = iconResource;
        }

        public Entry(String title, String subtitle, String link, int iconResource) {
            this.title = title;
            this.subtitle = subtitle;
            this.iconResource = iconResource;
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getIconResource() {
            return iconResource;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }


    /**
     * Looks up the three child views by id once per inflated view, so binding does no searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subTitle;
        public ImageView icon;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            subTitle = view.findViewById(R.id.subtitle);
            icon = view.findViewById(R.id.icon);
        }

    }

}
