/*
 * Renders one external-link row in the destination-reached list. A factory inflates the link
 * layout, the holder caches its title, description and icon views, and bind fills them from an
 * ExternalLinkViewModel. Binding also starts an icon image load through the shared ImageProvider.
 * A tap on the row goes to the adapter's click listener as EXTERNAL_LINK, together with the link
 * string. The view model is a snapshot of a DestinationReachedInfo.ExternalLink, taken when the
 * model is built.
 */
package net.ixdavel.pellatia.events.navigation.destination.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.ui.images.loader.ImageJobBuilder;
import net.ixdavel.pellatia.core.common.ui.images.loader.ImageLoader;
import net.ixdavel.pellatia.events.R;
import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedInfo;
import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedViewModel;
import net.ixdavel.pellatia.events.navigation.destination.EventDestinationReachedAdapter;

public class ExternalLinkViewHolder extends EventDestinationReachedAdapter.ViewHolder {
    private TextView title;
    private TextView description;
    private ImageView icon;

    private final ImageProvider imageProvider;


    /**
     * Inflates with attachToRoot false, so the adapter, not this call, adds the row to the parent.
     * The parent's context supplies the theme and resources.
     */
    public static EventDestinationReachedAdapter.ViewHolder getInstance(@NonNull ViewGroup parent, ImageProvider imageProvider){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_event_destination_reached_link, parent, false);

        return new ExternalLinkViewHolder(view, imageProvider);

    }

    private ExternalLinkViewHolder(View itemView, ImageProvider imageProvider) {
        super(itemView);
        this.imageProvider = imageProvider;

        initViews(itemView);
    }

    private void initViews(View view){
        title = view.findViewById(R.id.title);
        description = view.findViewById(R.id.description);
        icon = view.findViewById(R.id.icon);
    }

    @Override
    public void bind(DestinationReachedViewModel viewModel, EventDestinationReachedAdapter.OnClickListener onClickListener) {
        // The adapter must pass an ExternalLinkViewModel here. Any other type throws
        // ClassCastException, which this method does not catch.
        ExternalLinkViewModel model = (ExternalLinkViewModel) viewModel;

        if(itemView != null){
            // Each bind replaces the previous click listener, so a recycled holder reports the
            // link of the model bound last.
            itemView.setOnClickListener(view -> {
                onClickListener.onClickListener(SimpleViewHolderProvider.ViewType.EXTERNAL_LINK, ((ExternalLinkViewModel) viewModel).getExternalLink().getLink());
            });
        }

        bind(model);
    }

    public void bind(ExternalLinkViewModel model) {
        title.setText(model.getTitle());
        description.setText(model.getDescription());

        // A new loader is created and started on every bind. It requests the image named by the
        // model's imageId at 128 by 128 and puts it into the icon view.
        ImageLoader imageLoader = ImageLoader.getNewInstance(
                imageProvider,
                new ImageJobBuilder()
                        .setImageView(icon)
                        .setOptions(new ImageProvider.Options(128, 128))
                        .setImageName(model.getImageId())
                        .build()
        );
        imageLoader.start();
    }

    public static class ExternalLinkViewModel implements DestinationReachedViewModel {
        private final String title;
        private final String description;
        private final String imageId;
        private final DestinationReachedInfo.ExternalLink externalLink;

        /**
         * Title, description and image id are read once here. The link object itself is kept for
         * the click handler.
         */
        public ExternalLinkViewModel(DestinationReachedInfo.ExternalLink externalLink){
            this.title = externalLink.getTitle();
            this.description = externalLink.getDescription();
            this.imageId = externalLink.getImageId();
            this.externalLink = externalLink;

        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImageId() {
            return imageId;
        }

        public DestinationReachedInfo.ExternalLink getExternalLink() {
            return externalLink;
        }
    }
}
