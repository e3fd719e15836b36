/*
 * Shows the next entrance's picture and name in the destination-reached list. getInstance inflates
 * the next-entrance layout and the constructor looks up the image and text views once. bind takes
 * a WelcomeViewModel built from the first entrance of a DestinationReachedInfo, sets the entrance
 * name and starts an image load with a placeholder through the injected ImageProvider.
 */
package net.ixdavel.pellatia.feature.events.navigation.destination.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.ui.images.loader.ImageJobBuilder;
import net.ixdavel.pellatia.core.common.ui.images.loader.ImageLoader;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.feature.events.R;
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo;
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedViewModel;
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedAdapter;

public class NextEntranceViewHolder extends EventDestinationReachedAdapter.ViewHolder {

    public static SimpleViewHolderProvider.ViewType type = SimpleViewHolderProvider.ViewType.NEXT_ENTRANCE;

    private final ImageProvider imageProvider;
    private ImageView image;
    private TextView nextEntrance;

    private NextEntranceViewHolder(View itemView, ImageProvider imageProvider) {
        super(itemView);
        this.imageProvider = imageProvider;
        initViews(itemView);
    }

    /**
     * Casts the model to WelcomeViewModel and ignores the click listener. A wrong model type, or
     * any other failure while binding, is logged through GMLog and swallowed instead of reaching
     * the adapter.
     */
    @Override
    public void bind(DestinationReachedViewModel viewModel, EventDestinationReachedAdapter.OnClickListener listener) {
        try {
            bindData((WelcomeViewModel) viewModel);
        } catch (Exception exception) {
            GMLog.INSTANCE.e(exception);
        }
    }

    private void initViews(View itemView) {
        image = itemView.findViewById(R.id.next_entrance_image);
        nextEntrance = itemView.findViewById(R.id.next_entrance_text);
    }

    private void bindData(WelcomeViewModel viewModel) {
        if (nextEntrance != null) {
            nextEntrance.setText(viewModel.nextEntranceName);
        }

        // The load is skipped when the layout has no next_entrance_image view, because the job
        // needs that view as its target.
        if (image != null) {
            fetchImage(viewModel.imageUrl);
        }
    }

    private void fetchImage(String imageUrl) {
        // The options take 0 and the screen width from WindowUtils, read from itemView's context
        // on every bind, so the value can differ between binds. default_info_background is given
        // as the placeholder drawable.
        ImageJobBuilder jobBuilder = new ImageJobBuilder()
                .setOptions(new ImageProvider.Options(0, WindowUtils.getScreenWidth(itemView.getContext())))
                .setImageView(image)
                .setImageName(imageUrl)
                .setPlaceHolderResource(R.drawable.default_info_background);

        ImageLoader loader = ImageLoader.getNewInstance(imageProvider, jobBuilder.build());
        loader.start();
    }

    public static NextEntranceViewHolder getInstance(ViewGroup parent, ImageProvider imageProvider) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.dialog_event_destination_reached_next_entrance, parent, false);

        return new NextEntranceViewHolder(view, imageProvider);
    }

    public static class WelcomeViewModel implements DestinationReachedViewModel {
        private final String imageUrl;
        private final String nextEntranceName;

        /**
         * Reads only the first element of getEntrances(), so the info must hold at least one
         * entrance or building the model fails before any holder is bound.
         */
        public WelcomeViewModel(DestinationReachedInfo destinationReachedInfo) {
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
