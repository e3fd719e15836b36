/*
 * Builds destination-reached view holders from an integer view type. The index is turned into a
 * ViewType by ordinal, and a switch picks the matching holder factory. Image-based holders share
 * the ImageProvider given at construction. Feedback holders get the YesNoListener stored by
 * setYesNoListener.
 */
package net.ixdavel.pellatia.events.navigation.destination.holder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.events.feedback.view.YesNoTrigger;
import net.ixdavel.pellatia.events.navigation.destination.EventDestinationReachedAdapter;
import net.ixdavel.pellatia.events.navigation.destination.infrastructure.ViewHolderProvider;

public class SimpleViewHolderProvider implements ViewHolderProvider {
    private ImageProvider imageProvider;
    private YesNoTrigger.YesNoListener yesNoListener;

    public SimpleViewHolderProvider(ImageProvider imageProvider){
        this.imageProvider = imageProvider;
    }

    @Override
    public EventDestinationReachedAdapter.ViewHolder provideViewHolder(@NonNull ViewGroup parent, Integer viewTypeIndex) {
        // Maps by enum ordinal: 0 is NEXT_ENTRANCE, 1 is FEEDBACK and 2 is EXTERNAL_LINK.
        // Reordering ViewType changes this mapping, and an index outside 0 to 2 throws.
        ViewType viewType = ViewType.values()[viewTypeIndex];

        return instantiateViewHolderByType(parent, viewType);
    }

    @Override
    public void setYesNoListener(YesNoTrigger.YesNoListener yesNoListener) {
        // Must be called before the first FEEDBACK holder is created, because the listener is read
        // only at that moment.
        this.yesNoListener = yesNoListener;
    }

    private EventDestinationReachedAdapter.ViewHolder instantiateViewHolderByType(@NonNull ViewGroup parent,
                                                                                  ViewType type){
        switch (type) {
            case NEXT_ENTRANCE:
                return NextEntranceViewHolder.getInstance(parent, imageProvider);

            case FEEDBACK:
                return FeedbackViewHolder.getInstance(parent, yesNoListener);

            case EXTERNAL_LINK:
                return ExternalLinkViewHolder.getInstance(parent, imageProvider);

        }

        return null;
    }

    public enum ViewType {
        NEXT_ENTRANCE,
        FEEDBACK,
        EXTERNAL_LINK
    }


}
