/*
 * List adapter that feeds place autocomplete suggestions into a filterable Android view. When the
 * widget's Filter runs, the typed text goes to PlaceDataSource.searchPlaces, and any exception is
 * logged and becomes an empty list. publishResults then replaces the shared searchResults list,
 * which getCount, getItem and getView all read, and notifies observers. An empty or missing result
 * keeps the old list and only invalidates the data set. Each row is the platform
 * select_dialog_item layout showing the result's label.
 */
package net.ixdavel.pellatia.feature.eslot.destination.custom.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;

public class OnlineAutoCompleteSearchAdapter extends BaseAdapter implements Filterable {

    /**
     * Replaced as a whole by publishResults and never changed in place. It starts empty, so
     * getCount is 0 before the first search.
     */
    private List<PlaceDataSource.AutoCompleteResult> searchResults = new ArrayList<>();
    private final Context context;
    private final PlaceDataSource autoCompletePlaceProvider;

    public OnlineAutoCompleteSearchAdapter(final Context context,
                                           final PlaceDataSource autoCompletePlaceProvider) {
        this.context = context;
        this.autoCompletePlaceProvider = autoCompletePlaceProvider;
    }

    @Override
    public int getCount() {
        return this.searchResults.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.searchResults.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the ID, so an ID points to a different place once a new result
        // list arrives.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // A recycled row arrives as convertView and is reused. A new row is inflated only when
        // convertView is null.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(android.R.layout.select_dialog_item, parent, false);
        }

        PlaceDataSource.AutoCompleteResult result = this.searchResults.get(pos);
        TextView textViewLabel = convertView.findViewById(android.R.id.text1);
        textViewLabel.setText(result.getLabel());

        return convertView;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence input) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves count at 0 and values null, which publishResults treats
                // as no results.
                if (input != null) {
                    List<PlaceDataSource.AutoCompleteResult> results = searchPlaces(input);
                    filterResults.values = results;
                    filterResults.count = results.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With zero results, searchResults still holds the previous list.
                // notifyDataSetInvalidated marks the data invalid rather than clearing it.
                if (results != null && results.count > 0) {
                    searchResults = (List<PlaceDataSource.AutoCompleteResult>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    private List<PlaceDataSource.AutoCompleteResult> searchPlaces(CharSequence query) {
        // Filter runs performFiltering on a worker thread, so a blocking lookup here does not hold
        // up the UI thread.
        try {
            return autoCompletePlaceProvider.searchPlaces(query.toString());
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }
        return Collections.emptyList();
    }
}
