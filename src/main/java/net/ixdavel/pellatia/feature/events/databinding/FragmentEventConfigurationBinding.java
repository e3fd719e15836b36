/*
 * Holds typed references to the views of the event configuration fragment layout: a
 * CoordinatorLayout root, a ComposeView and a FrameLayout container. inflate builds the view tree
 * from the layout resource and hands it to bind. bind looks up each required child by id and
 * throws a NullPointerException naming the first id it cannot find.
 */
package net.ixdavel.pellatia.feature.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.ixdavel.pellatia.feature.events.R;

public final class FragmentEventConfigurationBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final FrameLayout eventConfigurationContainer;

    private FragmentEventConfigurationBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ComposeView composeView,
            @NonNull FrameLayout eventConfigurationContainer) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.eventConfigurationContainer = eventConfigurationContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEventConfigurationBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEventConfigurationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is always inflated unattached and added to the parent explicitly below, so a
        // non-null parent is required whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_event_configuration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEventConfigurationBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to the shared error path with id still
        // holding the resource that was not found. Because of the lookup order, compose_view is
        // reported when both views are absent.
        missingId: {
            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.event_configuration_container;
            FrameLayout eventConfigurationContainer = ViewBindings.findChildViewById(rootView, id);
            if (eventConfigurationContainer == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a CoordinatorLayout; any other root type
            // throws ClassCastException.
            return new FragmentEventConfigurationBinding((CoordinatorLayout) rootView, composeView,
                    eventConfigurationContainer);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
