/*
 * Shows the details of one Event passed in the fragment arguments: a collapsing header with banner
 * and thumbnail images, and an InfoAdapter list for travel time, venue, audio, description, image
 * credits and web links. onViewCreated builds the views once. Each onResume reads the event from
 * the arguments again, fills the header, rebuilds the rows and calls loadTravelTime; the travel
 * time result or error later rewrites the first row in place. Row clicks, the toolbar and the
 * start button call listener fields that the host sets. Scrolling the app bar fades the header and
 * shrinks the list's top margin.
 */
package net.ixdavel.pellatia.feature.events.ui.screen.overview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import net.ixdavel.pellatia.core.utils.WindowInsetsUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.feature.events.R;
import net.ixdavel.pellatia.feature.events.utils.EventUtils;

/**
 * Serves as the click listener of its own adapter and rebuilds the rows in onPreferenceChanged
 * when this event's reminder key changes.
 */
@Deprecated
public class InfoFragment extends BaseInfoFragment
        implements OnItemClickListener<InfoAdapter.Entry>,
        PreferenceProvider.OnPellatiaPreferenceChangeListener {

    /**
     * The host must set these before the matching click. The dismiss and routing listeners are
     * called without a null check; the audio one is checked.
     */
    public ImageProvider imageProvider;
    public OnDismissClickListener onDismissClickListener;
    public OnAudioContentClickListener onAudioContentClickListener;
    public OnStartEventRoutingClickedListener onStartEventRoutingClickedListener;
    public static final String EVENT_KEY = "event-key";
    public static final String EVENT_LOG_KEY = "eventId";
    private View parentView;
    private ImageView eventInfoThumbnail;
    private ImageView promoImage;
    private View startNavigationButton;
    private View headerView;
    private Toolbar toolbar;
    private RecyclerView eventInfoRecyclerView;
    private TextView eventInfoHeader;
    private TextView eventInfoSubheader;
    /**
     * Created once per fragment instance; initViews attaches it to each newly inflated
     * RecyclerView.
     */
    private final InfoAdapter infoAdapter = new InfoAdapter();
    private Event event;
    /**
     * createEntries always puts this object at position 0, so updateTravelTime and
     * showTravelTimeCouldNotBeLoaded change its title in place and refresh only item 0.
     * createTravelTimeViewModel replaces it on each populateViews.
     */
    private InfoAdapter.Entry travelTime;
    private AppBarLayout appBarLayout;
    /**
     * The list's top margin as read from the layout; the offset handler scales it down as the app
     * bar collapses.
     */
    private int recyclerViewMargin;
    /**
     * Cached on the first adjustPromoImageRatio call, so portrait can restore the ratio after
     * landscape has cleared it.
     */
    private String promoImageRatio;

    /**
     * Value in dp, converted with pxFromDp, and applied only while the toolbar is expanded.
     */
    private final static int RECYCLER_VIEW_PADDING_BOTTOM = 72;


    /**
     * Stores the event as a Serializable under EVENT_KEY; processArguments and logEvent read it
     * back from there.
     */
    public static InfoFragment newInstance(Event event) {
        Bundle args = new Bundle();
        args.putSerializable(EVENT_KEY, event);
        InfoFragment fragment = new InfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for insets to be dispatched again now that the view exists, so the inset listeners
        // set in onViewCreated get called.
        ViewCompat.requestApplyInsets(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_ attributes on the layout's root are not applied; the
        // fragment framework attaches the returned view itself.
        parentView = inflater.inflate(R.layout.event_info_fragment, null);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View container = view.findViewById(R.id.constraintLayout);
        WindowInsetsUtils.INSTANCE.setNavigationBarInsetsListener(container, true, true, true, true);
        // Runs once per view creation. Unlike processArguments, it returns quietly when the
        // arguments are missing or hold no Event.
        logEvent();
        initViews();
    }

    private void initViews() {
        appBarLayout = parentView.findViewById(R.id.appBarLayout);
        ViewUtils.applyWindowInsetPaddingTop(appBarLayout); // add padding for status bar

        appBarLayout.addOnOffsetChangedListener(this::handleAppBarLayoutOffsetChanged);

        promoImage = parentView.findViewById(R.id.promoImage);
        // Needs parentView, which onCreateView has already set, because the ConstraintLayout
        // holding the image is found through it.
        adjustPromoImageRatio(promoImage);

        // Example: a 2000 px tall screen gives a 600 px banner.
        int promptImageHeight = (int) (WindowUtils.getScreenHeight(getContext()) * 0.3);
        ViewUtils.setHeight(promoImage, promptImageHeight);
        eventInfoHeader = parentView.findViewById(R.id.event_info_header);
        eventInfoSubheader = parentView.findViewById(R.id.event_info_subheader);
        eventInfoThumbnail = parentView.findViewById(R.id.event_info_small_iamge);
        headerView = parentView.findViewById(R.id.event_info_fadeout_hedaer);

        eventInfoRecyclerView = parentView.findViewById(R.id.eventInfoRecyclerView);
        eventInfoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        eventInfoRecyclerView.setItemAnimator(new DefaultItemAnimator());

        final DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), ResourceUtils.getDrawable(getContext(), R.drawable.divider));
        eventInfoRecyclerView.addItemDecoration(itemDecoration);
        eventInfoRecyclerView.setAdapter(infoAdapter);

        // Read before any offset callback has shrunk it, so it holds the full layout margin.
        recyclerViewMargin = ViewUtils.getMargin(eventInfoRecyclerView, Gravity.TOP);
        infoAdapter.setOnItemClickListener(this);

        startNavigationButton = parentView.findViewById(R.id.startNavigation);
        startNavigationButton.setOnClickListener(view -> handleNavigationStart());

        // populateViews sets the toolbar title, so this must run before onResume; onViewCreated
        // always precedes it.
        initToolbar();
    }

    /**
     * Landscape clears the image's dimension ratio. In portrait the ratio first read from the
     * layout is restored.
     */
    private void adjustPromoImageRatio(View imageView) {
        ConstraintLayout constraintLayout = parentView.findViewById(R.id.imageContainerConstraintLayout);

        final int orientation = getResources().getConfiguration().orientation;
        // Read only on the first call, so the layout's ratio is captured before a landscape pass
        // clears it. This holds even when the first call happens in landscape, because the read
        // comes before the set.
        if (promoImageRatio == null) {
            promoImageRatio = ((ConstraintLayout.LayoutParams) imageView.getLayoutParams()).dimensionRatio;
        }

        // clone copies the constraints of every child and applyTo writes them all back; only the
        // image's ratio differs.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            /** Disable aspect ratio */
            constraintSet.setDimensionRatio(imageView.getId(), "");
        } else {
            constraintSet.setDimensionRatio(imageView.getId(), promoImageRatio);
        }
        constraintSet.applyTo(constraintLayout);

    }

    @Override
    public void onResume() {
        super.onResume();
        // This must run before populateRecyclerView, because createEntries reads event and
        // travelTime. Event and rows are rebuilt on every resume; without an event there are none.
        processArguments();
        // Collapse state and bottom padding follow the current orientation on each resume.
        handleToolbarCollapseState();
        WindowUtils.setNavigationBarColor(getActivity(), Color.BLACK);
        // Skipped while no event has been set, because createEntries dereferences event.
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
        // Runs only when the host activity handles the configuration change itself; it reapplies
        // the collapse state and image ratio for the new orientation.
        handleToolbarCollapseState();
        adjustPromoImageRatio(promoImage);
    }

    /**
     * Landscape collapses the app bar without animation and removes the list's bottom padding.
     * Portrait expands it and restores the 72 dp padding.
     */
    private void handleToolbarCollapseState() {
        if (shouldCollapseToolbar()) {
            appBarLayout.setExpanded(false, false);
            ViewUtils.setPadding(eventInfoRecyclerView, Gravity.BOTTOM, 0);
        } else {
            appBarLayout.setExpanded(true, false);
            ViewUtils.setPadding(eventInfoRecyclerView, Gravity.BOTTOM, WindowUtils.pxFromDp(getContext(), RECYCLER_VIEW_PADDING_BOTTOM));
        }
    }

    private boolean shouldCollapseToolbar() {
        return WindowUtils.isLandscape(getContext());
    }

    /**
     * When routing is active the host starts it directly; otherwise a dialog is shown whose
     * confirm action starts the same routing.
     */
    private void handleNavigationStart() {
        if (isEventNavigationActive()) {
            onStartEventRoutingClickedListener.onStartEventRoutingClicked(event);
        } else {
            showNavigationHint();
        }
    }

    private void processArguments() {
        // Anything other than an Event dismisses the fragment and returns before event or the
        // views are touched.
        final Object eventObject = getArguments().get(EVENT_KEY);

        if (eventObject == null || !(eventObject instanceof Event)) {
            dismiss();
            return;
        }

        event = (Event) eventObject;
        populateViews();
    }

    /**
     * The travel time row is created before populateRecyclerView, so position 0 shows a fresh
     * loading entry. loadTravelTime runs last; an exception it throws directly is logged and shown
     * as the error title in that row.
     */
    private void populateViews() {
        toolbar.setTitle(LabelParser.INSTANCE.parseTitle(event.getLabel()));
        createTravelTimeViewModel();
        eventInfoHeader.setText(LabelParser.INSTANCE.parseTitle(event.getLabel()));
        eventInfoSubheader.setText(event.getSubtitle());
        populateRecyclerView();
        loadThumbnailImage();
        loadPromoImage();
        try {
            loadTravelTime(event);
        } catch (Exception e) {
            GMLog.e(e);
            showTravelTimeCouldNotBeLoaded();
        }
    }

    /**
     * Example: with both sources set, the result is "[thumbnail label] A\n[banner label] B". It is
     * called only when hasImageSource is true, so the joined list is never empty.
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
        return !StringUtils.isNullOrEmpty(event.getThumbnail().getSource())
                || !StringUtils.isNullOrEmpty(event.getBanner().getSource());
    }

    /**
     * Routing starts directly for a POI, once the navigation time (compared with
     * currentTimeMillis) is in the past, or when the always-on setting is true. A null navigation
     * time counts as not yet passed.
     */
    private boolean isEventNavigationActive() {
        return event.getPoi()
                || (event.getNavigationDateTime() != null && event.getNavigationDateTime() < System.currentTimeMillis())
                || PreferenceManager.getBoolean("settings-event-routing-always-on");
    }

    private void createTravelTimeViewModel() {
        // The title starts as the loading text. The subtitle is set only for non-POI events, so
        // POI rows hide it.
        travelTime = new InfoAdapter.Entry(ResourceUtils.getString(getContext(), R.string.travel_time_loading), !event.getPoi() ? ResourceUtils.getString(getContext(), R.string.travel_time_subtitle) : null, R.drawable.ic_event_info_nav_duration);
    }

    private void showNavigationHint() {
        final NavigationInfoDialog dialog = new NavigationInfoDialog();
        dialog.setEvent(event);
        // The dialog is cancelled first, then routing starts for the same event.
        dialog.setOnStartNavigationListener(dialog1 -> {
            dialog1.cancel();
            onStartEventRoutingClickedListener.onStartEventRoutingClicked(event);
        });

        dialog.show(getActivity().getSupportFragmentManager(), "NavigationInfoDialog");
    }

    private void loadPromoImage() {
        // Requests the banner, named by its id, with 320 dp and the screen width as the size
        // options.
        ImageLoader.getNewInstance(imageProvider, new ImageJobBuilder()
                .setOptions(new ImageProvider.Options(WindowUtils.pxFromDp(getContext(), 320), WindowUtils.getScreenWidth(getContext())))
                .setImageView(promoImage)
                .setImageName(event.getBanner().getId())
                .build()).start();
    }

    private void loadThumbnailImage() {
        // The thumbnail is requested at 96 by 96 dp.
        ImageLoader.getNewInstance(imageProvider, new ImageJobBuilder()
                .setOptions(new ImageProvider.Options(WindowUtils.pxFromDp(getContext(), 96), WindowUtils.pxFromDp(getContext(), 96)))
                .setImageView(eventInfoThumbnail)
                .setImageName(event.getThumbnail().getId())
                .build()).start();
    }

    /**
     * verticalOffset is 0 when the bar is expanded and negative as it collapses. Example: bar 800
     * px, toolbar 150 px, status bar 50 px gives a threshold of 600; an offset of -300 gives 0.5,
     * so the header alpha is 0.5 and the top margin is half its layout value.
     */
    private void handleAppBarLayoutOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        float normalizedOffset = calculateNormalizedOffset(verticalOffset, appBarLayout.getHeight());
        headerView.setAlpha(1 - normalizedOffset);
        ViewUtils.setMargin(eventInfoRecyclerView, Gravity.TOP, Math.round(recyclerViewMargin * (1.0f - normalizedOffset)));

        // The header is removed only when the offset equals the full scroll range. Otherwise it is
        // made visible once the normalized offset reaches 0.03; below that its visibility stays as
        // it was.
        if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
            headerView.setVisibility(View.GONE);
        } else if (normalizedOffset >= 0.03) {
            headerView.setVisibility(View.VISIBLE);
        }

    }

    private float calculateNormalizedOffset(final Integer verticalOffset, final Integer appBarHeight) {
        // The scroll distance left once the toolbar and status bar stay on screen; the offset is
        // measured against this, not against the whole bar height.
        final int scrollThreshold = appBarHeight - (toolbar.getHeight() + WindowUtils.getStatusBarHeight(getActivity()));
        return Math.abs(verticalOffset) / (float) scrollThreshold;
    }

    /**
     * A full rebuild followed by notifyDataSetChanged, because setEntries does not notify.
     */
    private void populateRecyclerView() {
        final List<InfoAdapter.Entry> values = createEntries();
        infoAdapter.setEntries(values);
        infoAdapter.notifyDataSetChanged();
    }

    private List<InfoAdapter.Entry> createEntries() {
        final List<InfoAdapter.Entry> values = new ArrayList<>();
        // Always first; updateTravelTime and the error path depend on this position.
        values.add(travelTime);

        if (event.getVenue().getName() != null) {
            values.add(new InfoAdapter.Entry(event.getVenue().getName(), R.drawable.ic_event_info_venue));
        }

        if (event.getVenue().getAddress() != null) {
            values.add(new InfoAdapter.Entry(event.getVenue().getAddress(), R.drawable.ic_event_info_location));
        }

        // onItemClick recognises the audio row by this same title string.
        if (!event.getAudioMessages().isEmpty()) {
            values.add(new InfoAdapter.Entry(getString(R.string.audio_content_available_title), getString(R.string.audio_content_available_subtitle), R.drawable.ic_event_audio_content));
        }

        // Added even when the info text is null; the row then shows an empty title.
        values.add(new InfoAdapter.Entry(event.getInfo(), R.drawable.ic_event_info_text));

        if (hasImageSource(event)) {
            values.add(new InfoAdapter.Entry(ResourceUtils.getString(getContext(), R.string.image_source_header),
                    getImageSourcesString(event),
                    R.drawable.ic_image_sources));
        }

        // Each link becomes one row that opens it when clicked. Example: three links give one row
        // with the weblink icon, then two rows without an icon.
        if (!event.getWebLinks().isEmpty()) {
            for (int weblinkIndex = 0; weblinkIndex < event.getWebLinks().size(); ++weblinkIndex) {
                final Event.Weblink weblink = event.getWebLinks().get(weblinkIndex);
                final String title = weblink.getTitle();
                final String subtitle = weblink.getDescription();

                /** Add icon to the first weblink only */
                if (weblinkIndex == 0) {
                    values.add(new InfoAdapter.Entry(title, subtitle, weblink.getLink(), R.drawable.ic_event_info_weblink));
                } else {
                    values.add(new InfoAdapter.Entry(title, subtitle, weblink.getLink()));
                }
            }
        }

        return values;
    }

    private void initToolbar() {
        toolbar = parentView.findViewById(R.id.toolbar);
        // The navigation icon only reports to the host; this fragment does not dismiss itself
        // here.
        toolbar.setNavigationOnClickListener(v -> onDismissClickListener.onDismissClicked());
    }

    @Override
    public void onPreferenceChanged(String key) {
        // Only the reminder key of the current event triggers a rebuild; a null key would throw
        // here.
        if (event != null && key.equals(EventUtils.createEventReminderKey(event))) {
            populateRecyclerView();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void updateTravelTime(final Duration duration) {
        // The short breakdown is inserted into the travel_time_title format string.
        final String travelTimeString = FormatUtils.getShortDurationBreakdownString(duration);
        final String travelTimeWithSuffix = String.format(ResourceUtils.getString(getContext(), R.string.travel_time_title), travelTimeString);
        travelTime.setTitle(travelTimeWithSuffix);
        infoAdapter.notifyItemChanged(0);
    }

    @Override
    public void showTravelTimeCouldNotBeLoaded() {
        travelTime.setTitle(ResourceUtils.getString(getContext(), R.string.travel_time_error));
        infoAdapter.notifyItemChanged(0);
    }

    @Override
    public void onItemClick(final InfoAdapter.Entry entry) {
        // The audio row is matched by comparing its title text, not by type. The audio check and
        // the link check are independent, so a row is tested against both.
        if (entry.getTitle().equals(getString(R.string.audio_content_available_title))) {
            if (onAudioContentClickListener != null && event != null) {
                onAudioContentClickListener.onAudioContentClicked(event);
            }
        }

        if (entry.getLink() != null) {
            openLink(entry.getLink());
        }
    }

    /**
     * Opens the link with ACTION_VIEW when an app resolves the intent, and shows a toast
     * otherwise. Any exception from parsing or starting the activity is caught and shown as a
     * toast.
     */
    public void openLink(String link) {
        try {
            Uri url = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(url);
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                PellatiaToast.show("No application can handle this request. Please install a web browser.");
            }
        } catch (Exception e) {
            PellatiaToast.show("An error occurred while trying to open the link.");
        }
    }

    /**
     * Posts an "Event info opened." analytics event whose map holds the event id under
     * EVENT_LOG_KEY.
     */
    private void logEvent() {
        final Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        final Object eventData = bundle.get(EVENT_KEY);
        if (!(eventData instanceof Event)) {
            return;
        }

        final Event event = (Event) eventData;
        GMAnalytics.INSTANCE.postEvent(null, "Event info opened.", Collections.singletonMap(EVENT_LOG_KEY, event.getId()));
    }

    interface OnDismissClickListener {
        /**
         * Called when the toolbar navigation icon has been clicked.
         */
        void onDismissClicked();
    }

    interface OnAudioContentClickListener {
        /**
         * Called when audio content has been clicked.
         */
        void onAudioContentClicked(Event event);
    }

    /**
     * Called when start event navigation has been clicked.
     */
    interface OnStartEventRoutingClickedListener {
        void onStartEventRoutingClicked(Event event);
    }
}
