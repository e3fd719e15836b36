/*
 * Fetches events and destination details over HTTP through a Retrofit client and converts the Gson
 * DTOs into the app's model types. Every request sends the current vehicle name and locale
 * language as query parameters. The list methods convert each event on its own, so one malformed
 * entry is logged and skipped while the rest are returned. Destination details are converted as a
 * whole, and any error there reaches the caller. Text dates are parsed by trying a fixed list of
 * patterns in order.
 */
package net.ixdavel.pellatia.events.provider.infrastructure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.core.units.GeoPosition;
import net.ixdavel.pellatia.core.utils.FormatUtils;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.events.model.Venue;
import net.ixdavel.pellatia.events.navigation.destination.DestinationReachedInfo;
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class RetrofitEventDataSource implements EventDataSource {

    private static final String DEPRECATED_EVENT_TIME_FORMAT = "yyyy-MM-dd";
    private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Order matters: the full date-and-time pattern is tried first and the date-only pattern
     * second.
     */
    private static final String[] TIME_FORMATS = {
            ISO_8601,
            DEPRECATED_EVENT_TIME_FORMAT
    };

    private final RetrofitEventClient retrofitEventClient;
    private final VehicleConfigProvider vehicleConfigProvider;
    private final LocaleProvider localeProvider;

    public RetrofitEventDataSource(
            Retrofit retrofitSource,
            VehicleConfigProvider vehicleConfigProvider,
            LocaleProvider localeProvider) {
        // Retrofit builds the client from the annotated interface below; the base URL comes from
        // the given Retrofit instance.
        this.retrofitEventClient = retrofitSource.create(RetrofitEventClient.class);
        this.vehicleConfigProvider = vehicleConfigProvider;
        this.localeProvider = localeProvider;
    }

    /**
     * Sends an empty query with the timestamp as lastModified. A failed status or an empty body
     * becomes an exception carrying the HTTP code and message, which the caller sees instead of a
     * partial list.
     */
    @Override
    public List<Event> loadEvents(long timeStamp) throws Exception {
        Response<EventResponseDto> response = retrofitEventClient
                .getEvents("", timeStamp, vehicleConfigProvider.getVehicleConfig().getName(), localeProvider.getLocale().getLanguage())
                .execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new Exception("Event list request failed with HTTP " + response.code() + ": " + response.message());
        }
        return convert(response.body().body);
    }

    /**
     * Same endpoint as loadEvents, with the search text as query. The body is read without a
     * status check, and any exception from the call or the conversion is thrown to the caller.
     */
    @Override
    public List<Event> searchEvents(String queryString, long queryTime) throws Exception {
        EventResponseDto dto = retrofitEventClient
                .getEvents(queryString, queryTime, vehicleConfigProvider.getVehicleConfig().getName(), localeProvider.getLocale().getLanguage())
                .execute()
                .body();
        return convert(dto.body);
    }

    /**
     * The parking area id and vehicle type are passed through unchanged; a successful response
     * whose body holds no body object yields null.
     */
    @Override
    public DestinationReachedInfo getDestinationReachedInfo(String eventId, String parkingAreaId, String vehicleType) throws Exception {
        Response<DestinationInfoResponseBodyDto> response = retrofitEventClient
                .getDestinationInfo(eventId, parkingAreaId, localeProvider.getLocale().getLanguage(), vehicleType)
                .execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new Exception("Destination info request failed with HTTP " + response.code() + ": " + response.message());
        }

        return convertDestinationReachedInfo(response.body().body);
    }

    private List<Event> convert(EventResponseDto.Event[] events) {
        List<Event> result = new ArrayList<>();
        // Each entry is converted in its own try block. With three events of which one has no
        // location, the null location throws inside convert and two events come back.
        for (EventResponseDto.Event dto : events) {
            try {
                result.add(convert(dto));
            } catch (Exception e) {
                GMLog.INSTANCE.e(e);
            }
        }
        return result;
    }

    private Event convert(EventResponseDto.Event event) {
        // Stays null when the promotion date is absent or fails to parse with the full pattern;
        // unlike start and end, the date-only form is not tried.
        Long notificationStartDate = null;

        try {
            if (StringUtils.isNotEmpty(event.notificationStartDate)) {
                notificationStartDate = FormatUtils.convertTo(event.notificationStartDate, ISO_8601);
            }
        } catch (Exception e) {
            GMLog.INSTANCE.e(e);
        }

        final Long startTime = convertTime(event.startDate);
        final Long endTime = convertTime(event.endDate);

        // An explicit poi flag wins; otherwise the event counts as a point of interest when either
        // date is missing or unparseable. Example: poi absent, start parses and end absent gives
        // true; both parse gives false.
        final boolean isPoi = (event.poi != null) ? event.poi : (startTime == null || endTime == null);

        // The venue text fills all three Venue fields, a missing tag array becomes an empty list,
        // and the navigation date goes through the same pattern list as start and end.
        return new Event(
                event.id,
                event.title,
                event.subtitle,
                event.info,
                new Venue(event.venue, event.venue, event.venue),
                event.eventRoutingNotAvailableMessage,
                new Event.Image(event.thumbnail, event.thumbnailSource),
                new Event.Image(event.banner, event.bannerSource),
                startTime,
                endTime,
                convertTime(event.navigationDate),
                notificationStartDate,
                new LatLng(event.location.latitude, event.location.longitude),
                event.roleSelectionTitle,
                event.roleSelectionSubtitle,
                convertRoles(event.roles),
                (event.tags != null) ? Arrays.asList(event.tags) : Collections.emptyList(),
                isPoi,
                convertAudioMessage(event));
    }

    private List<Event.AudioMessage> convertAudioMessage(EventResponseDto.Event event) {
        // A null list yields an empty one, never null.
        if (event == null || event.audioMessages == null) {
            return Collections.emptyList();
        }

        List<Event.AudioMessage> audioMessages = new ArrayList<>();
        for (EventResponseDto.Event.AudioMessage audioMessage : event.audioMessages) {
            try {

                // An unknown or null timing throws here; the catch below logs it and drops only
                // this message.
                Event.AudioMessage.Timing timing = convertTiming(audioMessage);
                audioMessages.add(new Event.AudioMessage(timing,
                        (audioMessage.remainingTravelTimesSeconds != null) ? Duration.Companion.fromSeconds(audioMessage.remainingTravelTimesSeconds) : null,
                        audioMessage.audioFileLink));
            } catch (Exception e) {
                GMLog.INSTANCE.e(e);
            }
        }

        return audioMessages;
    }

    private Event.AudioMessage.Timing convertTiming(EventResponseDto.Event.AudioMessage audioMessage) throws Exception {
        // Switching on a null string throws NullPointerException, which the caller treats like an
        // unsupported value. Matching is case-sensitive, so "start" is rejected, and DuringTravel
        // maps to MIDDLE.
        switch (audioMessage.timing) {
            case "Start":
                return Event.AudioMessage.Timing.START;
            case "End":
                return Event.AudioMessage.Timing.END;
            case "DuringTravel":
                return Event.AudioMessage.Timing.MIDDLE;
            default:
                throw new Exception("Timing not supported: " + audioMessage.timing);
        }
    }

    private Long convertTime(String date) {
        // Returns the result of the first pattern that parses, and each failed attempt is logged.
        // For text holding only a date, the ISO attempt fails and logs, then the date-only pattern
        // is used. Null input or two failures give null.
        if (date != null) {
            for (String timeFormat : TIME_FORMATS) {
                try {
                    return FormatUtils.convertTo(date, timeFormat);
                } catch (Exception e) {
                    GMLog.INSTANCE.e(e);
                }
            }
        }

        return null;
    }

    private List<Event.Role> convertRoles(EventResponseDto.Event.Role[] roles) {
        if (roles != null) {
            List<Event.Role> list = new ArrayList<>();

            // Roles have no per-entry catch. A parking area without location throws from
            // convertParkingArea, passes up through here and makes convert drop the whole event.
            for (EventResponseDto.Event.Role role : roles) {
                list.add(new Event.Role(
                        role.id,
                        role.displayName,
                        role.subtitle,
                        (role.verification != null) ? role.verification.message : null,
                        role.parkingAreaSelectionTitle,
                        role.parkingAreaSelectionSubtitle,
                        convertParkingAreas(role.parkingAreas)));
            }

            return list;
        }

        return Collections.emptyList();
    }

    private List<Event.ParkingArea> convertParkingAreas(EventResponseDto.Event.Role.ParkingArea[] parkingAreas) {
        // A null array becomes an empty list; order is kept.
        if (parkingAreas != null) {
            List<Event.ParkingArea> list = new ArrayList<>();

            for (EventResponseDto.Event.Role.ParkingArea parkingArea : parkingAreas) {
                list.add(convertParkingArea(parkingArea));
            }

            return list;
        }

        return Collections.emptyList();
    }

    private Event.ParkingArea convertParkingArea(EventResponseDto.Event.Role.ParkingArea parkingArea) {
        return new Event.ParkingArea(
                parkingArea.id,
                parkingArea.displayName,
                parkingArea.selectable,
                new LatLng(parkingArea.location.latitude, parkingArea.location.longitude));
    }

    private DestinationReachedInfo convertDestinationReachedInfo(DestinationInfoResponseBodyDto.DestinationInfo destinationInfo) {
        // A null body gives null, and the repository stores and returns that null.
        if (destinationInfo != null) {
            return new DestinationReachedInfo(
                    convertEntranceInfo(destinationInfo.entrances),
                    convertFeedbackFormContent(destinationInfo.feedbackFormContent),
                    convertExternalLinks(destinationInfo.externalLinks));
        }
        return null;
    }

    private List<DestinationReachedInfo.ExternalLink> convertExternalLinks(List<DestinationInfoResponseBodyDto.DestinationInfo.ExternalLink> externalLinks) {
        if (externalLinks != null) {
            List<DestinationReachedInfo.ExternalLink> links = new ArrayList<>(externalLinks.size());
            for (DestinationInfoResponseBodyDto.DestinationInfo.ExternalLink link : externalLinks) {
                links.add(new DestinationReachedInfo.ExternalLink(link.title, link.description, link.link, link.imageId));
            }
            return links;
        }
        return Collections.emptyList();
    }

    private List<DestinationReachedInfo.Entrance> convertEntranceInfo(List<DestinationInfoResponseBodyDto.DestinationInfo.Entrance> entrances) {
        if (entrances != null) {
            List<DestinationReachedInfo.Entrance> result = new ArrayList<>();
            // Each entrance location is read directly, so an entrance without one throws and the
            // whole call fails.
            for (DestinationInfoResponseBodyDto.DestinationInfo.Entrance entrance : entrances) {
                result.add(new DestinationReachedInfo.Entrance(
                        entrance.name,
                        entrance.image,
                        new GeoPosition(entrance.location.latitude, entrance.location.longitude)));
            }
            return result;
        }
        return Collections.emptyList();
    }

    private DestinationReachedInfo.FeedbackFormContent convertFeedbackFormContent(DestinationInfoResponseBodyDto.DestinationInfo.FeedbackFormContent feedbackFormContent) {
        if (feedbackFormContent != null) {
            // A missing form stays null rather than becoming an empty form; missing entries become
            // an empty list.
            return new DestinationReachedInfo.FeedbackFormContent(feedbackFormContent.title, feedbackFormContent.description, convertFeedbackFormEntries(feedbackFormContent.formEntries));

        }
        return null;
    }

    private List<DestinationReachedInfo.FormEntry> convertFeedbackFormEntries(DestinationInfoResponseBodyDto.DestinationInfo.FeedbackFormContent.FormEntry[] formEntries) {
        if (formEntries != null) {
            List<DestinationReachedInfo.FormEntry> result = new ArrayList<>();
            for (DestinationInfoResponseBodyDto.DestinationInfo.FeedbackFormContent.FormEntry formEntry : formEntries) {
                result.add(convertFormEntry(formEntry));
            }
            return result;
        }
        return Collections.emptyList();
    }

    private DestinationReachedInfo.FormEntry convertFormEntry(DestinationInfoResponseBodyDto.DestinationInfo.FeedbackFormContent.FormEntry formEntry) {
        // The model takes type first, then id and title, unlike the DTO's field order.
        return new DestinationReachedInfo.FormEntry(formEntry.type, formEntry.id, formEntry.title);
    }

    /**
     * Both paths start with a slash, so Retrofit resolves them against the host of the base URL
     * and drops any path the base URL has.
     */
    interface RetrofitEventClient {
        @GET("/v2/events")
        Call<EventResponseDto> getEvents(
                @Query("query") String query,
                @Query("lastModified") long lastModified,
                @Query("vehicleType") String vehicleType,
                @Query("locale") String locale);

        /**
         * Parameters are sent as eventId, parkingAreaId, locale and vehicleType; a null argument
         * is left out of the query.
         */
        @GET("/v2/events/destinationInfo")
        Call<DestinationInfoResponseBodyDto> getDestinationInfo(
                @Query("eventId") String eventId,
                @Query("parkingAreaId") String parkingAreaId,
                @Query("locale") String locale,
                @Query("vehicleType") String vehicleType);
    }
}
