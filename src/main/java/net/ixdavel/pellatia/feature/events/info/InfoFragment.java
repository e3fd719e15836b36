/*
 * Shows the details of one Event taken from the fragment arguments: a banner, a thumbnail, a
 * header that fades as the app bar collapses, and a list of info entries built from the event. On
 * every resume it re-reads the event, refills the toolbar, header and list, starts both image
 * loads and calls loadTravelTime. Later, updateTravelTime or showTravelTimeCouldNotBeLoaded
 * rewrite the travel-time entry in place. The start-navigation button either passes the event to a
 * listener or opens NavigationInfoDialog. List taps either forward audio content to a listener or
 * open a web link. onViewCreated must find the views before onResume uses them.
 */
package net.ixdavel.pellatia.feature.events.info;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ixdavel.multiplatform.core.analytics.GMAnalytics;
import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.ui.utils.LabelParser;
import net.ixdavel.pellatia.core.common.app.PellatiaToast;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.common.ui.images.loader.ImageJobBuilder;
import net.ixdavel.pellatia.core.common.ui.images.loader.ImageLoader;
import net.ixdavel.pellatia.core.common.ui.widget.recyler.DividerItemDecoration;
import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.core.persistence.PreferenceProvider;
import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.core.utils.ViewUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.feature.events.EventUtils;
import net.ixdavel.pellatia.feature.events.R;

@Deprecated
public class InfoFragment extends BaseInfoFragment implements OnItemClickListener<InfoAdapter.Entry>,
        PreferenceProvider.OnPellatiaPreferenceChangeListener {

    /**
     * The Event must be stored under this argument key; both processArguments and logEvent read
     * it.
     */
    public static final String EVENT_KEY = "event-key";
    /**
     * Key of the event id in the map sent with the analytics event.
     */
    public static final String EVENT_LOG_KEY = "eventId";

    /**
     * The host sets these listeners. Only the audio listener is null-checked, so the other two
     * must be set before the toolbar navigation or the start button can be used.
     */
    public OnDismissClickListener onDismissClickListener;
    public OnAudioContentClickListener onAudioContentClickListener;
    public OnStartEventRoutingClickedListener onStartEventRoutingClickedListener;
    /**
     * Measured in dp and converted with pxFromDp; it is applied to the list only while the toolbar
     * is expanded.
     */
    private static final int RECYCLER_VIEW_PADDING_BOTTOM = 72;

    private Event event;
    private View parentView;
    private Toolbar toolbar;
    private View headerView;
    private ImageView eventInfoThumbnail;
    private RecyclerView eventInfoRecyclerView;
    private TextView eventInfoSubheader;
    private ImageView promoImage;
    /**
     * Saved from the layout params at init so that non-landscape orientations can restore the
     * ratio after landscape has replaced it.
     */
    private String promoImageRatio;
    private View startNavigationButton;
    private AppBarLayout appBarLayout;
    /**
     * One adapter serves the fragment's whole life; each populate replaces its entries.
     */
    private final InfoAdapter infoAdapter = new InfoAdapter();
    public ImageProvider imageProvider;
    private TextView eventInfoHeader;
    /**
     * Full margin read once at init, used as the baseline that handleAppBarLayoutOffsetChanged
     * scales down while collapsing.
     */
    private int recyclerViewMargin;
    /**
     * Always the first list entry, which is why updates notify position 0.
     */
    private InfoAdapter.Entry travelTime;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for the window insets to be dispatched again to the view created in onCreateView,
        // so inset-based padding is applied.
        ViewCompat.requestApplyInsets(getView());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated without a parent and kept in parentView, because every later findViewById goes
        // through it.
        parentView = inflater.inflate(R.layout.event_info_fragment, null);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initViews and posts only when the arguments hold an Event.
        logEvent();
        initViews();
    }

    private void initViews() {
        appBarLayout = parentView.findViewById(R.id.appBarLayout);
        ViewUtils.applyWindowInsetPaddingTop(appBarLayout);
        appBarLayout.addOnOffsetChangedListener(this::handleAppBarLayoutOffsetChanged);

        promoImage = parentView.findViewById(R.id.promoImage);
        // Read before adjustPromoImageRatio, which may replace the ratio in landscape.
        promoImageRatio = ((ConstraintLayout.LayoutParams) promoImage.getLayoutParams()).dimensionRatio;
        adjustPromoImageRatio(promoImage);
        // The height is 30% of the screen height, so a 2000 px screen gives a 600 px promo image.
        int promoImageHeight = (int) (WindowUtils.getScreenHeight(getContext()) * 0.3);
        ViewUtils.setHeight(promoImage, promoImageHeight);
        eventInfoHeader = parentView.findViewById(R.id.event_info_header);
        eventInfoSubheader = parentView.findViewById(R.id.event_info_subheader);
        eventInfoThumbnail = parentView.findViewById(R.id.event_info_small_iamge);
        headerView = parentView.findViewById(R.id.event_info_fadeout_hedaer);

        eventInfoRecyclerView = parentView.findViewById(R.id.eventInfoRecyclerView);
        eventInfoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        eventInfoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        eventInfoRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                ResourceUtils.getDrawable(getContext(), R.drawable.divider)));
        eventInfoRecyclerView.setAdapter(infoAdapter);
        // Stored once as the expanded-state margin; 48 is also the value passed when the margin is
        // set again.
        recyclerViewMargin = ViewUtils.getMargin(eventInfoRecyclerView, 48);

        infoAdapter.setOnItemClickListener(this);

        startNavigationButton = parentView.findViewById(R.id.startNavigation);
        startNavigationButton.setOnClickListener(view -> handleNavigationStart());

        // The toolbar is assigned here and read by populateViews and calculateNormalizedOffset, so
        // both rely on initViews having run first.
        initToolbar();
    }

    /**
     * Only landscape changes the promo image's dimension ratio. Other orientations restore the
     * ratio the layout started with.
     */
    private void adjustPromoImageRatio(View promoImageView) {
        ConstraintLayout parentLayout = parentView.findViewById(R.id.imageContainerConstraintLayout);
        int orientation = getResources().getConfiguration().orientation;
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the current constraints, so applying the set afterwards changes only the
        // ratio.
        constraintSet.clone(parentLayout);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            constraintSet.setDimensionRatio(promoImageView.getId(), "");
        } else {
            constraintSet.setDimensionRatio(promoImageView.getId(), promoImageRatio);
        }
        constraintSet.applyTo(parentLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the event is re-read and the travel time entry is reset to its
        // loading text each time. This may dismiss the fragment, which then shows no list.
        processArguments();
        handleToolbarCollapseState();
        WindowUtils.setNavigationBarColor(getActivity(), Color.BLACK);
        // Skipped while no event has been read, for example after a missing argument caused a
        // dismiss.
        if (event != null) {
            populateRecyclerView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape both collapses the toolbar and changes the image ratio, so both are recomputed
        // for the new configuration.
        handleToolbarCollapseState();
        adjustPromoImageRatio(promoImage);
    }

    private void handleToolbarCollapseState() {
        // Landscape collapses the app bar without animation and passes 0 as the list padding.
        // Other orientations expand it and pass 72 dp converted to px.
        if (shouldCollapseToolbar()) {
            appBarLayout.setExpanded(false, false);
            ViewUtils.setPadding(eventInfoRecyclerView, 80, 0);
        } else {
            appBarLayout.setExpanded(true, false);
            ViewUtils.setPadding(eventInfoRecyclerView, 80,
                    WindowUtils.pxFromDp(getContext(), RECYCLER_VIEW_PADDING_BOTTOM));
        }
    }

    private boolean shouldCollapseToolbar() {
        return WindowUtils.isLandscape(getContext());
    }

    private void handleNavigationStart() {
        // When routing is available the listener starts it directly; otherwise the dialog explains
        // why, and the user can still start routing from it.
        if (isEventNavigationActive()) {
            onStartEventRoutingClickedListener.onStartEventRoutingClicked(event);
        } else {
            showNavigationHint();
        }
    }

    private void processArguments() {
        Bundle bundle = getArguments();
        Object argument = bundle.get(EVENT_KEY);

        // Anything that is not an Event, null included, dismisses the fragment and leaves the
        // views unpopulated.
        if (argument == null || !(argument instanceof Event)) {
            dismiss();
            return;
        }

        event = (Event) argument;
        populateViews();
    }

    private void populateViews() {
        toolbar.setTitle(LabelParser.INSTANCE.parseTitle(event.getLabel()));
        // Must run before populateRecyclerView because createEntries puts travelTime first. Each
        // resume creates a new entry with the loading text.
        createTravelTimeViewModel();

        eventInfoHeader.setText(LabelParser.INSTANCE.parseTitle(event.getLabel()));
        eventInfoSubheader.setText(event.getSubtitle());

        populateRecyclerView();
        loadThumbnailImage();
        loadPromoImage();
        // A failure is logged and shown as the error title in the travel-time entry instead of
        // propagating.
        try {
            loadTravelTime(event);
        } catch (Exception e) {
            GMLog.e(e);
            showTravelTimeCouldNotBeLoaded();
        }
    }

    /**
     * Builds one line per available source, each prefixed by a bracketed localized label:
     * "[<thumbnail label>] a\n[<banner label>] b" when both exist, or a single line when only one
     * does.
     */
    private String getImageSourcesString(Event event) {
        List<String> imageSources = new ArrayList<>();

        if (!StringUtils.isNullOrEmpty(event.getThumbnail().getSource())) {
            imageSources.add(String.format("[%s] %s", ResourceUtils.getString(getContext(), R.string.thumbnail),
                    event.getThumbnail().getSource()));
        }

        if (!StringUtils.isNullOrEmpty(event.getBanner().getSource())) {
            imageSources.add(String.format("[%s] %s", ResourceUtils.getString(getContext(), R.string.banner),
                    event.getBanner().getSource()));
        }

        return org.apache.commons.lang3.StringUtils.join(imageSources, "\n");
    }

    private boolean hasImageSource(Event event) {
        return !StringUtils.isNullOrEmpty(event.getThumbnail().getSource()) ||
                !StringUtils.isNullOrEmpty(event.getBanner().getSource());
    }

    /**
     * Routing is available when the event is a POI, when its navigation time has passed, or when
     * the always-on preference is set. For example, a navigation time 1000 ms before now makes
     * this true.
     */
    private boolean isEventNavigationActive() {
        return event.getPoi() ||
                (event.getNavigationDateTime() != null &&
                        event.getNavigationDateTime() < System.currentTimeMillis()) ||
                PreferenceManager.getBoolean("settings-event-routing-always-on");
    }

    private void createTravelTimeViewModel() {
        // Starts with the loading text; later calls overwrite only the title.
        String title = ResourceUtils.getString(getContext(), R.string.travel_time_loading);

        // POI events get no subtitle.
        String subtitle = !event.getPoi() ?
                ResourceUtils.getString(getContext(), R.string.travel_time_subtitle) : null;

        travelTime = new InfoAdapter.Entry(
                title,
                subtitle,
                R.drawable.ic_event_info_nav_duration
        );
    }

    private void showNavigationHint() {
        NavigationInfoDialog navigationInfoDialog = new NavigationInfoDialog();
        navigationInfoDialog.setEvent(event);
        // The dialog's button cancels the dialog first, then starts routing exactly as the direct
        // path does.
        navigationInfoDialog.setOnStartNavigationListener(dialog -> {
            dialog.cancel();
            onStartEventRoutingClickedListener.onStartEventRoutingClicked(event);
        });
        navigationInfoDialog.show(getActivity().getSupportFragmentManager(), NavigationInfoDialog.DIALOG_TAG);
    }

    private void loadPromoImage() {
        // The options are built from 320 dp in px and the screen width in px; the image is looked
        // up by the banner id.
        ImageLoader imageLoader = ImageLoader.getNewInstance(imageProvider,
                new ImageJobBuilder().setOptions(
                        new ImageProvider.Options(WindowUtils.pxFromDp(getContext(), 320),
                                WindowUtils.getScreenWidth(getContext())))
                        .setImageView(promoImage)
                        .setImageName(event.getBanner().getId())
                        .build());
        imageLoader.start();
    }

    private void loadThumbnailImage() {
        // The thumbnail is requested at 96 × 96 dp, converted to px, and looked up by the
        // thumbnail id.
        ImageLoader infoIconImageLoader = ImageLoader.getNewInstance(imageProvider,
                new ImageJobBuilder().setOptions(new ImageProvider.Options(
                        WindowUtils.pxFromDp(getContext(), 96),
                        WindowUtils.pxFromDp(getContext(), 96)))
                        .setImageView(eventInfoThumbnail)
                        .setImageName(event.getThumbnail().getId())
                        .build());
        infoIconImageLoader.start();
    }

    private void handleAppBarLayoutOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // alphaLevel is 0 when fully expanded and grows with the offset. An offset of -150 against
        // a view height of 300 gives 0.5, which makes the header half transparent and halves the
        // list margin.
        float alphaLevel = calculateNormalizedOffset(offset, appBarLayout.getHeight());
        headerView.setAlpha(1 - alphaLevel);
        int newMargin = Math.round(recyclerViewMargin * (1 - alphaLevel));
        ViewUtils.setMargin(eventInfoRecyclerView, 48, newMargin);
        // A fully collapsed bar (|offset| equal to the total scroll range) hides the header. It
        // reappears once alphaLevel reaches 0.03; in between, its visibility is left as it is.
        if (Math.abs(offset) - appBarLayout.getTotalScrollRange() == 0) {
            headerView.setVisibility(View.GONE);
        } else if (alphaLevel >= 0.03) {
            headerView.setVisibility(View.VISIBLE);
        }
    }

    private float calculateNormalizedOffset(Integer offset, Integer height) {
        int toolbarHeight = toolbar.getHeight();
        int statusBarHeight = WindowUtils.getStatusBarHeight(getActivity());
        // The toolbar and status bar stay visible, so only the rest of the bar counts. Height 500,
        // toolbar 150 and status bar 50 give 300.
        int viewHeight = height - (toolbarHeight + statusBarHeight);
        return (float) Math.abs(offset) / (float) viewHeight;
    }

    private void populateRecyclerView() {
        List<InfoAdapter.Entry> entries = createEntries();
        infoAdapter.setEntries(entries);
        // The whole list is replaced, so every row is rebound.
        infoAdapter.notifyDataSetChanged();
    }

    /**
     * Order: travel time, venue name, venue address, audio notice, info text, image sources, then
     * web links. Only the first web link carries the link icon.
     */
    private List<InfoAdapter.Entry> createEntries() {
        List<InfoAdapter.Entry> entries = new ArrayList<>();
        entries.add(travelTime);

        if (event.getVenue().getName() != null) {
            String venueName = event.getVenue().getName();
            entries.add(new InfoAdapter.Entry(venueName, R.drawable.ic_event_info_venue));
        }

        if (event.getVenue().getAddress() != null) {
            String venueAddress = event.getVenue().getAddress();
            entries.add(new InfoAdapter.Entry(venueAddress, R.drawable.ic_event_info_location));
        }

        if (!event.getAudioMessages().isEmpty()) {
            // onItemClick recognises the audio entry by comparing its title with this same string.
            String title = getString(R.string.audio_content_available_title);
            String subtitle = getString(R.string.audio_content_available_subtitle);
            entries.add(new InfoAdapter.Entry(title, subtitle, R.drawable.ic_event_audio_content));
        }

        entries.add(new InfoAdapter.Entry(event.getInfo(), R.drawable.ic_event_info_text));

        if (hasImageSource(event)) {
            String title = ResourceUtils.getString(getContext(), R.string.image_source_header);
            String imageSources = getImageSourcesString(event);
            entries.add(new InfoAdapter.Entry(title, imageSources, R.drawable.ic_image_sources));
        }

        if (!event.getWebLinks().isEmpty()) {
            for (int i = 0; i < event.getWebLinks().size(); i++) {
                Event.Weblink webLinkObject = event.getWebLinks().get(i);
                String webLinkTitle = webLinkObject.getTitle();
                String webLinkDescription = webLinkObject.getDescription();
                if (i == 0) {
                    entries.add(new InfoAdapter.Entry(webLinkTitle, webLinkDescription, webLinkObject.getLink(), R.drawable.ic_event_info_weblink));
                } else {
                    entries.add(new InfoAdapter.Entry(webLinkTitle, webLinkDescription, webLinkObject.getLink()));
                }
            }
        }

        return entries;
    }

    private void initToolbar() {
        toolbar = parentView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> onDismissClickListener.onDismissClicked());
    }

    @Override
    public void onPreferenceChanged(String key) {
        // Only the reminder key of the current event triggers a rebuild; all other keys are
        // ignored.
        if (event != null && key.equals(EventUtils.createEventReminderKey(event))) {
            populateRecyclerView();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void updateTravelTime(Duration duration) {
        String durationString = FormatUtils.getShortDurationBreakdownString(duration);
        // The formatted duration fills the placeholder of the travel-time title string.
        String title = String.format(ResourceUtils.getString(getContext(), R.string.travel_time_title), durationString);
        travelTime.setTitle(title);
        // The entry is changed in place, so notifying position 0, where createEntries always puts
        // it, is enough.
        infoAdapter.notifyItemChanged(0);
    }

    @Override
    public void showTravelTimeCouldNotBeLoaded() {
        String title = ResourceUtils.getString(getContext(), R.string.travel_time_error);
        travelTime.setTitle(title);
        infoAdapter.notifyItemChanged(0);
    }

    interface OnAudioContentClickListener {
        void onAudioContentClicked(Event event);
    }

    interface OnDismissClickListener {
        void onDismissClicked();
    }

    interface OnStartEventRoutingClickedListener {
        void onStartEventRoutingClicked(Event event);
    }

    @Override
    public void onItemClick(InfoAdapter.Entry viewModel) {
        // The match is by title text, so any entry whose title equals the audio title counts. The
        // link check below still runs, so one tap can trigger both.
        if (viewModel.getTitle().equals(getString(R.string.audio_content_available_title))) {
            if (onAudioContentClickListener != null) {
                if (event != null) {
                    onAudioContentClickListener.onAudioContentClicked(event);
                }
            }
        }
        if (viewModel.getLink() != null) {
            openLink(viewModel.getLink());
        }
    }

    public void openLink(String weblink) {
        try {
            Uri uri = Uri.parse(weblink);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // resolveActivity checks that some app can view the URI. A failure to parse or launch
            // is caught and shown as a toast.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                PellatiaToast.show("No application can handle this request. Please install a web browser.");
            }
        } catch (Exception e) {
            PellatiaToast.show("An error occurred while trying to open the link.");
        }
    }

    private void logEvent() {
        // Reads the arguments on its own and tolerates a null bundle.
        Bundle extras = getArguments();
        if (extras != null) {
            Object eventArg = extras.get(EVENT_KEY);
            if (eventArg instanceof Event) {
                Event event = (Event) eventArg;
                GMAnalytics.INSTANCE.postEvent(null, "Event info opened.", Collections.singletonMap(EVENT_LOG_KEY, event.getId()));
            }
        }
    }
}
