/*
 * Maps each design-system icon name to a drawable resource and draws it as a 24 dp Material 3
 * Icon. Callers pass either an enum constant, whose resId is forwarded, or a raw drawable id. Both
 * overloads default the tint to the theme's onSurfacePrimary color, read from PellatiaTheme during
 * composition.
 */
package net.ixdavel.design.atoms

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.ixdavel.design.PellatiaTheme
import net.ixdavel.design.R

/**
 * Each constant carries only its drawable id, and the overload taking a PellatiaIcon reads nothing
 * else from it.
 */
enum class PellatiaIcon(@DrawableRes val resId: Int) {
    SoundOn(R.drawable.ic_sound_all),
    SoundOff(R.drawable.ic_sound_off),
    SoundOnWarning(R.drawable.ic_sound_warnigns),
    DarkMode(R.drawable.ic_theme_dark),
    LightMode(R.drawable.ic_theme_light),
    AutoMode(R.drawable.ic_theme_auto),
    Settings(R.drawable.ic_settings),
    Location(R.drawable.ic_location),
    Feedback(R.drawable.ic_feedback),
    RouteOverview(R.drawable.ic_route_overview),
    NoInternet(R.drawable.ic_no_internet),
    Locate(R.drawable.ic_locate),
    Marker(R.drawable.ic_marker),
    Destination(R.drawable.ic_destination),
    Plus(R.drawable.ic_plus),
    Download(R.drawable.ic_download),
    Share(R.drawable.ic_share),
    QuestionMark(R.drawable.ic_questionmark),
    App(R.drawable.ic_app),
    Closure(R.drawable.ic_closure),
    Tickets(R.drawable.ic_tickets),
    VehicleBike(R.drawable.ic_vehicle_bike),
    VehicleBus(R.drawable.ic_vehicle_bus),
    VehicleCar(R.drawable.ic_vehicle_car),
    VehicleCargoBike(R.drawable.ic_vehicle_cargobike),
    VehicleMotorbike(R.drawable.ic_vehicle_motorbike),
    VehicleTrain(R.drawable.ic_vehicle_train),
    VehicleTram(R.drawable.ic_vehicle_tram),
    VehicleTruck(R.drawable.ic_vehicle_truck),
    VehicleVan(R.drawable.ic_vehicle_van),
    Calendar(R.drawable.ic_calendar),
    CheckmarkFilled(R.drawable.ic_checkmark_filled),
    XFilled(R.drawable.ic_cross_filled),
    CupWithSteam(R.drawable.ic_cup_with_steam),
    FaceWithCap(R.drawable.ic_face_with_cap),
    MobileDevices(R.drawable.ic_mobile_devices),
    Pencil(R.drawable.ic_pencil),
    PhotoCamera(R.drawable.ic_photo_camera),
    SpeechBubble(R.drawable.ic_speech_bubble),
    Trashcan(R.drawable.ic_trashcan),
    Done(R.drawable.ic_done),
    RoutePlanning(R.drawable.ic_route_planning),
    ExternalLink(R.drawable.ic_external_link),
    ParkAndRide(R.drawable.ic_park_and_ride),
    VehicleMotorhome(R.drawable.ic_vehicle_motorhome),
    VehiclePedestrian(R.drawable.ic_vehicle_pedestrian),
    InfoCircle(R.drawable.ic_info_circle),
}

/**
 * This overload resolves the enum to its resId and delegates, so both overloads size and tint
 * icons identically.
 */
@Composable
fun PellatiaIcon(
    icon: PellatiaIcon,
    modifier: Modifier = Modifier,
    tint: Color = PellatiaTheme.colors.onSurfacePrimary,
) = PellatiaIcon(iconRes = icon.resId, modifier = modifier, tint = tint)

/**
 * Modifier.size(24.dp) comes before the caller's modifier, which is chained with then. The fixed
 * size therefore constrains whatever the caller adds. For example, passing Modifier.size(32.dp)
 * still yields a 24 dp icon, because the first size constraint wins.
 */
@Composable
fun PellatiaIcon(
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    tint: Color = PellatiaTheme.colors.onSurfacePrimary,
) = Icon(
    painter = painterResource(id = iconRes),
    contentDescription = "",
    modifier = Modifier
        .size(24.dp)
        .then(modifier),
    tint = tint,
)
