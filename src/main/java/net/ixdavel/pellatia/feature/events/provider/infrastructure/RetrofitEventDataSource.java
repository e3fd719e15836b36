/*
 * Fetches events and destination info over HTTP through a Retrofit interface and maps the response
 * DTOs to the domain model. Both event calls use the same endpoint with the vehicle config name
 * and the locale's language code; a full load sends an empty query and the last update time.
 * Conversion tolerates bad entries: an event or audio message that throws is logged and skipped
 * while the rest are kept, and null lists become empty lists. Date strings are tried against two
 * patterns in turn. Every request runs synchronously on the calling thread.
 */
package net.ixdavel.pellatia.feature.events.provider.infrastructure;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.core.utils.LegacyFormatUtils;
import net.ixdavel.pellatia.events.model.Event;
import net.ixdavel.pellatia.events.model.Venue;
import net.ixdavel.pellatia.feature.events.navigation.destination.DestinationReachedInfo;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class RetrofitEventDataSource implements EventDataSource {

  private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss";
  private static final String DEPRECATED_EVENT_TIME_FORMAT = "yyyy-MM-dd";
  /**
   * The order matters: the full timestamp pattern is tried first, and a date-only value falls
   * through to the second pattern.
   */
  private static final String[] TIME_FORMATS =
      new String[] {ISO_8601, DEPRECATED_EVENT_TIME_FORMAT};

  /**
   * Built once from the given Retrofit instance, which generates the implementation of the
   * interface declared below.
   */
  private final RetrofitEventClient retrofitEventClient;
  private final VehicleConfigProvider vehicleConfigProvider;
  private final LocaleProvider localeProvider;

  public RetrofitEventDataSource(
      Retrofit retrofit,
      VehicleConfigProvider vehicleConfigProvider,
      LocaleProvider localeProvider) {
    this.retrofitEventClient = retrofit.create(RetrofitEventClient.class);
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public List<Event> loadEvents(long lastUpdateTime) throws Exception {
    // The vehicle type and language are read again on every call, so a change to either applies to
    // the next request.
    String vehicleType = vehicleConfigProvider.getVehicleConfig().getName();
    String locale = localeProvider.getLocale().getLanguage();
    Call<EventResponseDto> request =
        retrofitEventClient.getEvents("", lastUpdateTime, vehicleType, locale);

    // `execute()` blocks the calling thread until the response arrives. The repository runs this
    // method on its executor.
    Response<EventResponseDto> eventResponse = request.execute();
    // Retrofit returns a null body for an unsuccessful HTTP status, so the caller sees a failed
    // load with the status.
    if (!eventResponse.isSuccessful() || eventResponse.body() == null) {
      throw new IOException("Event list request failed with HTTP " + eventResponse.code() + ": " + eventResponse.message());
    }
    EventResponseDto eventResponseBody = eventResponse.body();
    return convert(eventResponseBody.body);
  }

  @Override
  public List<Event> searchEvents(String searchString, long lastUpdateTime) throws Exception {
    String vehicleType = vehicleConfigProvider.getVehicleConfig().getName();
    String locale = localeProvider.getLocale().getLanguage();
    Call<EventResponseDto> request =
        retrofitEventClient.getEvents(searchString, lastUpdateTime, vehicleType, locale);

    Response<EventResponseDto> eventResponse = request.execute();
    EventResponseDto eventResponseBody = eventResponse.body();
    return convert(eventResponseBody.body);
  }

  @Override
  public DestinationReachedInfo getDestinationReachedInfo(
      String eventId, String roleId, String parkingAreaId, String vehicleType) throws Exception {
    String locale = localeProvider.getLocale().getLanguage();
    Call<DestinationInfoResponseBodyDto> destinationInfo =
        retrofitEventClient.getDestinationInfo(eventId, roleId, parkingAreaId, locale, vehicleType);

    Response<DestinationInfoResponseBodyDto> response = destinationInfo.execute();
    if (!response.isSuccessful() || response.body() == null) {
      throw new IOException("Destination info request failed with HTTP " + response.code() + ": " + response.message());
    }
    DestinationInfoResponseBodyDto destinationInfoResponseBody = response.body();
    // A response whose `body` field is null yields a null result.
    return convertDestinationReachedInfo(destinationInfoResponseBody.body);
  }

  /**
   * A failure in one entry loses only that entry. Example: with three DTOs where the second has no
   * location, its conversion throws, is logged, and a list of two events is returned. The array
   * itself must not be null, because the loop would throw outside the catch.
   */
  private List<Event> convert(EventResponseDto.Event[] eventDtos) {
    List<Event> events = new ArrayList<>();
    for (EventResponseDto.Event eventDto : eventDtos) {
      try {
        events.add(convert(eventDto));
      } catch (Exception e) {
        GMLog.INSTANCE.e(e);
      }
    }
    return events;
  }

  private Event convert(EventResponseDto.Event eventDto) {
    // Stays null when the value is empty or fails to parse; the error is logged and the event is
    // still built.
    Long notificationStartDate = null;
    try {
      if (StringUtils.isNotEmpty(eventDto.notificationStartDate)) {
        notificationStartDate = LegacyFormatUtils.convertTo(eventDto.notificationStartDate, ISO_8601);
      }
    } catch (Exception e) {
      GMLog.INSTANCE.e(e);
    }

    Long startDate = convertTime(eventDto.startDate);
    Long endDate = convertTime(eventDto.endDate);

    // Without an explicit flag, an event lacking a start or end date is treated as a POI
    boolean isPoi;
    if (eventDto.poi != null) {
      isPoi = eventDto.poi;
    } else {
      // Example: `poi` missing, start date parsed, end date missing or unparseable gives `isPoi`
      // true. An explicit false in the JSON keeps a dateless event a normal event.
      isPoi = startDate == null || endDate == null;
    }

    // Any exception thrown while building the event, including one from the role or parking area
    // conversion, reaches the per-entry catch in the array `convert`, which drops the whole event.
    return new Event(
        eventDto.id,
        getEventLabel(eventDto, isPoi),
        eventDto.subtitle,
        eventDto.info,
        new Venue(eventDto.venue, eventDto.venue, eventDto.address),
        eventDto.eventRoutingNotAvailableMessage,
        new Event.Image(eventDto.thumbnail, eventDto.thumbnailSource),
        new Event.Image(eventDto.banner, eventDto.bannerSource),
        startDate,
        endDate,
        convertTime(eventDto.navigationDate),
        notificationStartDate,
        new LatLng(eventDto.location.latitude, eventDto.location.longitude),
        eventDto.roleSelectionTitle,
        eventDto.roleSelectionSubtitle,
        convertRoles(eventDto.roles),
        Collections.emptyList(),
        isPoi,
        convertAudioMessage(eventDto),
        eventDto.contextToken,
        getEventWebLinks(eventDto.webLinks));
  }

  /**
   * A null list gives an empty list. Each link maps into `Event.Weblink` with the link first, then
   * the title, then the description.
   */
  private List<Event.Weblink> getEventWebLinks(List<EventResponseDto.Event.WebLink> webLinks) {
    List<Event.Weblink> eventWebLinks = new ArrayList<>();
    if (webLinks != null) {
      for (EventResponseDto.Event.WebLink webLink : webLinks) {
        eventWebLinks.add(new Event.Weblink(webLink.link, webLink.title, webLink.description));
      }
    }
    return eventWebLinks;
  }

  /**
   * Example: title "Expo", venue "Hall 3" and not a POI gives "Expo , Hall 3". A POI, or an event
   * with a null or empty venue, gets just the title.
   */
  private String getEventLabel(EventResponseDto.Event eventDto, boolean isPoi) {
    if (hasVenue(eventDto, isPoi)) {
      return eventDto.title + " , " + eventDto.venue;
    }
    return eventDto.title;
  }

  private boolean hasVenue(EventResponseDto.Event eventDto, boolean isPoi) {
    return eventDto.venue != null && !eventDto.venue.isEmpty() && !isPoi;
  }

  /**
   * Returns an empty list when the DTO or its message list is null. A message whose timing cannot
   * be converted is logged and skipped, and the others are kept.
   */
  private List<Event.AudioMessage> convertAudioMessage(EventResponseDto.Event eventDto) {
    if (eventDto == null || eventDto.audioMessages == null) {
      return Collections.emptyList();
    }

    List<Event.AudioMessage> audioMessages = new ArrayList<>();
    for (EventResponseDto.Event.AudioMessage messageDto : eventDto.audioMessages) {
      try {
        Event.AudioMessage.Timing timing = convertTiming(messageDto);
        // Converts whole seconds into a `Duration`. A missing value stays null.
        Duration remainingTravelTime =
            messageDto.remainingTravelTimesSeconds != null
                ? Duration.Companion.fromSeconds(messageDto.remainingTravelTimesSeconds)
                : null;
        audioMessages.add(
            new Event.AudioMessage(timing, remainingTravelTime, messageDto.audioFileLink));
      } catch (Exception e) {
        GMLog.INSTANCE.e(e);
      }
    }

    return audioMessages;
  }

  private Event.AudioMessage.Timing convertTiming(EventResponseDto.Event.AudioMessage messageDto)
      throws Exception {
    // Matching is exact and case-sensitive. A null timing makes the string switch throw, which
    // drops the message just like an unknown value does.
    switch (messageDto.timing) {
      case "Start":
        return Event.AudioMessage.Timing.START;
      case "End":
        return Event.AudioMessage.Timing.END;
      case "DuringTravel":
        return Event.AudioMessage.Timing.MIDDLE;
      default:
        throw new Exception("Timing not supported: " + messageDto.timing);
    }
  }

  /**
   * Returns the first successful parse. Each failed pattern is logged, so a date-only value logs
   * one error before it parses with the second pattern. If every pattern fails, the result is
   * null.
   */
  private Long convertTime(String timeValue) {
    if (timeValue == null) {
      return null;
    }

    for (String timeFormat : TIME_FORMATS) {
      try {
        return LegacyFormatUtils.convertTo(timeValue, timeFormat);
      } catch (Exception e) {
        GMLog.INSTANCE.e(e);
      }
    }

    return null;
  }

  /**
   * A null array gives an empty list. A role without a verification object gets a null
   * verification message.
   */
  private List<Event.Role> convertRoles(EventResponseDto.Event.Role[] roleDtos) {
    if (roleDtos != null) {
      List<Event.Role> roleDestinations = new ArrayList<>();

      for (EventResponseDto.Event.Role role : roleDtos) {
        Event.Role roleDestination =
            new Event.Role(
                role.id,
                role.displayName,
                role.subtitle,
                role.verification != null ? role.verification.message : null,
                role.parkingAreaSelectionTitle,
                role.parkingAreaSelectionSubtitle,
                convertParkingAreas(role.parkingAreas));
        roleDestinations.add(roleDestination);
      }
      return roleDestinations;
    }

    return Collections.emptyList();
  }

  private List<Event.ParkingArea> convertParkingAreas(
      EventResponseDto.Event.Role.ParkingArea[] parkingAreaDtos) {
    // A null array gives an empty list. Each element must have a location, because
    // `convertParkingArea` reads its coordinates directly.
    if (parkingAreaDtos != null) {
      List<Event.ParkingArea> parkingAreas = new ArrayList<>();
      for (EventResponseDto.Event.Role.ParkingArea parkingAreaDto : parkingAreaDtos) {
        parkingAreas.add(convertParkingArea(parkingAreaDto));
      }
      return parkingAreas;
    }

    return Collections.emptyList();
  }

  private Event.ParkingArea convertParkingArea(
      EventResponseDto.Event.Role.ParkingArea parkingAreaDto) {
    // `selectable` arrives as false when the key was absent, since the DTO field is a primitive.
    return new Event.ParkingArea(
        parkingAreaDto.id,
        parkingAreaDto.displayName,
        parkingAreaDto.selectable,
        new LatLng(parkingAreaDto.location.latitude, parkingAreaDto.location.longitude));
  }

  private DestinationReachedInfo convertDestinationReachedInfo(
      DestinationInfoResponseBodyDto.DestinationInfo destinationInfo) {
    // A null body gives a null result instead of an empty info object.
    if (destinationInfo != null) {
      return new DestinationReachedInfo(
          convertEntranceInfo(destinationInfo.entrances),
          convertFeedbackFormContent(destinationInfo.feedbackFormContent),
          convertExternalLinks(destinationInfo.externalLinks));
    } else {
      return null;
    }
  }

  private List<DestinationReachedInfo.ExternalLink> convertExternalLinks(
      List<DestinationInfoResponseBodyDto.DestinationInfo.ExternalLink> externalLinkDtoList) {
    if (externalLinkDtoList != null) {
      List<DestinationReachedInfo.ExternalLink> externalLinkList =
          new ArrayList<>(externalLinkDtoList.size());
      for (DestinationInfoResponseBodyDto.DestinationInfo.ExternalLink externalLinkDto :
          externalLinkDtoList) {
        DestinationReachedInfo.ExternalLink externalLink =
            new DestinationReachedInfo.ExternalLink(
                externalLinkDto.title,
                externalLinkDto.description,
                externalLinkDto.link,
                externalLinkDto.imageId);
        externalLinkList.add(externalLink);
      }
      return externalLinkList;
    } else {
      return Collections.emptyList();
    }
  }

  private List<DestinationReachedInfo.Entrance> convertEntranceInfo(
      List<DestinationInfoResponseBodyDto.DestinationInfo.Entrance> entranceDtos) {
    if (entranceDtos != null) {
      List<DestinationReachedInfo.Entrance> entranceInfoList = new ArrayList<>();
      for (DestinationInfoResponseBodyDto.DestinationInfo.Entrance entranceDto : entranceDtos) {
        DestinationReachedInfo.Entrance entrance =
            new DestinationReachedInfo.Entrance(
                entranceDto.name,
                entranceDto.image,
                new LatLng(entranceDto.location.latitude, entranceDto.location.longitude));
        entranceInfoList.add(entrance);
      }
      return entranceInfoList;
    } else {
      return Collections.emptyList();
    }
  }

  private DestinationReachedInfo.FeedbackFormContent convertFeedbackFormContent(
      DestinationInfoResponseBodyDto.DestinationInfo.FeedbackFormContent feedbackFormContentDto) {
    if (feedbackFormContentDto != null) {
      // Null content gives null, but a null entry array inside the content gives an empty list.
      return new DestinationReachedInfo.FeedbackFormContent(
          feedbackFormContentDto.title,
          feedbackFormContentDto.description,
          convertFeedbackFormEntries(feedbackFormContentDto.formEntries));
    } else {
      return null;
    }
  }

  private List<DestinationReachedInfo.FormEntry> convertFeedbackFormEntries(
      DestinationInfoResponseBodyDto.DestinationInfo.FeedbackFormContent.FormEntry[] formEntryDtos) {
    if (formEntryDtos != null) {
      List<DestinationReachedInfo.FormEntry> formEntries = new ArrayList<>();
      for (DestinationInfoResponseBodyDto.DestinationInfo.FeedbackFormContent.FormEntry formEntryDto :
          formEntryDtos) {
        formEntries.add(convertFormEntry(formEntryDto));
      }

      return formEntries;
    } else {
      return Collections.emptyList();
    }
  }

  private DestinationReachedInfo.FormEntry convertFormEntry(
      DestinationInfoResponseBodyDto.DestinationInfo.FeedbackFormContent.FormEntry formEntryDto) {
    // The constructor takes type, id, title, an order that differs from the DTO's field order.
    return new DestinationReachedInfo.FormEntry(
        formEntryDto.type, formEntryDto.id, formEntryDto.title);
  }

  /**
   * Because of the leading slash, Retrofit resolves these paths against the host of the base URL
   * and replaces any path the base URL has.
   */
  interface RetrofitEventClient {
    @GET("/v2/events")
    Call<EventResponseDto> getEvents(
        @Query("query") String query,
        @Query("lastModified") long lastUpdated,
        @Query("vehicleType") String vehicleType,
        @Query("locale") String locale);

    @GET("/v2/events/destinationInfo")
    Call<DestinationInfoResponseBodyDto> getDestinationInfo(
        @Query("eventId") String eventId,
        @Query("roleId") String roleId,
        @Query("parkingAreaId") String parkingAreaId,
        @Query("locale") String locale,
        @Query("vehicleType") String vehicleType);
  }
}
