/*
 * Lists an event role's parking areas in a bottom sheet and reports the one the user taps. Before
 * the fragment resumes, the caller supplies the event and role with setEventProperties and the
 * listener with its setter. onViewCreated wires up the list, the adapter and a hidden sheet.
 * onResume fills the list from the role's parking areas, updates the title and subtitle, and
 * slides the sheet up after a short delay. Closing runs through the overridden dismiss, which
 * hides the sheet first and dismisses the fragment once the hide animation has had time to finish.
 */
package net.ixdavel.pellatia.events.navigation.parking;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.events.R;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.events.navigation.helper.SelectionAdapter;

import org.apache.commons.lang3.StringUtils;

@AndroidEntryPoint
public class ParkingAreaSelectionFragment extends Hilt_ParkingAreaSelectionFragment implements OnItemClickListener<SelectionAdapter.Entry> {
    /**
     * Milliseconds waited before showing the sheet on resume, and also between hiding the sheet
     * and the real dismiss.
     */
    private static final int ANIMATION_DELAY = 300;

    private RecyclerView recyclerView;
    private SelectionAdapter selectionAdapter;

    private BottomSheetBehavior<View> bottomSheetBehavior;
    private TextView title;
    private TextView subtitle;

    private View parkingAreaInfo;
    private View parentView;

    private Event event;
    private Event.Role role;

    @Inject
    public Handler handler;
    private OnParkingAreaSelectedListener onParkingAreaSelectedListener;

    @Override
    public int getPeekHeight(){
        // 40% of the screen height, truncated: a height of 2000 gives 800.
        return (int) (WindowUtils.getScreenHeight(getContext()) * 0.4);
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against a
        // container; the suppression covers that lint warning.
        parentView = inflater.inflate(R.layout.fragment_parking_area_selection, null);

        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    private void initViews(){
        title = parentView.findViewById(R.id.greetingText);
        subtitle = parentView.findViewById(R.id.subtitle);
        recyclerView = parentView.findViewById(R.id.infoMessage);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The divider is added only on API 21 and higher; on older versions the list has no
        // separators.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DividerItemDecoration itemDecoration = createItemDecoration();
            recyclerView.addItemDecoration(itemDecoration);
        }

        selectionAdapter = new SelectionAdapter();
        recyclerView.setAdapter(selectionAdapter);
        selectionAdapter.setOnItemClickListener(this);

        parkingAreaInfo = parentView.findViewById(R.id.parking_area_info);
        bottomSheetBehavior = BottomSheetBehavior.from(parkingAreaInfo);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setPeekHeight(getPeekHeight());
        // Starts hidden so that onResume can animate it up to the collapsed state.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging the sheet to hidden closes the whole fragment through the overridden
                // dismiss.
                if(newState == BottomSheetBehavior.STATE_HIDDEN){
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    @NonNull
    private DividerItemDecoration createItemDecoration() {
        final Drawable divider = ResourceUtils.getDrawable(getContext(), R.drawable.divider);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, @NonNull RecyclerView.State state) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                int childCount = parent.getChildCount();
                // Stops at childCount - 2 so that no divider follows the last visible row: five
                // rows give four dividers. Each divider sits just below its row's bottom margin
                // and spans the list's width between its horizontal padding.
                for (int i = 0; i <= childCount - 2; i++) {
                    View child = parent.getChildAt(i);

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + divider.getIntrinsicHeight();

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        };
        itemDecoration.setDrawable(divider);
        return itemDecoration;
    }

    @Override
    public void dismiss() {
        if(!isDetached()) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            // Give the BottomSheet enough time to close before dismissing the dialog.
            handler.postDelayed(super::dismiss, ANIMATION_DELAY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The role must be set before the fragment resumes, because fillAdapter reads its parking
        // areas without a null check.
        fillAdapter();

        // Delayed so that the sheet, hidden at setup, slides up to its peek height once the
        // fragment is shown.
        handler.postDelayed(()-> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED), ANIMATION_DELAY);

        if(role != null) {
            if (StringUtils.isNotEmpty(role.getSelectionTitle())) {
                title.setText(role.getSelectionTitle());
            }

            // An empty or null subtitle hides the view instead of leaving a blank line. An empty
            // title keeps whatever text the layout already had.
            if (StringUtils.isNotEmpty(role.getSelectionSubtitle())) {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(role.getSelectionSubtitle());
            } else {
                subtitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only stores the values; they take effect on the next onResume.
     */
    public void setEventProperties(Event event, Event.Role role){
        this.event = event;
        this.role = role;
    }

    private void fillAdapter(){
        List<SelectionAdapter.Entry> entries = new ArrayList<>();

        for(Event.ParkingArea parkingArea : role.getParkingAreas()){
            entries.add(createEntry(parkingArea));
        }

        selectionAdapter.setItems(entries);
        // The whole list is replaced on each resume, so a changed role shows its new areas.
        selectionAdapter.notifyDataSetChanged();
    }

    private SelectionAdapter.Entry createEntry(Event.ParkingArea parkingArea) {
        // Only the display name is kept, so onItemClick maps an entry back to its area by that
        // name.
        return new SelectionAdapter.Entry(parkingArea.getDisplayName());
    }

    @Override
    public void onItemClick(SelectionAdapter.Entry entry) {
        if(onParkingAreaSelectedListener != null) {
            for (Event.ParkingArea parkingArea : role.getParkingAreas()) {
                // When two areas share a display name, the first one in the role's order is
                // reported. If there is no listener or no match, the click gets no response.
                if(net.ixdavel.pellatia.core.utils.StringUtils.equals(parkingArea.getDisplayName(), entry.getTitle())){
                    onParkingAreaSelectedListener.onParkingAreaSelected(event, role, parkingArea);
                    return;
                }
            }
        }
    }

    public void setOnParkingAreaSelectedListener(OnParkingAreaSelectedListener onParkingAreaSelectedListener){
        this.onParkingAreaSelectedListener = onParkingAreaSelectedListener;
    }
}
