/*
 * Creates destination-reached view holders from an integer view type index. The yes/no listener
 * setter lets implementations pass feedback answers to the holders they build.
 */
package net.ixdavel.pellatia.events.navigation.destination.infrastructure;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.ixdavel.pellatia.events.feedback.view.YesNoTrigger;
import net.ixdavel.pellatia.events.navigation.destination.EventDestinationReachedAdapter;

public interface ViewHolderProvider {

    EventDestinationReachedAdapter.ViewHolder provideViewHolder(@NonNull ViewGroup parent, @NonNull Integer viewTypeIndex);

    void setYesNoListener(YesNoTrigger.YesNoListener yesNoListener);
}
