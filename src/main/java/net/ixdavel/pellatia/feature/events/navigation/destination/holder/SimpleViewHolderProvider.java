/*
 * Creates the destination-reached row holders by type. The integer view type is mapped to a
 * ViewType by its ordinal, and the matching holder is built with the shared ImageProvider or the
 * stored YesNoListener.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination.holder;

import android.view.ViewGroup;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.feature.events.feedback.view.YesNoTrigger;
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedAdapter;
import net.ixdavel.pellatia.feature.events.navigation.destination.infrastructure.ViewHolderProvider;

public class SimpleViewHolderProvider implements ViewHolderProvider {

    private final ImageProvider imageProvider;
    /**
     * Null until setYesNoListener runs. A FEEDBACK holder keeps the value that is current when it
     * is created, so this must be set before that holder is built.
     */
    private YesNoTrigger.YesNoListener yesNoListener;

    public SimpleViewHolderProvider(ImageProvider imageProvider) {
        this.imageProvider = imageProvider;
    }

    @Override
    public EventDestinationReachedAdapter.ViewHolder provideViewHolder(ViewGroup parent, Integer viewType) {
        // viewType is an ordinal: 0 gives NEXT_ENTRANCE, 1 FEEDBACK and 2 EXTERNAL_LINK. Any value
        // outside 0 to 2 throws ArrayIndexOutOfBoundsException, and null throws
        // NullPointerException on unboxing.
        return instantiateViewHolderByType(parent, ViewType.values()[viewType]);
    }

    @Override
    public void setYesNoListener(YesNoTrigger.YesNoListener yesNoListener) {
        this.yesNoListener = yesNoListener;
    }

    private EventDestinationReachedAdapter.ViewHolder instantiateViewHolderByType(ViewGroup parent, ViewType type) {
        EventDestinationReachedAdapter.ViewHolder viewHolder = null;
        switch (type) {
            case NEXT_ENTRANCE:
                viewHolder = NextEntranceViewHolder.getInstance(parent, imageProvider);
                break;
            case FEEDBACK:
                viewHolder = FeedbackViewHolder.getInstance(parent, yesNoListener);
                break;
            case EXTERNAL_LINK:
                viewHolder = ExternalLinkViewHolder.getInstance(parent, imageProvider);
                break;
        }

        return viewHolder;
    }


    /**
     * The constant order matters, because the ordinals are the integer view types and reordering
     * the constants changes which holder each number builds.
     */
    public enum ViewType {
        NEXT_ENTRANCE,
        FEEDBACK,
        EXTERNAL_LINK
    }
}
