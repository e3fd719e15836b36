/*
 * Shows contacts in a RecyclerView, one row per Contact, with a title, an optional subtitle, a
 * round icon and an options button. The owner supplies the list with setAll and sets the two click
 * listeners. onBindViewHolder reads the current list and wires each row's clicks to the listeners
 * set at that moment, passing along the row's Contact. setAll sends no notification, so the caller
 * must call a notify method afterwards.
 */
package net.ixdavel.pellatia.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.ui.OptionsButtonClickListener;
import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener;
import net.ixdavel.pellatia.contacts.R;
import net.ixdavel.pellatia.contacts.model.Contact;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
  /**
   * Both listeners are optional; when one is null, its click handler is not installed on bound
   * rows.
   */
  @Nullable private OnItemClickListener<Contact> onItemClickListener;
  @Nullable private OptionsButtonClickListener optionsButtonClickListener;

  private List<Contact> contacts = new ArrayList<>();
  private ImageProvider imageProvider;

  public ContactsAdapter(ImageProvider imageProvider) {
    this.imageProvider = imageProvider;
  }

  public void setOptionsButtonClickListener(
      @Nullable OptionsButtonClickListener optionsButtonClickListener) {
    this.optionsButtonClickListener = optionsButtonClickListener;
  }

  public void setOnItemClickListener(@Nullable OnItemClickListener<Contact> onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  /**
   * Keeps the given list itself, not a copy, so later changes to it show up in the next count or
   * bind.
   */
  public void setAll(List<Contact> contacts) {
    this.contacts = contacts;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    View view =
        LayoutInflater.from(context).inflate(R.layout.list_item_contact, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // Skips any position beyond the current list, which can occur if the list was replaced without
    // a notify.
    if (position < contacts.size()) {
      Contact contact = contacts.get(position);
      holder.title.setHint(R.string.contact_no_name);
      holder.title.setText(contact.getTitle());
      holder.subTitle.setText(contact.getSubTitle());
      // The subtitle is hidden when it reads the same as the title. For example, title "Ana" with
      // subtitle "Ana" shows one line, and a null title with a null subtitle gives two empty
      // texts, so the subtitle is hidden.
      holder.subTitle.setVisibility(holder.title.getText().equals(holder.subTitle.getText()) ? View.GONE : View.VISIBLE);

      if (onItemClickListener != null) {
        holder.itemView.setOnClickListener(view -> {
          onItemClickListener.onItemClick(contact);
        });
      }

      if (optionsButtonClickListener != null) {
        holder.optionsButton.setOnClickListener(
            view -> optionsButtonClickListener.onOptionsButtonClicked(view, contact));
      }

      // Picasso scales the image to the icon's size, crops it to a circle and shows the
      // placeholder until the load ends.
      Picasso.get()
          .load(contact.getIconPath())
          .fit()
          .transform(new CropCircleTransformation())
          .placeholder(R.drawable.ic_place_contact)
          .into(holder.icon);
    }
  }

  @Override
  public int getItemCount() {
    return contacts.size();
  }

  public boolean isEmpty() {
    return getItemCount() == 0;
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subTitle;
    public ImageView icon;
    public View optionsButton;

    public ViewHolder(View view) {
      super(view);
      title = view.findViewById(R.id.title);
      subTitle = view.findViewById(R.id.subTitle);
      icon = view.findViewById(R.id.icon);
      // Clears any image so a new holder starts blank before Picasso fills it.
      icon.setImageBitmap(null);
      optionsButton = view.findViewById(R.id.optionsButton);
    }

    public void reset() {
      title.setText(null);
      subTitle.setText(null);
      optionsButton.setOnClickListener(null);
    }
  }
}
