/*
 * Lists info entries in a RecyclerView, each row showing a title, an optional subtitle and an
 * optional icon. The title is underlined when the entry has a link. A click listener, if set
 * before rows bind, receives the tapped entry. setEntries swaps in the caller's list or clears the
 * current one without notifying the RecyclerView, so the caller must trigger a refresh.
 */
package net.ixdavel.pellatia.feature.events.info;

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

    private List<Entry> entries = new ArrayList<>();
    private OnItemClickListener<Entry> onItemClickListener;

    @Override
    public InfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches rows itself, while parent still
        // supplies the layout params.
        View itemView = layoutInflater.inflate(R.layout.list_item_event_info, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(InfoAdapter.ViewHolder holder, int position) {
        final Entry entry = entries.get(position);
        // A null entry skips all binding, so the reused row keeps its previous content.
        if (entry != null) {
            holder.title.setText(entry.getTitle());

            // Both branches are needed because rows are recycled: without clearing the flag, a
            // linked entry's underline would stay on a later entry that has no link. The OR and
            // AND-NOT leave the other paint flags untouched.
            if (entry.getLink() != null) {
                holder.title.setPaintFlags(holder.title.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
            } else {
                holder.title.setPaintFlags(holder.title.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }

            holder.subTitle.setText(entry.getSubtitle());

            // Hide subtitle if entry is not present
            holder.subTitle.setVisibility(StringUtils.isNullOrEmpty(entry.getSubtitle()) ? View.GONE : View.VISIBLE);

            // Load icon
            if (entry.getIconResource() != 0) {
                holder.icon.setImageResource(entry.getIconResource());
            } else {
                // A resource id of 0 means no icon, and the drawable is cleared so a recycled row
                // does not keep an old icon.
                holder.icon.setImageDrawable(null);
            }
            // The handler is set only when a listener exists, so setOnItemClickListener must be
            // called before rows bind to reach them.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(view -> {
                    onItemClickListener.onItemClick(entry);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public void setOnItemClickListener(OnItemClickListener<Entry> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setEntries(List<Entry> entries) {
        if (entries != null) {
            // The list is kept by reference, so the caller's later changes to it show up in the
            // adapter.
            this.entries = entries;
        } else {
            // Clearing in place also empties any list a caller passed in earlier.
            this.entries.clear();
        }
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subTitle;
        public ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subtitle);
            icon = itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Row data for one entry; constructors leave unset text fields null and iconResource 0, which
     * is read as no icon.
     */
    public static class Entry {

        private String title;
        private String subtitle;
        private String link;
        private int iconResource = 0;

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

        public Entry (String title, String subtitle, String link, int iconResource) {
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
}
