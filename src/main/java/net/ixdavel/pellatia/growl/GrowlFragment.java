/*
 * Shows the current growls in a ListView whose width follows the widest row, and hides the
 * fragment's view when there is nothing to show. Updates arrive through onGrowlsUpdated, are
 * copied into the adapter and announced with notifyDataSetChanged. That call fires
 * growlListObserver, which resizes the list and switches visibility. onCreateView must run before
 * onActivityCreated builds the adapter and registers the observer, and onDestroyView unregisters
 * it.
 */
package net.ixdavel.pellatia.growl;

import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import net.ixdavel.multiplatform.core.analytics.GMAnalytics;
import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository.Growl;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository.GrowlUpdateListener;
import net.ixdavel.pellatia.core.common.ui.fragment.PellatiaFragment;
import net.ixdavel.pellatia.core.utils.LogUtilsKt;
import net.ixdavel.pellatia.core.utils.ViewUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;

public class GrowlFragment extends PellatiaFragment implements AdapterView.OnItemClickListener,
        GrowlUpdateListener {

    private GrowlAdapter growlAdapter;
    private ListView listView;
    private View parentView;

    /**
     * Runs on every notifyDataSetChanged and on configuration change. A failure while resizing is
     * reported to analytics and does not stop the visibility update.
     */
    private final DataSetObserver growlListObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            try {
                adjustListViewBoundsJob(getView(), listView);
            } catch (Exception e){
                GMAnalytics.INSTANCE.postError(e, Collections.emptyMap());
            }
            if (growlAdapter.isEmpty()) {
                getView().setVisibility(View.GONE);
            } else {
                getView().setVisibility(View.VISIBLE);
            }

        }
    };

    private final Object mLock = new Object();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_growl, container, false);

        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

        growlAdapter.registerDataSetObserver(growlListObserver);
    }

    private void initViews() {
        // The adapter is created once and kept, so a recreated view reattaches the same adapter
        // along with its growls.
        if (growlAdapter == null) {
            growlAdapter = new GrowlAdapter(getActivity());
        }
        listView = parentView.findViewById(R.id.growl_list_view);
        listView.setOnItemClickListener(this);
        listView.setAdapter(growlAdapter);
    }

    private void adjustListViewBoundsJob(View view, ListView listView) {
        if (view != null && listView != null) {
            // Adjust the list width to the widest item, capped at the maximum width
            int widestWidth = ViewUtils.getWidestView(view.getContext(), growlAdapter) + WindowUtils.pxFromDp(view.getContext(), 16f);

            int maxWidth = view.getContext().getResources().getDimensionPixelSize(R.dimen.growl_list_width);
            if(WindowUtils.isLandscape(getContext())){
                // In landscape the cap becomes 45% of the screen width instead of the dimension
                // resource, so a 2000 px wide screen gives 900.
                maxWidth = (int) (WindowUtils.getScreenWidth(getContext()) * 0.45);
                int landscapeWidth = maxWidth;
                LogUtilsKt.gmLogDebug(this, () -> String.format("in landscape -> new width[%d]", landscapeWidth));
            }
            int loggedWidestWidth = widestWidth;
            int loggedMaxWidth = maxWidth;
            LogUtilsKt.gmLogDebug(this, () -> String.format("widestWidth[%d] maxWidth[%d]", loggedWidestWidth,
                    loggedMaxWidth));

            // A widest width of -1 is treated like an overflow, so the list falls back to the cap.
            if (widestWidth == -1 || widestWidth > maxWidth) {
                widestWidth = maxWidth;
            }
            ViewUtils.setWidth(listView, widestWidth);
            LogUtilsKt.gmLogDebug(this,() -> String.format("growl listView.width[%d]",
                    listView.getLayoutParams().width));

            listView.invalidate();
            listView.requestLayout();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try{
            // Unregistering an observer that is not registered throws, so any failure here is only
            // logged.
            growlAdapter.unregisterDataSetObserver(growlListObserver);
        } catch (Exception e){
            GMLog log = GMLog.INSTANCE;
            GMLog.e(e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation may have changed, so the cap and the width are recomputed through the
        // same observer path.
        growlListObserver.onChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Growl item = (Growl) growlAdapter.getItem(position);
        if (item != null) {
            // The click action runs for every tapped growl. Only closeable ones are then marked
            // closed and removed, and the notify call triggers the resize and possible hiding.
            if (item.getOnClickRunnable() != null) {
                item.getOnClickRunnable().run();
            }
            if (item.isCloseable()) {
                item.setClosed(true);
                growlAdapter.removeGrowl(item);
                growlAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGrowlsUpdated(Collection<Growl> growls) {
        if(growlAdapter != null){
            // Copying keeps the adapter's removals from touching the caller's collection. Updates
            // that arrive before the adapter exists are dropped.
            growlAdapter.setGrowls(new ArrayList<>(growls));
            growlAdapter.notifyDataSetChanged();
        }
    }
}
