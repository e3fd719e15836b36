/*
 * Shows one event passed in the arguments under EVENT_KEY. The screen has a header, a banner and a
 * thumbnail, a list of detail entries and a button that starts event routing. Each onResume reads
 * the event again, fills the views, starts the image loads and asks the navigation SDK for a
 * static route to show the travel time. The travel-time Entry is kept in a field, always sits
 * first in the list and is changed in place when the route answer or an error arrives. The public
 * collaborator fields must be set by the host before the fragment resumes. Scrolling the
 * collapsing app bar fades the header and shrinks the list margin.
 */
package net.ixdavel.pellatia.events.info;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.multiplatform.core.analytics.GMAnalytics;
import net.ixdavel.multiplatform.core.location.Location;
import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.model.Route;
import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.android.base.ui.fragment.PellatiaFragment;
import net.ixdavel.pellatia.core.common.ui.images.loader.ImageJobBuilder;
import net.ixdavel.pellatia.core.common.ui.images.loader.ImageLoader;
import net.ixdavel.pellatia.core.common.ui.widget.recyler.DividerItemDecoration;
import net.ixdavel.pellatia.core.common.ui.widget.recyler.OnItemClickListener;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.ViewUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.events.EventUtils;
import net.ixdavel.pellatia.events.R;
import net.ixdavel.pellatia.events.info.InfoAdapter.Entry;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.core.persistence.PreferenceProvider;

public class InfoFragment extends PellatiaFragment implements OnItemClickListener<Entry>, PreferenceProvider.OnPellatiaPreferenceChangeListener {


    /**
     * Given in dp and converted with pxFromDp when the app bar is expanded.
     */
    private static final int RECYCLER_VIEW_PADDING_BOTTOM = 72;
    private static final String EVENT_DATE_TIME_FORMAT = "dd.MM.yyyy, HH:mm";

    /**
     * The argument under this key must be an Event, or the fragment dismisses itself on resume.
     */
    public static final String EVENT_KEY = "event-key";

    //view
    private View parentView;
    private AppBarLayout appBarLayout;
    private ImageView promoImage;
    private ImageView eventInfoThumbnail;
    private RecyclerView eventInfoRecyclerView;
    private Toolbar toolbar;
    /**
     * Made once per fragment instance, so it keeps its entries when the view is recreated.
     */
    private final InfoAdapter infoAdapter = new InfoAdapter();
    private TextView eventInfoHeader;
    private TextView eventInfoSubheader;
    private View startNavigationButton;
    private View headerView;
    /**
     * The list margin read once during setup. The offset handler scales it down from this full
     * value as the app bar collapses.
     */
    private int recyclerViewMargin;

    //data
    private Event event;
    /**
     * Always the first list entry. The route callbacks change its title and refresh position 0.
     */
    private Entry travelTime;

    /**
     * These fields are set from outside. navigationSdk, imageProvider, vehicleConfigProvider and
     * the dismiss and routing listeners are used without null checks, so they must be set before
     * use.
     */
    public NavigationSdk navigationSdk;
    public ImageProvider imageProvider;
    public VehicleConfigProvider vehicleConfigProvider;
    public OnDismissClickListener onDismissClickListener;
    public OnStartEventRoutingClickedListener onStartEventRoutingClickedListener;
    public OnAudioContentClickListener onAudioContentClickListener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        GMAnalytics.INSTANCE.postEvent("Event info opened");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for window insets to be dispatched again to the new view, so inset padding such as
        // the app bar's top padding gets applied.
        ViewCompat.requestApplyInsets(getView());
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return parentView = inflater.inflate(R.layout.event_info_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    private void initViews() {
        appBarLayout = parentView.findViewById(R.id.appBarLayout);
        ViewUtils.applyWindowInsetPaddingTop(appBarLayout);
        // The cast picks the OnOffsetChangedListener overload for the method reference.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::handleAppBarLayoutOffsetChanged);

        promoImage = parentView.findViewById(R.id.promoImage);
        // The promo image is 30% of the screen height, for example 600 px on a 2000 px screen.
        ViewUtils.setHeight(promoImage, (int) (WindowUtils.getScreenHeight(getContext()) * 0.3));

        eventInfoHeader = parentView.findViewById(R.id.event_info_header);
        eventInfoSubheader = parentView.findViewById(R.id.event_info_subheader);
        eventInfoThumbnail = parentView.findViewById((R.id.event_info_small_iamge));
        headerView = parentView.findViewById(R.id.event_info_fadeout_hedaer);
        eventInfoRecyclerView = parentView.findViewById(R.id.eventInfoRecyclerView);
        eventInfoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        eventInfoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        eventInfoRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), ResourceUtils.getDrawable(getContext(), R.drawable.divider)));
        eventInfoRecyclerView.setAdapter(infoAdapter);
        // Read before any scrolling, so it is the full value that offsets are scaled from.
        recyclerViewMargin = ViewUtils.getMargin(eventInfoRecyclerView, 48);
        infoAdapter.setOnItemClickListener(this);

        startNavigationButton = parentView.findViewById(R.id.startNavigation);
        startNavigationButton.setOnClickListener(v -> handleNavigationStart());

        // The toolbar is looked up here, before onResume, because populateViews and
        // calculateNormalizedOffset use it.
        initToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arguments are reprocessed on every resume, so header, images and travel time reload each
        // time the fragment returns to the foreground. Without an event it shows no list.
        processArguments();
        handleToolbarCollapseState();
        WindowUtils.setNavigationBarColor(getActivity(), Color.BLACK);
        if (event != null) {
            populateRecyclerView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleToolbarCollapseState();
    }

    /**
     * Landscape collapses the app bar without animation and drops the bottom padding. Portrait
     * expands it and adds 72 dp of bottom padding so the list can scroll clear of the bottom.
     */
    private void handleToolbarCollapseState() {
        if (shouldCollapseToolbar()) {
            appBarLayout.setExpanded(false, false);
            ViewUtils.setPadding(eventInfoRecyclerView, 80, 0);
        } else {
            appBarLayout.setExpanded(true, false);
            ViewUtils.setPadding(eventInfoRecyclerView, 80, WindowUtils.pxFromDp(getContext(), RECYCLER_VIEW_PADDING_BOTTOM));
        }
    }

    private boolean shouldCollapseToolbar() {
        return WindowUtils.isLandscape(getContext());
    }

    private void handleNavigationStart() {
        // When routing is already allowed it starts right away. Otherwise a dialog explains, and
        // it can still start routing.
        if (isEventNavigationActive()) {
            onStartEventRoutingClickedListener.onStartEventRoutingClicked(event);
        } else {
            showNavigationHint();
        }
    }

    private void processArguments() {
        // Anything that isn't an Event, including a missing value, dismisses. getArguments()
        // itself must not be null.
        Object attribute = getArguments().get(EVENT_KEY);
        if (attribute != null && attribute instanceof Event) {
            event = (Event) attribute;
            populateViews();
        } else {
            dismiss();
        }

    }

    private void populateViews() {
        toolbar.setTitle(event.getLabel());
        // The new loading entry must exist before populateRecyclerView puts it first in the list,
        // and before loadTravelTime, whose callbacks change it.
        createTravelTimeViewModel();

        eventInfoHeader.setText(event.getLabel());
        eventInfoSubheader.setText(event.getVenue().getName());
        populateRecyclerView();
        loadThumbnailImage();
        loadPromoImage();
        // Only synchronous failures land here, such as a missing location. Route errors arrive
        // through the error callback instead.
        try {
            loadTravelTime();
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
            showTravelTimeCouldNotBeLoaded();
        }
    }

    /**
     * Makes one line per image with a non-empty source, thumbnail first, each line being the
     * bracketed label and then the source. The lines are joined by newlines, so the result is
     * empty when neither image has a source.
     */
    private String getImageSourcesString(Event event) {
        List<String> sources = new ArrayList<>();
        if (!StringUtils.isNullOrEmpty(event.getThumbnail().getSource())) {
            sources.add(String.format("[%s] %s", ResourceUtils.getString(getContext(), R.string.thumbnail), event.getThumbnail().getSource()));
        }
        if (!StringUtils.isNullOrEmpty(event.getBanner().getSource())) {
            sources.add(String.format("[%s] %s", ResourceUtils.getString(getContext(), R.string.banner), event.getBanner().getSource()));
        }

        return org.apache.commons.lang3.StringUtils.join(sources, "\n");
    }

    private boolean hasImageSource(Event event) {
        return  !StringUtils.isNullOrEmpty(event.getThumbnail().getSource()) ||
                !StringUtils.isNullOrEmpty(event.getBanner().getSource());
    }

    /**
     * True if any one holds: the event is a POI, its navigation time has already passed, or the
     * always-on routing preference is set.
     */
    private boolean isEventNavigationActive() {
        return event.getPoi() ||
                event.getNavigationDateTime() < System.currentTimeMillis() ||
                PreferenceManager.getBoolean("settings-event-routing-always-on");
    }


    private void createTravelTimeViewModel() {
        // The title starts as the loading text. Only non-POI events get a subtitle, and POIs get
        // null.
        travelTime = new Entry(
                ResourceUtils.getString(getContext(), R.string.travel_time_loading),
                !event.getPoi() ? ResourceUtils.getString(getContext(), R.string.travel_time_subtitle) : null,
                R.drawable.ic_event_info_nav_duration);

    }

    private void showNavigationHint() {
        NavigationInfoDialog navigationInfoDialog = new NavigationInfoDialog();
        navigationInfoDialog.setEvent(event);
        // The dialog's start button closes the dialog first, then starts routing for this event.
        navigationInfoDialog.setOnStartNavigationListener(dialog -> {
            dialog.cancel();
            onStartEventRoutingClickedListener.onStartEventRoutingClicked(event);
        });
        navigationInfoDialog.show(getActivity().getSupportFragmentManager(), "NavigationInfoDialog");
    }

    private void loadPromoImage()  {
        ImageLoader promoImageLoader =
                ImageLoader.getNewInstance(imageProvider,
                        new ImageJobBuilder()
                                .setOptions(new ImageProvider.Options(WindowUtils.pxFromDp(getContext(), 320), WindowUtils.getScreenWidth(getContext())))
                                .setImageView(promoImage)
                                .setImageName(event.getBanner().getId())
                                .build());

        promoImageLoader.start();
    }

    private void loadThumbnailImage() {
        ImageLoader promoImageLoader =
                ImageLoader.getNewInstance(imageProvider,
                        new ImageJobBuilder()
                                .setOptions(new ImageProvider.Options(WindowUtils.pxFromDp(getContext(), 96), WindowUtils.pxFromDp(getContext(), 96)))
                                .setImageView(eventInfoThumbnail)
                                .setImageName(event.getThumbnail().getId())
                                .build());

        promoImageLoader.start();
    }

    private String getEventTimeString(String timeFormat) {
        return FormatUtils.convertTo(event.getStartDateTime(), timeFormat);
    }


    /**
     * normalizedOffset is 0 when fully expanded and grows toward 1 as the bar collapses. With
     * recyclerViewMargin 100 and offset 0.25, the header alpha becomes 0.75 and the margin becomes
     * 75.
     */
    private void handleAppBarLayoutOffsetChanged(AppBarLayout appBarLayout, int offset) {
        float normalizedOffset = calculateNormalizedOffset(offset, appBarLayout.getHeight());
        headerView.setAlpha(1 - normalizedOffset);
        ViewUtils.setMargin(eventInfoRecyclerView, 48,  Math.round(recyclerViewMargin * (1 - normalizedOffset)));

        // When fully collapsed the header is hidden. It is shown again once the offset reaches
        // 0.03 or more, and below that its visibility stays as it was.
        if (Math.abs(offset) - appBarLayout.getTotalScrollRange() == 0) {
            headerView.setVisibility(View.GONE);
        } else if (normalizedOffset >= 0.03) {
            headerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Divides the scrolled distance by the distance the bar can scroll, which is its height minus
     * the toolbar and status bar. For height 800, toolbar 150 and status bar 50 the distance is
     * 600, so an offset of -300 gives 0.5.
     */
    private float calculateNormalizedOffset(Integer offset, Integer height) {
        int collapsedAppBarHeight = toolbar.getHeight() + WindowUtils.getStatusBarHeight(getActivity());
        return (float)Math.abs(offset) / (height - collapsedAppBarHeight);
    }

    /**
     * Rebuilds every entry and refreshes the whole list. The same travelTime object is put back at
     * position 0.
     */
    private void populateRecyclerView() {
        List<Entry> entries = createEntries();
        infoAdapter.setEntries(entries);
        infoAdapter.notifyDataSetChanged();
    }


    /**
     * The order is travel time, location, audio (when the event has messages), info, then image
     * sources (when either image has a source). Travel time must stay first, because updates
     * refresh position 0.
     */
    private List<Entry> createEntries() {

        List<Entry> entries = new ArrayList<>();
        entries.add(travelTime);
        entries.add(new Entry(event.getSubtitle(), R.drawable.ic_event_info_location));
        if (!event.getAudioMessages().isEmpty()) {
            entries.add(new Entry(getString(R.string.audio_content_available_title), getString(R.string.audio_content_available_subtitle), R.drawable.ic_event_audio_content));
        }
        entries.add(new Entry(event.getInfo(), R.drawable.ic_event_info_text));
        if(hasImageSource(event)){
            entries.add(new Entry(ResourceUtils.getString(getContext(), R.string.image_source_header), getImageSourcesString(event), R.drawable.ic_image_sources));
        }
        return entries;
    }

    private void initToolbar() {
        toolbar = parentView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onDismissClickListener.onDismissClicked());
    }

    @Override
    public void onPreferenceChanged(String key) {
        // Only the reminder key of the shown event rebuilds the list, and other keys are ignored.
        if (event != null && key.equals(EventUtils.createEventReminderKey(event))) {
            populateRecyclerView();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    private void loadTravelTime() throws Exception {

        // A null location is thrown as an exception, which populateViews catches and shows as the
        // travel-time error.
        Location location = navigationSdk.getLocation();
        if (location == null) {
            throw new Exception("Location is null");
        }
        navigationSdk.requestStaticRoute(location,
                event,
                vehicleConfigProvider.getVehicleConfig(),
                (Route route) -> {
                    // The callbacks are function types that must return a value, so the Java
                    // lambdas return null. The request can't be cancelled, so an answer that
                    // arrives after the fragment has left is dropped.
                    if (isAdded()) {
                        updateTravelTime(route.getRemainingTravelTime());
                    }
                    return null;
                },
                e -> {
                    GMLog.INSTANCE.e(e);
                    if (isAdded()) {
                        showTravelTimeCouldNotBeLoaded();
                    }
                    return null;
                });
    }

    private void updateTravelTime(Duration travelTimeDuration) {
        // Puts the short duration text into the travel_time_title format string.
        String travelTimeString = net.ixdavel.pellatia.android.utils.FormatUtils.getShortDurationBreakdownString(travelTimeDuration);
        String updatedTitle =  String.format(ResourceUtils.getString(getContext(), R.string.travel_time_title), travelTimeString);
        travelTime.setTitle(updatedTitle);
        infoAdapter.notifyItemChanged(0);
    }

    private void showTravelTimeCouldNotBeLoaded() {
        travelTime.setTitle(ResourceUtils.getString(getContext(), R.string.travel_time_error));
        infoAdapter.notifyItemChanged(0);
    }

    @Override
    public void onItemClick(Entry item) {
        // Entries carry no id, so the audio entry is recognised by comparing its title text with
        // the audio title string.
        if (item.getTitle().equals(getString(R.string.audio_content_available_title))) {
            if (onAudioContentClickListener != null && event != null) {
                onAudioContentClickListener.onAudioContentClicked(event);
            }
        }
    }

    /**
     * Callbacks the host implements. They are assigned through the public fields above.
     */
    interface OnDismissClickListener {
        void onDismissClicked();
    }

    interface OnAudioContentClickListener {
        void onAudioContentClicked(Event event);
    }

    interface OnStartEventRoutingClickedListener {
        void onStartEventRoutingClicked(Event event);
    }
}
