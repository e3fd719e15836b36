/*
 * Shows the next entrance after a destination is reached: its name and an image. A
 * WelcomeViewModel takes both from the first entry of a DestinationReachedInfo's entrance list.
 * Bind casts to that model and sets the text. If the image view exists, it also starts an
 * ImageLoader that fills the view with the named image, using a default background as the
 * placeholder. Cast and binding errors are logged rather than thrown.
 */
package net.ixdavel.pellatia.events.navigation.destination.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.ui.images.loader.ImageJobBuilder;
import net.ixdavel.pellatia.core.common.ui.images.loader.ImageLoader;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.events.R;
import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedInfo;
import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedViewModel;
import net.ixdavel.pellatia.events.navigation.destination.EventDestinationReachedAdapter;

public class NextEntranceViewHolder extends EventDestinationReachedAdapter.ViewHolder {
    public static SimpleViewHolderProvider.ViewType type = SimpleViewHolderProvider.ViewType.NEXT_ENTRANCE;
    private ImageView image;
    private TextView nextEntrance;
    private ImageProvider imageProvider;

    private NextEntranceViewHolder(View itemView, ImageProvider imageProvider) {
        super(itemView);
        this.imageProvider = imageProvider;

        initViews(itemView);
    }

    @Override
    public void bind(DestinationReachedViewModel viewModel, EventDestinationReachedAdapter.OnClickListener onClickListener) {
        try {
            // Anything other than a WelcomeViewModel lands in the catch below. The exception is
            // logged and the row keeps its previous content.
            WelcomeViewModel welcomeViewModel = (WelcomeViewModel) viewModel;
            bindData(welcomeViewModel);
        } catch (Exception e){
            GMLog.INSTANCE.e(e);
        }
    }

    private void initViews(View view) {
        image = view.findViewById(R.id.next_entrance_image);
        nextEntrance = view.findViewById(R.id.next_entrance_text);
    }

    private void bindData(WelcomeViewModel model) {
        if (nextEntrance != null) {
            this.nextEntrance.setText(model.getNextEntranceName());
        }

        // Without the image view no load is started, so nothing requests an image the holder could
        // not show.
        if (image != null){
            fetchImage(model.getImageUrl());
        }
    }

    private void fetchImage(String imageUrl){
        // The size options are recomputed from the item view's screen width on every bind, so a
        // width change, for example after rotation, gives a different request.
        ImageLoader imageLoader = ImageLoader.getNewInstance(imageProvider,
                new ImageJobBuilder()
                        .setOptions(new ImageProvider.Options(0, WindowUtils.getScreenWidth(itemView.getContext())))
                        .setImageView(image)
                        .setImageName(imageUrl)
                        .setPlaceHolderResource(R.drawable.default_info_background)
                        .build()
        );
        imageLoader.start();
    }

    public static NextEntranceViewHolder getInstance(@NonNull ViewGroup parent, ImageProvider imageProvider){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_event_destination_reached_next_entrance, parent, false);

        return new NextEntranceViewHolder(view, imageProvider);

    }

    public static class WelcomeViewModel implements DestinationReachedViewModel {
        private String imageUrl;
        private String nextEntranceName;

        /**
         * Only the first entrance is used, and the list must hold at least one because get(0) is
         * called on it. Later entrances are ignored.
         */
        public WelcomeViewModel(DestinationReachedInfo destinationReachedInfo){
            this.imageUrl = destinationReachedInfo.getEntrances().get(0).getImage();
            this.nextEntranceName = destinationReachedInfo.getEntrances().get(0).getName();
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getNextEntranceName() {
            return nextEntranceName;
        }
    }


}
