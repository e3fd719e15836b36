/*
 * Shows the roles of one Event as a tappable list and reports the chosen role to a listener. Views
 * are looked up once in onViewCreated, and onResume then reads the event to fill the adapter,
 * title and subtitle, so setEvent must be called before the fragment resumes. A tap is matched
 * back to a role by its display name. A role with verification text first shows a confirmation
 * dialog, and the listener fires only after OK.
 */
package net.ixdavel.pellatia.events.navigation.roles;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.events.R;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.events.navigation.helper.SelectionAdapter;

import org.apache.commons.lang3.StringUtils;

public class RoleSelectionFragment extends Hilt_RoleSelectionFragment implements OnItemClickListener<SelectionAdapter.Entry> {

    private View parentView;
    private RecyclerView recyclerView;
    private SelectionAdapter selectionAdapter;
    private TextView title;
    private TextView subtitle;

    private OnRoleSelectedListener onRoleSelectedListener;

    private Event event;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so layout params from the container are not applied to the
        // root view.
        parentView = inflater.inflate(R.layout.selection_fragment, null);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        title = parentView.findViewById(R.id.greetingText);
        subtitle = parentView.findViewById(R.id.subtitle);
        recyclerView = parentView.findViewById(R.id.infoMessage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The divider decoration is added only on API 21 and above; older devices show the list
        // without dividers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recyclerView.addItemDecoration(createItemDecoration());
        }

        selectionAdapter = new SelectionAdapter();
        selectionAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(selectionAdapter);
    }

    /**
     * Builds a vertical divider decoration from the divider drawable, with onDraw overridden to
     * control where dividers appear.
     */
    private DividerItemDecoration createItemDecoration() {
        Drawable divider = ResourceUtils.getDrawable(getContext(), R.drawable.divider);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL) {
            // Draws the divider only between items, not after the last one
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                int childCount = parent.getChildCount();
                // The loop stops at childCount - 2. With 4 visible children, dividers go under
                // children 0, 1 and 2 only; with 0 or 1 children, nothing is drawn.
                for (int i = 0; i <= childCount - 2; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Each divider starts just below the child's bottom margin and is as tall as
                    // the drawable's intrinsic height.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        };
        // Setting the drawable also lets the base class reserve the drawable's height as spacing
        // between items.
        itemDecoration.setDrawable(divider);
        return itemDecoration;
    }

    /**
     * Rebuilds the list on every resume from the current event, so it throws NullPointerException
     * if setEvent was never called.
     */
    @Override
    public void onResume() {
        super.onResume();

        List<SelectionAdapter.Entry> entries = new ArrayList<>();
        for (Event.Role role : event.getRoles()) {
            entries.add(createEntry(role));
        }
        selectionAdapter.setItems(entries);

        // When the event has no role selection title, the title keeps the text from the layout. An
        // empty subtitle instead hides its view entirely.
        if (StringUtils.isNotEmpty(event.getRoleSelectionTitle())) {
            title.setText(event.getRoleSelectionTitle());
        }

        if (StringUtils.isNotEmpty(event.getRoleSelectionSubtitle())) {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(event.getRoleSelectionSubtitle());
        } else {
            subtitle.setVisibility(View.GONE);
        }
    }

    private SelectionAdapter.Entry createEntry(Event.Role role) {
        // Entries carry only the display name and subtitle. onItemClick relies on the display name
        // to find the role again.
        return new SelectionAdapter.Entry(role.getDisplayName(), role.getSubtitle());
    }

    public void setOnRoleSelectedListener(OnRoleSelectedListener onRoleSelectedListener) {
        this.onRoleSelectedListener = onRoleSelectedListener;
    }

    /**
     * Does nothing when no listener is set. Roles are searched in order and the first role whose
     * display name equals the tapped title wins, so duplicate names resolve to the earlier role.
     * When nothing matches, no callback is made.
     */
    @Override
    public void onItemClick(SelectionAdapter.Entry item) {
        if (onRoleSelectedListener != null) {
            for (Event.Role role : event.getRoles()) {
                if (net.ixdavel.pellatia.core.utils.StringUtils.equals(role.getDisplayName(), item.getTitle())) {
                    if (shouldShowVerification(role)) {
                        showVerificationDialog(role);
                        break;
                    } else {
                        onRoleSelectedListener.onRoleSelected(event, role);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Verification is required exactly when the role has verification text that is neither null
     * nor empty.
     */
    private boolean shouldShowVerification(Event.Role role) {
        if (net.ixdavel.pellatia.core.utils.StringUtils.isNullOrEmpty(role.getVerification())) return false;
        return true;
    }

    /**
     * Shows the verification text as the message. OK dismisses the dialog and then reports the
     * role; Cancel only dismisses, so no role is selected.
     */
    private void showVerificationDialog(Event.Role role) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(role.getVerification());
        builder.setPositiveButton(android.R.string.ok, (dialog, id) -> {
            dialog.dismiss();
            onRoleSelectedListener.onRoleSelected(event, role);
        });
        builder.setNegativeButton(R.string.cancel, (dialog, id) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Stores the event whose roles are listed and searched when a row is tapped.
     */
    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * Receives the event together with the role that was tapped or confirmed.
     */
    public interface OnRoleSelectedListener {
        void onRoleSelected(Event event, Event.Role role);
    }
}
