/*
 * Deprecated set of string keys for stored settings. Each constant's name can differ from its
 * value, as PAGE_INDEX maps to "saved_page_index", and the values mix hyphens, underscores and
 * upper case. Changing a value makes every lookup use a different key.
 */
package net.ixdavel.pellatia.core.common.constants;

@Deprecated
public interface PreferencesConstants {
    String SETTINGS_AUTO_ROUTE_OVERVIEW = "settings-auto-route-overview";
    String SETTINGS_EVENT_ROUTING_ALWAYS_ON = "settings-event-routing-always-on";
    String SAVED_APP_THEME = "saved_app_theme";
    String PAGE_INDEX = "saved_page_index";
    String SHOW_ORDER_LOCK_HINT = "SHOW_ORDER_LOCK_HINT";
    String SHOW_INVALID_CHECKPOINTS_HINT = "SHOW_INVALID_CHECKPOINTS_HINT";
    String ENFORCEMENT_NOTIFICATION = "settings_enforcement_notification";
    String SETTING_CUSTOM_ROUTING_OPTIONS = "setting_custom_routing_options";
    String SETTING_CUSTOM_ROUTING_PARAMS = "setting_custom_routing_params";
}
