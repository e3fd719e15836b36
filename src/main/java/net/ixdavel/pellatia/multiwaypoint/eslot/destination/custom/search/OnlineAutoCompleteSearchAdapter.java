/*
 * Feeds place suggestions from a PlaceDataSource into an Android autocomplete list. The Filter
 * runs the typed text through searchPlaces, which turns failures into an empty list.
 * publishResults then swaps the adapter's list and notifies the view. getCount, getItem and
 * getView all read that same searchResults list, and each row shows only the result's label in the
 * platform's select_dialog_item layout.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.destination.custom.search;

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
    private final Context context;
    private final PlaceDataSource autoCompletePlaceProvider;
    /**
     * Replaced as a whole by publishResults and never edited in place; it starts empty, so no rows
     * show before the first search.
     */
    private List<PlaceDataSource.AutoCompleteResult> searchResults = new ArrayList<>();

    public OnlineAutoCompleteSearchAdapter(Context context, PlaceDataSource autoCompletePlaceProvider) {
        this.context = context;
        this.autoCompletePlaceProvider = autoCompletePlaceProvider;
    }

    @Override
    public int getCount() {
        return searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        return searchResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever a new result list is published.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list supplies one and inflates a new row only otherwise.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(android.R.layout.select_dialog_item, parent, false);
        }

        PlaceDataSource.AutoCompleteResult placeResult = searchResults.get(position);
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(placeResult.getLabel());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    List<PlaceDataSource.AutoCompleteResult> results = searchPlaces(constraint);

                    // Assign the data to the FilterResults
                    filterResults.values = results;
                    filterResults.count = results.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With zero results, searchResults is not replaced; the view is only told that its
                // data is invalid.
                if (results != null && results.count > 0) {
                    searchResults = (List<PlaceDataSource.AutoCompleteResult>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }


    private List<PlaceDataSource.AutoCompleteResult> searchPlaces(CharSequence constraint) {
        try {
            return autoCompletePlaceProvider.searchPlaces(constraint.toString());
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
            return Collections.emptyList();
        }
    }
}
