package net.ixdavel.pellatia.core.common.ui.widget.recyler;

/**
 * Listen for click events on an item view.
 *
 *
 * @param <T> The type of clicked item.
 */
@Deprecated
public interface OnItemClickListener<T> {
	/**
	 * Called when an item view has been clicked on.
	 *
	 * @param item that has been clicked on.
	 */
	void onItemClick(T item);
}
