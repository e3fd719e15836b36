/*
 * Draws stored contacts as symbol markers on a Mapbox map and reports taps on them. Once the map
 * is ready, the layer loads contacts from PersistenceManager and rebuilds the whole contact
 * source. It rebuilds again whenever the stored contacts key changes, the route data repository
 * updates, or an asynchronous route lookup finishes. Each marker carries the contact id, which
 * onMapClick uses to find the tapped contact again. Click listeners are notified only through the
 * workflow interceptor.
 */
package net.ixdavel.pellatia.feature.contacts.map;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.model.RouteData;
import net.ixdavel.pellatia.contacts.model.Contact;
import net.ixdavel.pellatia.core.PayloadRunnable;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.common.workflow.WorkflowInterceptor;
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter;
import net.ixdavel.pellatia.core.map.mapbox.layer.MapboxLayer;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.core.persistence.PersistenceProvider;
import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.StringUtils;
import net.ixdavel.pellatia.feature.contacts.R;
import net.ixdavel.pellatia.feature.contacts.repository.SimpleContactsRepository;
import net.ixdavel.pellatia.feature.contacts.utils.ContactUtils;
import net.ixdavel.pellatia.feature.navigation.route.data.RouteDataRepository;

public class ContactsLayer extends MapboxLayer implements
        PersistenceProvider.OnPersistedItemChangedListener,
        RouteDataRepository.OnRepositoryUpdatedListener {

    /**
     * Feature property linking a marker back to its contact; createNativeMarker writes it and
     * getContactsByFeatures reads it.
     */
    private static final String CONTACT_ID = "contact_id";
    public static final String CONTACT_LAYER = "contact-layer";
    public static final String CONTACT_SOURCE = "contact-source";
    private static final String ICON_ID = "ic_marker_contact";

    private final Set<OnContactClickedListener> onContactClickedListeners = new HashSet<>();

    private final AppThemeProvider appThemeProvider;
    private final WorkflowInterceptor workflowInterceptor;
    private final LayerFactory layerFactory;
    private final RouteDataRepository routeDataRepository;

    public ContactsLayer(AppThemeProvider appThemeProvider,
                         WorkflowInterceptor workflowInterceptor,
                         LayerFactory layerFactory,
                         RouteDataRepository routeDataRepository,
                         String referenceLayerId) {
        super(referenceLayerId);
        this.appThemeProvider = appThemeProvider;
        this.workflowInterceptor = workflowInterceptor;
        this.layerFactory = layerFactory;
        this.routeDataRepository = routeDataRepository;
    }

    @Override
    public void onMapReady() {
        super.onMapReady();
        // Registration happens here and not in the constructor, so persistence changes are only
        // followed once the map exists.
        PersistenceManager.registerItemChangedListener(this);
        refreshAllElements();
    }

    @Override
    protected void addImages() {
        addImageResource(ICON_ID, R.drawable.ic_contact);
    }

    @Override
    protected void initLayers() {
        SymbolLayer contactLayer = layerFactory.createSymbolLayer(CONTACT_LAYER, CONTACT_SOURCE);
        contactLayer.setProperties(
                PropertyFactory.iconImage(ICON_ID),
                PropertyFactory.textColor(getTextColor())
        );
        addLayerBelow(contactLayer, getReferenceLayerId());
    }

    private String getTextColor() {
        return appThemeProvider.isDarkThemeActive()
                ? ResourceUtils.getColorString(getContext(), R.color.contact_map_icon_text_night)
                : ResourceUtils.getColorString(getContext(), R.color.contact_map_icon_text);
    }

    @Override
    protected void initSources() {
        addSource(CONTACT_SOURCE);
    }

    @Override
    public void onPersistedItemChanged(String key) {
        // Changes that arrive before the layer is initialized are dropped; onMapReady refreshes
        // everything anyway.
        if (!isInitialized()) return;

        if (SimpleContactsRepository.STORED_CONTACTS.equals(key)) {
            refreshAllElements();
        }
    }

    @Override
    public boolean onMapClick(LatLng point) {
        if (isInitialized()) {
            // Only features of the contact layer at the tapped point are queried. When nothing is
            // hit, the lists stay empty and no listener runs.
            List<Feature> features = getMapboxMapDelegate().queryFeatures(Collections.singletonList(CONTACT_LAYER), point);
            List<Contact> contacts = getContactsByFeatures(features);
            if (!contacts.isEmpty()) {
                // With overlapping markers only the first hit contact is used.
                Contact contact = contacts.get(0);
                workflowInterceptor.intercept(contact, new PayloadRunnable() {
                    @Override
                    public void run() {
                        for (OnContactClickedListener listener : onContactClickedListeners) {
                            listener.onContactClicked(contact);
                        }
                    }
                });
            }
        }
        // The super result is returned whether or not a contact was hit, so a contact tap does not
        // by itself consume the click.
        return super.onMapClick(point);
    }

    private List<Contact> getContactsByFeatures(List<Feature> features) {
        if (!features.isEmpty()) {
            // Only the first feature's id is used. getAsString assumes the feature carries
            // CONTACT_ID, which every marker built by createNativeMarker does.
            String contactsId = features.get(0).getProperty(CONTACT_ID).getAsString();
            List<Contact> contacts = PersistenceManager.loadItems(SimpleContactsRepository.STORED_CONTACTS);
            // Removes every contact whose id differs from the tapped one. The index steps back
            // after each removal so the element that slides into slot i is not skipped. Example:
            // ids [a, b, c] with target b: a is removed and i returns to 0, b is kept, c is
            // removed, leaving [b].
            for (int i = 0; i < contacts.size(); i++) {
                if (!StringUtils.equals(contacts.get(i).getId(), contactsId)) {
                    contacts.remove(i);
                    i--;
                }
            }
            return contacts;
        }
        return Collections.emptyList();
    }

    private void refreshAllElements() {
        // The rebuild is posted rather than run inline because it is triggered from persistence,
        // repository and route-data callbacks.
        post(() -> {
            List<Contact> contacts = PersistenceManager.<Contact>loadItems(SimpleContactsRepository.STORED_CONTACTS);
            // A null or empty store clears the source, so deleted contacts disappear from the map.
            if (contacts == null || contacts.isEmpty()) {
                clearSource(CONTACT_SOURCE);
            } else {
                List<Feature> features = createNativeMarker(contacts);
                updateSource(CONTACT_SOURCE, FeatureCollection.fromFeatures(features));
            }
        });
    }

    private List<Feature> createNativeMarker(List<Contact> data) {
        List<Feature> markerList = new ArrayList<>();
        for (Contact contact : data) {
            try {
                // Contacts without coordinates get no marker; they appear after they are geocoded
                // and stored again.
                if (ContactUtils.isGeoCoded(contact)) {
                    Feature feature = MapboxEntityConverter.convertToFeature(contact.getLatLng());
                    feature.addStringProperty("text", getLabel(contact));
                    feature.addStringProperty(CONTACT_ID, contact.getId());
                    markerList.add(feature);
                }
            } catch (Exception e) {
                GMLog.INSTANCE.e(e);
            }
        }
        return markerList;
    }

    private String getLabel(Contact contact) {
        // The label is based on the contact's first place only.
        Routable routable = contact.getPlaces().get(0);
        if (routeDataRepository.hasRouteData(routable)) {
            RouteData routeData = routeDataRepository.getRouteData(routable);
            String time = FormatUtils.getDurationBreakdownMinutes(getContext(), routeData.getDuration(), false);
            // Produces a two-line label, for example the title, then the formatted duration
            // followed by Min.
            return String.format("%s\n%s %s", contact.getTitle(), time, "Min");
        } else {
            // With no cached route data, the label is just the title for now. The lookup callback
            // triggers a full refresh, and that refresh builds the duration label once
            // hasRouteData returns true.
            routeDataRepository.getRouteDataAsync(routable, routeData -> {
                refreshAllElements();
            });
            return contact.getTitle();
        }

    }

    @Override
    public void onRepositoryUpdated(List<Routable> data) {
        refreshAllElements();
    }

    public void addOnContactClickedListener(OnContactClickedListener onContactClickedListener) {
        this.onContactClickedListeners.add(onContactClickedListener);
    }

    public void removeOnContactClickedListener(OnContactClickedListener onContactClickedListener) {
        this.onContactClickedListeners.remove(onContactClickedListener);
    }

    public interface OnContactClickedListener {
        void onContactClicked(Contact contact);
    }

}
