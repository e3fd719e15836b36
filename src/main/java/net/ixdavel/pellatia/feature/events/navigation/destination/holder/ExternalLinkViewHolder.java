/*
 * Shows one external-link row in the destination-reached list. getInstance inflates the link
 * layout, the constructor looks up the title, description and icon views once, and bind fills them
 * from an ExternalLinkViewModel. Binding also makes the whole row report EXTERNAL_LINK and the
 * link string to the adapter's OnClickListener. It then starts loading the model's imageId into
 * the icon through the injected ImageProvider.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.ui.images.loader.ImageJobBuilder;
import net.ixdavel.pellatia.core.common.ui.images.loader.ImageLoader;
import net.ixdavel.pellatia.feature.events.R;
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo;
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedViewModel;
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedAdapter;

public class ExternalLinkViewHolder extends EventDestinationReachedAdapter.ViewHolder {

    private TextView title;
    private TextView description;
    private ImageView icon;
    private final ImageProvider imageProvider;

    public static EventDestinationReachedAdapter.ViewHolder getInstance(ViewGroup parent, ImageProvider imageProvider) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.dialog_event_destination_reached_link, parent, false);
        return new ExternalLinkViewHolder(view, imageProvider);
    }

    private ExternalLinkViewHolder(View itemView, ImageProvider imageProvider) {
        super(itemView);
        this.imageProvider = imageProvider;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
        icon = itemView.findViewById(R.id.icon);
    }

    @Override
    public void bind(DestinationReachedViewModel viewModel, EventDestinationReachedAdapter.OnClickListener listener) {
        // This cast is unchecked, and unlike the feedback and entrance holders, this method
        // catches nothing, so a model of any other type throws ClassCastException to the caller.
        ExternalLinkViewModel externalLinkViewModel = (ExternalLinkViewModel) viewModel;

        if (itemView != null) {
            itemView.setOnClickListener(view -> listener.onClickListener(SimpleViewHolderProvider.ViewType.EXTERNAL_LINK, externalLinkViewModel.externalLink.getLink()));
        }

        // Runs after the click handler is set, so calling the public overload directly fills the
        // text and icon but keeps whatever click handler was set before.
        bind(externalLinkViewModel);
    }

    public void bind(ExternalLinkViewModel viewModel) {
        title.setText(viewModel.title);
        description.setText(viewModel.description);

        // Every bind creates a new loader with fixed options (128, 128) and imageId as the image
        // name, so a rebound holder starts a fresh load each time.
        ImageLoader loader = ImageLoader.getNewInstance(
                imageProvider,
                new ImageJobBuilder()
                        .setImageView(icon)
                        .setOptions(new ImageProvider.Options(128, 128))
                        .setImageName(viewModel.imageId)
                        .build()
        );

        loader.start();
    }

    public static class ExternalLinkViewModel implements DestinationReachedViewModel {
        private final String title;
        private final String description;
        private final String imageId;
        private final DestinationReachedInfo.ExternalLink externalLink;

        /**
         * The title, description and imageId are read once here, while the click handler still
         * reads getLink() from the kept ExternalLink object when it fires.
         */
        public ExternalLinkViewModel(DestinationReachedInfo.ExternalLink externalLink) {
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
