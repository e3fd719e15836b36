/*
 * Contract for creating the destination-reached adapter's view holders from a parent group and a
 * view type, plus a setter for the yes/no feedback listener.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination.infrastructure;

import android.view.ViewGroup;

import net.ixdavel.pellatia.feature.events.feedback.view.YesNoTrigger;
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedAdapter;

public interface ViewHolderProvider {

    EventDestinationReachedAdapter.ViewHolder provideViewHolder(ViewGroup parent,
                                                                Integer viewType);

    void setYesNoListener(YesNoTrigger.YesNoListener yesNoListener);
}
