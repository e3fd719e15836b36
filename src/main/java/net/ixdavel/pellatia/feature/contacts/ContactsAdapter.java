/*
 * Binds a list of Contact objects to RecyclerView rows, each showing a title, a subtitle, a
 * circle-cropped icon loaded by Picasso and an options button. The owner hands over data through
 * setAll and must then call notifyDataSetChanged itself, because setAll only swaps the list
 * reference. Click listeners are read at bind time, so a listener must be set before rows are
 * bound for those rows to get a click handler.
 */
package net.ixdavel.pellatia.feature.contacts;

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

import net.ixdavel.pellatia.contacts.model.Contact;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.ui.OptionsButtonClickListener;
import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener;

public class ContactsAdapter
        extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    private final ImageProvider imageProvider;

    /**
     * Holds the list passed to setAll, not a copy of it; it starts empty so getItemCount returns 0
     * before any data arrives.
     */
    private List<Contact> contacts;

    private OptionsButtonClickListener optionsButtonClickListener;

    private OnItemClickListener<Contact> onItemClickListener;

    public ContactsAdapter(ImageProvider imageProvider) {
        this.imageProvider = imageProvider;
        this.contacts = new ArrayList<>();
    }

    public void setOptionsButtonClickListener(OptionsButtonClickListener optionsButtonClickListener) {
        this.optionsButtonClickListener = optionsButtonClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<Contact> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only replaces the reference and notifies no observers, so nothing redraws until the caller
     * calls notifyDataSetChanged, as ContactsFragment does right after this call.
     */
    public void setAll(List<Contact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A position at or past the end of the list, e.g. position 5 with 5 contacts, returns
        // without binding instead of throwing IndexOutOfBoundsException.
        if (position >= contacts.size()) {
            return;
        }
        Contact contact = contacts.get(position);

        // The hint shows the no-name text whenever the contact's title is empty.
        holder.title.setHint(R.string.contact_no_name);
        holder.title.setText(contact.getTitle());
        holder.subTitle.setText(contact.getSubTitle());
        // Hides the subtitle when its text equals the title, e.g. title "Anna" with subtitle
        // "Anna" shows one line, while "Anna" with "Work" shows both.
        holder.subTitle.setVisibility(holder.title.getText().equals(holder.subTitle.getText()) ? View.GONE : View.VISIBLE);

        if (onItemClickListener != null) {
            // The lambda captures this row's contact, so each rebind replaces the handler with one
            // for the newly bound contact.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(contact));
        }

        if (optionsButtonClickListener != null) {
            holder.optionsButton.setOnClickListener(v ->
                    optionsButtonClickListener.onOptionsButtonClicked(v, contact));
        }


        // Scales the image to the ImageView's size, crops it to a circle and shows the placeholder
        // drawable until the load completes.
        Picasso.get()
                .load(contact.getIconPath())
                .fit()
                .transform(new CropCircleTransformation())
                .placeholder(R.drawable.ic_place_contact)
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subTitle;
        public final ImageView icon;
        public final View optionsButton;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            subTitle = view.findViewById(R.id.subTitle);
            icon = view.findViewById(R.id.icon);
            // Clears any image set by the layout, so the row starts blank before Picasso loads
            // into it.
            icon.setImageBitmap(null);
            optionsButton = view.findViewById(R.id.optionsButton);
        }

        /**
         * Clears both texts and the options-button handler, but leaves the row click handler and
         * the icon as they are.
         */
        public void reset() {
            title.setText(null);
            subTitle.setText(null);
            optionsButton.setOnClickListener(null);
        }
    }

    /**
     * ContactsFragment uses this to decide whether the toolbar may expand.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }
}
