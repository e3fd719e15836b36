package net.ixdavel.pellatia.app.logging.settings;

/**
 * The user's settings at one moment, sent along with the navigation statistics. Unset values
 * keep their defaults (false, null).
 */
public class SettingsEntity {
    public boolean autoRouteOverview;
    public boolean enforcementSound;
    public String navigationViewMode;
    public boolean voiceCommands;
    public boolean rainbowRoute;
    public String nightMode;
    public boolean readTrafficInfo;
    public boolean homeLocationSet;
}
