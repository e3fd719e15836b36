/*
 * Tracks Material bottom sheets by view id and pushes a set of other views upward as the sheets
 * move. Each registered sheet gets a MarginAdjustingCallback on its BottomSheetBehavior. That
 * callback forwards state changes to the BottomSheet model and snaps non-draggable sheets back to
 * expanded when a drag starts. While a sheet slides, it sets the bottom margin of every pushable
 * view in proportion to the sheet's height. hide and expand go through setBottomSheetState, which
 * acts only when the state differs, so a sheet must be added before those calls have any effect.
 */
package net.ixdavel.pellatia.ui.bottomsheets;

import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.utils.ViewUtils;
import net.ixdavel.pellatia.ui.bottomsheets.model.BottomSheet;
import net.ixdavel.pellatia.ui.bottomsheets.model.BottomSheetWrapper;

public class BottomSheetStateHandler {
    /**
     * Keyed by BottomSheet.getId(), which the callbacks match against the view id; add() keeps the
     * first entry for a given id.
     */
    private Map<Integer, BottomSheetContainer> bottomSheetWrappers = new HashMap<>();
    /**
     * Views whose bottom margin follows the sheets; duplicates are not checked, and clear() leaves
     * this list intact.
     */
    private List<View> pushableViews = new ArrayList<>();

    private class MarginAdjustingCallback extends BottomSheetBehavior.BottomSheetCallback {

        @Override
        public void onStateChanged(@NonNull View bottomSheetView, int newState) {
            if (bottomSheetWrappers.isEmpty()) {
                return;
            }

            // Callbacks stay attached after clear(), so a sheet whose id is no longer registered
            // is ignored here.
            final BottomSheetContainer bottomSheetContainer = bottomSheetWrappers.get(bottomSheetView.getId());
            if (null == bottomSheetContainer) {
                return;
            }
            BottomSheet bottomSheet = bottomSheetContainer.getBottomSheet();
            bottomSheet.onStateChanged(newState);

            if (!bottomSheet.isDraggable()) {
                // When a non-draggable sheet starts a drag, the request to expand overrides the
                // drag, so the user cannot move it.
                disableDragging(newState, bottomSheetContainer);
            }
        }

        private void disableDragging(int newState, BottomSheetContainer bottomSheetContainer) {
            // We don't allow dragging at the moment
            if (newState == STATE_DRAGGING) {
                bottomSheetContainer.getBottomSheetBehavior().setState(STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheetView, float slideOffset) {
            final BottomSheetContainer bottomSheetContainer = bottomSheetWrappers.get(bottomSheetView.getId());

            if (null == bottomSheetContainer) {
                return;
            }

            // BottomSheetBehavior reports offsets in -1..0 between hidden and collapsed and in
            // 0..1 above collapsed; the first negative value latches this per-sheet flag, and only
            // this line sets it.
            if (!bottomSheetContainer.isBigRangeDetected() && slideOffset < 0) {
                bottomSheetContainer.setBigRangeDetected(true);
            }

            float correctedOffset = slideOffset;

            if (bottomSheetContainer.isBigRangeDetected()) {
                // Maps the full -1..1 range onto 0..1. For example, a slideOffset of -1 becomes 0,
                // 0 becomes 0.5 and 1 becomes 1. Before the flag is set, the raw offset is used.
                correctedOffset = (1 + slideOffset) / 2;
            }

            // For example, a corrected offset of 0.5 on a 600 px tall sheet gives a margin of 300
            // px.
            final int margin = calculateMargin(bottomSheetView, correctedOffset);
            GMLog.INSTANCE.d(slideOffset + "\t" + correctedOffset + "\t" + "margin: " + margin);

            for (View pushableView : pushableViews) {
                // A negative margin leaves every pushable view at its previous margin.
                if (isMarginValid(margin)) {
                    ViewUtils.setMargin(pushableView, Gravity.BOTTOM, margin);
                }
            }
        }

        private int calculateMargin(@NonNull View bottomSheetView, float correctedOffset) {
            // The cast truncates toward zero; for example, 0.333 × 600 = 199.8 becomes 199.
            return (int) (correctedOffset * bottomSheetView.getHeight());
        }

    }

    private void attachCallback(BottomSheetContainer bottomSheetWrapper) {
        // setBottomSheetCallback replaces any callbacks already on the behavior, so this callback
        // is the only one that receives events.
        bottomSheetWrapper.getBottomSheetBehavior().setBottomSheetCallback(new MarginAdjustingCallback());
    }

    /**
     * Wraps a plain view so it can be handled like a BottomSheet. If its id is already registered,
     * the new wrapper is returned but not stored. hide and expand on that wrapper still reach the
     * existing entry, because lookup is by id.
     */
    public BottomSheet add(View bottomSheet) {
        final BottomSheetWrapper bottomSheetWrapper = new BottomSheetWrapper(bottomSheet);
        add(bottomSheetWrapper);

        return bottomSheetWrapper;
    }

    public void add(BottomSheet bottomSheet) {
        if (null == bottomSheet) {
            return;
        }

        // A duplicate id is ignored, so the original container, along with its behavior settings,
        // stays in place.
        if (bottomSheetWrappers.containsKey(bottomSheet.getId())) {
            return;
        }

        final BottomSheetContainer bottomSheetContainer = createBottomSheetContainer(bottomSheet);
        bottomSheetWrappers.put(bottomSheet.getId(), bottomSheetContainer);
    }

    private BottomSheetContainer createBottomSheetContainer(BottomSheet bottomSheet) {
        final BottomSheetContainer bottomSheetContainer = new BottomSheetContainer(bottomSheet);
        // Skipping the collapsed state makes a sheet move directly between expanded and hidden;
        // fitToContents sizes the expanded state to the sheet's content.
        bottomSheetContainer.getBottomSheetBehavior().setSkipCollapsed(true);
        bottomSheetContainer.getBottomSheetBehavior().setFitToContents(true);

        attachCallback(bottomSheetContainer);
        return bottomSheetContainer;
    }

    public void addPushableView(View bottomSheetWrapper) {
        pushableViews.add(bottomSheetWrapper);
    }


    private void setBottomSheetState(BottomSheetContainer bottomSheetContainer, int state) {
        if (bottomSheetContainer == null) {
            return;
        }

        // Requests for the current state are dropped, so onStateSet fires only when a real change
        // is requested.
        if (bottomSheetContainer.getBottomSheetBehavior().getState() != state) {
            bottomSheetContainer.getBottomSheetBehavior().setState(state);
            bottomSheetContainer.getBottomSheet().onStateSet(state);
        }
    }

    public void hide(BottomSheet bottomSheet) {
        final BottomSheetContainer bottomSheetContainer = getBottomSheetWrapper(bottomSheet);
        setBottomSheetState(bottomSheetContainer, STATE_HIDDEN);
    }

    private BottomSheetContainer getBottomSheetWrapper(BottomSheet bottomSheet) {
        // A null sheet or an unregistered id yields null, which setBottomSheetState treats as a
        // no-op.
        return null != bottomSheet ? bottomSheetWrappers.get(bottomSheet.getId()) : null;
    }


    public void expand(BottomSheet bottomSheet) {
        final BottomSheetContainer bottomSheetContainer = getBottomSheetWrapper(bottomSheet);
        setBottomSheetState(bottomSheetContainer, STATE_EXPANDED);
    }

    public void hideAll() {
        for (BottomSheetContainer bottomSheetContainer : bottomSheetWrappers.values()) {
            hide(bottomSheetContainer.getBottomSheet());
        }
    }

    /**
     * Only the sheet map is emptied; pushable views remain, and the already attached callbacks
     * find no container afterwards.
     */
    public void clear() {
        bottomSheetWrappers.clear();
    }

    public void resetMarginForAttachedViews() {
        for (BottomSheetContainer bottomSheetContainer : bottomSheetWrappers.values()) {
            // Only expanded sheets define a resting margin; hidden sheets are skipped.
            if (bottomSheetContainer.getBottomSheetBehavior().getState() != BottomSheetBehavior.STATE_EXPANDED) {
                continue;
            }

            // If several sheets are expanded, the last one visited wins, and HashMap iteration
            // order is unspecified.
            int margin = bottomSheetContainer.getBottomSheet().getExpandedHeight();
            if (isMarginValid(margin)) {
                for (View attachedView : pushableViews) {
                    ViewUtils.setMargin(attachedView, Gravity.BOTTOM, margin);
                }
            }
        }
    }

    private boolean isMarginValid(int margin) {
        return margin >= 0;
    }

}
