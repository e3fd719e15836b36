/*
 * Implements EventDataSource over two HTTP GET endpoints through a Retrofit client built once in
 * the constructor. Each call blocks on Call.execute. Event list and search requests send the
 * current vehicle configuration name and locale language, both read fresh on every call. The
 * returned DTOs are then mapped into domain Event or DestinationReachedInfo objects. Conversion is
 * forgiving at two levels: a malformed event or audio message is logged and dropped while its
 * siblings are kept, and an unparsable date becomes null instead of failing the event.
 */
package net.ixdavel.pellatia.feature.events.data.provider.infrastructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.location.simulation.data.model.LocationSimulationRequest;
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.core.utils.LegacyFormatUtils;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.feature.events.data.LocationSimulationRequestDtoConverter;
import net.ixdavel.pellatia.feature.events.data.model.Venue;
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class RetrofitEventDataSource implements EventDataSource {

    /**
     * Pattern has no time zone part; it is the only pattern used for the notification start date
     * and the first one tried by convertTime.
     */
    private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss";

    private static final String DEPRECATED_EVENT_TIME_FORMAT = "yyyy-MM-dd";

    /**
     * convertTime walks this array in order and returns the first successful parse, so the full
     * timestamp pattern takes precedence over the date-only one.
     */
    private static final String[] TIME_FORMATS = {ISO_8601, DEPRECATED_EVENT_TIME_FORMAT};

    private final RetrofitEventClient retrofitEventClient;
    private final VehicleConfigProvider vehicleConfigProvider;
    private final LocaleProvider localeProvider;


    public RetrofitEventDataSource(Retrofit retrofit,
                                   VehicleConfigProvider vehicleConfigProvider,
                                   LocaleProvider localeProvider) {
        // Retrofit generates an implementation of the annotated interface, so every request goes
        // through the base URL and converters configured on the supplied Retrofit instance.
        retrofitEventClient = retrofit.create(RetrofitEventClient.class);
        this.vehicleConfigProvider = vehicleConfigProvider;
        this.localeProvider = localeProvider;
    }

    @Override
    public List<Event> loadEvents(long lastModified) throws Exception {

        Call<EventResponseDto> call = retrofitEventClient.getEvents("", lastModified,
                vehicleConfigProvider.getVehicleConfig().getName(), localeProvider.getLocale().getLanguage());
        // execute runs the request synchronously on the calling thread and returns only once the
        // response or an I/O failure arrives.
        Response<EventResponseDto> response = call.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new Exception("Event list request failed with HTTP " + response.code() + ": " + response.message());
        }
        return convert(response.body().body);
    }

    @Override
    public List<Event> searchEvents(String phrase, long lastModified) throws Exception {
        // Same request as loadEvents, but with the caller's phrase as the query parameter.
        Call<EventResponseDto> call = retrofitEventClient.getEvents(phrase, lastModified, vehicleConfigProvider.getVehicleConfig().getName(), localeProvider.getLocale().getLanguage());
        Response<EventResponseDto> response = call.execute();

        return convert(response.body().body);
    }

    @Override
    public DestinationReachedInfo getDestinationReachedInfo(String eventId, String roleId, String parkingAreaId, String vehicleType) throws Exception {
        // Unlike the event requests, the vehicle type comes from the caller rather than from
        // vehicleConfigProvider; only the locale is read from a provider here.
        Call<DestinationInfoResponseBodyDto> call = retrofitEventClient.getDestinationInfo(eventId, roleId, parkingAreaId, localeProvider.getLocale().getLanguage(), vehicleType);
        Response<DestinationInfoResponseBodyDto> response = call.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new Exception("Destination info request failed with HTTP " + response.code() + ": " + response.message());
        }
        // Returns null when the response has no "body" object, since convertDestinationReachedInfo
        // maps a null DTO to null.
        return convertDestinationReachedInfo(response.body().body);
    }

    /**
     * Each event is converted inside its own try block, so one bad entry costs only itself. For
     * example, with three events where the second has no location, the NullPointerException raised
     * when building its LatLng is logged and a list of two is returned.
     */
    private List<Event> convert(EventResponseDto.Event[] events) {
        List<Event> convertedEvents = new ArrayList<>();
        for (EventResponseDto.Event event : events) {
            try {
                Event convertedEvent = convert(event);
                convertedEvents.add(convertedEvent);
            } catch (Exception e) {
                GMLog.INSTANCE.e(e);
            }
        }
        return convertedEvents;
    }

    private Event convert(EventResponseDto.Event event) {

        // Parsed separately from the other dates so a bad notification date is logged and left
        // null without reaching the per-event catch.
        Long notificationStartTime = null;
        try {
            if (StringUtils.isNotEmpty(event.notificationStartDate)) {
                notificationStartTime = LegacyFormatUtils.convertTo(event.notificationStartDate, ISO_8601);
            }
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }

        Long startTime = convertTime(event.startDate);
        Long endTime = convertTime(event.endDate);

        // Without an explicit flag, events lacking a start or end time are treated as points of interest
        boolean isPoi = false;
        if (event.poi != null) {
            isPoi = event.poi;
        } else if (startTime == null || endTime == null) {
            isPoi = true;
        }

        LocationSimulationRequest eventLocationSimulationRequest = null;
        if (event.locationSimulationRequest != null) {
            eventLocationSimulationRequest =  LocationSimulationRequestDtoConverter.INSTANCE.convert(event.locationSimulationRequest);
        }

        // event.location must be non-null here; otherwise this throws and the caller drops the
        // event. The venue string fills both of the first two Venue arguments, and the label
        // depends on the computed isPoi.
        return new Event(
                event.id,
                getEventLabel(event, isPoi),
                event.subtitle,
                event.info,
                new Venue(event.venue, event.venue, event.address),
                event.eventRoutingNotAvailableMessage,
                new Event.Image(event.thumbnail, event.thumbnailSource),
                new Event.Image(event.banner, event.bannerSource),
                startTime,
                endTime,
                convertTime(event.navigationDate),
                notificationStartTime,
                new LatLng(event.location.latitude, event.location.longitude),
                event.roleSelectionTitle,
                event.roleSelectionSubtitle,
                convertRoles(event.roles),
                Collections.emptyList(),
                isPoi,
                convertAudioMessage(event),
                event.contextToken,
                getEventWebLinks(event.webLinks),
                eventLocationSimulationRequest
        );
    }

    /**
     * A null list yields an empty list; otherwise links are copied in response order with no
     * filtering.
     */
    private List<Event.Weblink> getEventWebLinks(List<EventResponseDto.Event.WebLink> webLinks) {
        List<Event.Weblink> eventWebLinks = new ArrayList<>();
        if (webLinks != null){
            for (EventResponseDto.Event.WebLink webLink : webLinks) {
                eventWebLinks.add(new Event.Weblink(webLink.link,webLink.title, webLink.description));
            }
        }
        return eventWebLinks;
    }

    /**
     * For title "Concert" and venue "Arena", a non-POI event is labelled "Concert , Arena" while a
     * POI keeps just "Concert".
     */
    private String getEventLabel(EventResponseDto.Event event, boolean isPoi) {
        if (hasVenue(event, isPoi))
            return event.title + " , " + event.venue;
        return event.title;
    }

    private boolean hasVenue(EventResponseDto.Event event, boolean isPoi) {
        return event.venue != null && !event.venue.isEmpty() && !isPoi;
    }

    private List<Event.AudioMessage> convertAudioMessage(EventResponseDto.Event event) {
        // A missing list yields an empty list. Each message is then converted in its own try
        // block, so an unsupported timing drops only that message.
        if (event == null || event.audioMessages == null) {
            return Collections.emptyList();
        }
        List<Event.AudioMessage> audioMessages = new ArrayList<>();
        for (EventResponseDto.Event.AudioMessage audioMessage : event.audioMessages) {
            try {
                Event.AudioMessage.Timing timing = convertTiming(audioMessage);
                Duration travelTimeRemaining = audioMessage.remainingTravelTimesSeconds != null
                        ? Duration.Companion.fromSeconds(audioMessage.remainingTravelTimesSeconds)
                        : null;
                audioMessages.add(new Event.AudioMessage(
                        timing,
                        travelTimeRemaining,
                        audioMessage.audioFileLink
                ));
            } catch (Exception e) {
                GMLog.INSTANCE.e(e);
            }
        }
        return audioMessages;
    }

    /**
     * A Java switch on a null String throws NullPointerException, so a null timing also ends in
     * the caller's catch; matching is exact and case-sensitive.
     */
    private Event.AudioMessage.Timing convertTiming(EventResponseDto.Event.AudioMessage audioMessage) throws Exception {
        switch (audioMessage.timing) {
            case "DuringTravel":
                return Event.AudioMessage.Timing.MIDDLE;
            case "Start":
                return Event.AudioMessage.Timing.START;
            case "End":
                return Event.AudioMessage.Timing.END;
            default:
                throw new Exception("Timing not supported: " + audioMessage.timing);
        }
    }

    /**
     * A null input returns null without logging. Each failed pattern attempt is logged, so a
     * string that only the date-only pattern accepts logs one error before succeeding.
     */
    private Long convertTime(String time) {
        if (time == null) {
            return null;
        }

        for (String format : TIME_FORMATS) {
            try {

                return LegacyFormatUtils.convertTo(time, format);

            } catch (Exception e) {
                GMLog.INSTANCE.e(e);
            }

        }
        // Reached only when every pattern failed; callers treat this the same as a missing date.
        return null;
    }

    /**
     * Roles stay in response order. A missing verification object maps to a null message, and
     * missing parking areas map to an empty list.
     */
    private List<Event.Role> convertRoles(EventResponseDto.Event.Role[] roles) {
        if (roles == null) {
            return Collections.emptyList();
        }

        List<Event.Role> list = new ArrayList<>();
        for (EventResponseDto.Event.Role role : roles) {
            list.add(
                    new Event.Role(
                            role.id,
                            role.displayName,
                            role.subtitle,
                            role.verification != null ? role.verification.message : null,
                            role.parkingAreaSelectionTitle,
                            role.parkingAreaSelectionSubtitle,
                            convertParkingAreas(role.parkingAreas)
                    )
            );
        }
        return list;
    }

    private List<Event.ParkingArea> convertParkingAreas(EventResponseDto.Event.Role.ParkingArea[] parkingAreas) {
        if (parkingAreas == null) {
            return Collections.emptyList();
        }

        List<Event.ParkingArea> list = new ArrayList<>();
        for (EventResponseDto.Event.Role.ParkingArea parkingArea : parkingAreas) {
            list.add(
                    convertParkingArea(parkingArea)
            );
        }
        return list;
    }

    /**
     * parkingArea.location must be present, because its coordinates are read directly.
     */
    private Event.ParkingArea convertParkingArea(EventResponseDto.Event.Role.ParkingArea parkingArea) {
        return new Event.ParkingArea(
                parkingArea.id,
                parkingArea.displayName,
                parkingArea.selectable,
                new LatLng(parkingArea.location.latitude, parkingArea.location.longitude)
        );
    }

    /**
     * A null DTO gives null. Otherwise, missing entrances or links become empty lists, while a
     * missing feedback form stays null inside the result.
     */
    private DestinationReachedInfo convertDestinationReachedInfo(DestinationInfoResponseBodyDto.DestinationInfo destinationInfo) {
        if (destinationInfo != null) {
            return new DestinationReachedInfo(
                    convertEntranceInfo(destinationInfo.entrances),
                    convertFeedbackFormContent(destinationInfo.feedbackFormContent),
                    convertExternalLinks(destinationInfo.externalLinks)
            );
        } else {
            return null;
        }
    }

    private List<DestinationReachedInfo.ExternalLink> convertExternalLinks(List<DestinationInfoResponseBodyDto.DestinationInfo.ExternalLink> externalLinks) {
        if (externalLinks != null) {
            // Pre-sized to the source list because every external link is copied one-to-one.
            List<DestinationReachedInfo.ExternalLink> externalLinkList = new ArrayList<>(externalLinks.size());

            for (DestinationInfoResponseBodyDto.DestinationInfo.ExternalLink externalLink : externalLinks) {
                DestinationReachedInfo.ExternalLink externalLinkModel =
                        new DestinationReachedInfo.ExternalLink(externalLink.title,
                                externalLink.description,
                                externalLink.link,
                                externalLink.imageId);
                externalLinkList.add(externalLinkModel);
            }
            return externalLinkList;
        } else {
            return Collections.emptyList();
        }
    }

    private List<DestinationReachedInfo.Entrance> convertEntranceInfo(List<DestinationInfoResponseBodyDto.DestinationInfo.Entrance> entrances) {
        if (entrances != null) {
            // Each entrance needs a location, since its latitude and longitude are read directly
            // to build the LatLng.
            List<DestinationReachedInfo.Entrance> list = new ArrayList<>();
            for (DestinationInfoResponseBodyDto.DestinationInfo.Entrance entrance : entrances) {
                list.add(
                        new DestinationReachedInfo.Entrance(
                                entrance.name,
                                entrance.image,
                                new LatLng(entrance.location.latitude, entrance.location.longitude)
                        )
                );
            }
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    private DestinationReachedInfo.FeedbackFormContent convertFeedbackFormContent(DestinationInfoResponseBodyDto.DestinationInfo.FeedbackFormContent feedbackFormContent) {
        if (feedbackFormContent != null) {
            return new DestinationReachedInfo.FeedbackFormContent(
                    feedbackFormContent.title,
                    feedbackFormContent.description,
                    convertFeedbackFormEntries(feedbackFormContent.formEntries)
            );
        } else {
            return null;
        }
    }

    /**
     * A null array yields an empty list; entries keep their response order and pass through
     * convertFormEntry unchanged apart from type.
     */
    private List<DestinationReachedInfo.FormEntry> convertFeedbackFormEntries(DestinationInfoResponseBodyDto.DestinationInfo.FeedbackFormContent.FormEntry[] formEntries) {
        if (formEntries != null) {
            List<DestinationReachedInfo.FormEntry> list = new ArrayList<>();

            for (DestinationInfoResponseBodyDto.DestinationInfo.FeedbackFormContent.FormEntry formEntry : formEntries) {
                list.add(
                        convertFormEntry(formEntry)
                );
            }
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    private DestinationReachedInfo.FormEntry convertFormEntry(DestinationInfoResponseBodyDto.DestinationInfo.FeedbackFormContent.FormEntry formEntry) {
        return new DestinationReachedInfo.FormEntry(
                formEntry.type,
                formEntry.id,
                formEntry.title
        );
    }

    /**
     * The paths start with "/", so Retrofit resolves them against the host root of the base URL,
     * not beneath any path segment it contains.
     */
    interface RetrofitEventClient {

        /**
         * Event list and search share this endpoint. lastModified is sent as a plain number, and
         * query is the search phrase or empty.
         */
        @GET("/v2/events")
        Call<EventResponseDto> getEvents(@Query("query") String query,
                                         @Query("lastModified") long lastModified,
                                         @Query("vehicleType") String vehicleType,
                                         @Query("locale") String locale);

        /**
         * All five values become query parameters, and Retrofit omits any parameter whose value is
         * null.
         */
        @GET("/v2/events/destinationInfo")
        Call<DestinationInfoResponseBodyDto> getDestinationInfo(@Query("eventId") String eventId,
                                                                @Query("roleId") String roleId,
                                                                @Query("parkingAreaId") String parkingAreaId,
                                                                @Query("locale") String locale,
                                                                @Query("vehicleType") String vehicleType);
    }
}
