/*
 * Keeps the launcher's dynamic shortcuts in step with the user's home place and recent history.
 * The constructor registers the updater as a history listener, and ShortcutModule adds it as a
 * destination listener, so either event calls updateShortcuts. Each update rebuilds the whole
 * list: an optional home shortcut, then at most two recent entries that are not the home address.
 * The list then replaces the existing dynamic shortcuts. Every shortcut launches a VIEW intent on
 * the "nnvshortcut:" URI carrying the shortcut id as an extra, for the intent consumer to read.
 */
package net.ixdavel.pellatia.shortcuts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.navigation.model.Routable;
import net.ixdavel.multiplatform.navigation.routing.routable.OnCurrentDestinationChangedListener;
import net.ixdavel.pellatia.R;
import net.ixdavel.pellatia.android.base.ui.Favorable;
import net.ixdavel.pellatia.core.common.formatter.listentry.RichListEntryFormatter;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.userplace.UserPlace;
import net.ixdavel.pellatia.core.utils.ImageUtils;

/**
 * Provider for pellatia specific shortcuts in launcher app
 */
public class PellatiaShortcutUpdater implements HistoryRepository.OnHistoryItemsChangedListener, OnCurrentDestinationChangedListener {

    /**
     * The ID_HOME and "recent:"-prefixed ids are also the values placed in the intent extra under
     * SHORTCUT_ID, so a consumer tells home and history shortcuts apart by these ids.
     */
    public static final String ID_HOME = "id_home";
    public static final String PREFIX_RECENT_ID = "recent:";
    public static final String SHORTCUT_ID = "id";
    public static final String SCHEME_SHORTCUT = "nnvshortcut";

    /**
     * Caps the history shortcuts, which gives at most three dynamic shortcuts when a home place
     * exists.
     */
    private static final int MAX_RECENT_ENTRIES = 2;

    private final Context context;
    private final HistoryRepository historyRepository;
    private final RichListEntryFormatter richListEntryFormatter;

    public PellatiaShortcutUpdater(
            Context context,
            HistoryRepository historyRepository,
            RichListEntryFormatter richListEntryFormatter) {
        this.context = context;
        this.historyRepository = historyRepository;
        // The updater registers itself here, so merely constructing it makes history changes
        // trigger updates, and the repository holds a reference to it.
        historyRepository.addOnHistoryItemsChangedListeners(this);

        this.richListEntryFormatter = richListEntryFormatter;
    }

    @Override
    public void onCurrentDestinationChanged(Routable destination) {
        updateShortcuts();
    }

    /**
     * ShortcutManager exists only from API 25 (N_MR1), so on older devices this method does
     * nothing.
     */
    public void updateShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                // Refresh dynamic shortcuts
                final ShortcutManager shortcutManager = context.getSystemService
                        (ShortcutManager.class);
                List<ShortcutInfo> dynamicShortcuts = new ArrayList<>();

                // The home shortcut is added only when the persistence store has a
                // "USER_HOME_PLACE" item, and it goes first in the list.
                if(PersistenceManager.hasItem("USER_HOME_PLACE")){
                    dynamicShortcuts.add(createHomeLocationShortCutInfo());
                }

                dynamicShortcuts.addAll(createHistoryShortCuts());

                // setDynamicShortcuts replaces the full dynamic set, so entries no longer
                // produced, such as an old recent item, disappear.
                shortcutManager.setDynamicShortcuts(dynamicShortcuts);
            } catch (Exception exception) {
                GMLog.INSTANCE.e(exception);
            }
        }
    }

    private ShortcutInfo createHomeLocationShortCutInfo() {
        return new ShortcutInfo.Builder(context, ID_HOME)
                .setShortLabel(context.getString(net.ixdavel.pellatia.feature.userplace.R.string.home))
                .setLongLabel(context.getString(net.ixdavel.pellatia.feature.userplace.R.string.home))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_place_home))
                .setIntent(createShortcutIntent(ID_HOME))
                .build();
    }

    /**
     * Scans history in repository order, skips the home address and stops adding once two are
     * taken. For example, the history [home, A, B, C] yields shortcuts for A and B only.
     */
    private List<ShortcutInfo> createHistoryShortCuts() {
        List<ShortcutInfo> shortcutInfoList = new ArrayList<>();

        for(Favorable favorable : historyRepository.getHistory()) {
            if (!UserPlace.isHomeAddress(favorable.getId()) && shortcutInfoList.size() < MAX_RECENT_ENTRIES) {
                shortcutInfoList.add(createShortCutInfoForRecentEntry(favorable));
            }
        }

        return shortcutInfoList;
    }

    /**
     * The title appears as both the short and the long label. The id is the history id prefixed
     * with "recent:", so the id 42 becomes "recent:42".
     */
    private ShortcutInfo createShortCutInfoForRecentEntry(Favorable favorable) {
        String shortcutId = PREFIX_RECENT_ID + favorable.getId();
        Intent intent = createShortcutIntent(shortcutId);
        Icon icon = createRecentIcon(richListEntryFormatter, favorable);
        return new ShortcutInfo.Builder(context, shortcutId)
                .setShortLabel(richListEntryFormatter.getFormattedTitle(favorable))
                .setLongLabel(richListEntryFormatter.getFormattedTitle(favorable))
                .setIcon(icon)
                .setIntent(intent)
                .build();
    }

    /**
     * FLAG_ACTIVITY_NO_HISTORY keeps the launched activity out of the back stack.
     */
    private Intent createShortcutIntent(String shortcutId) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(SCHEME_SHORTCUT + ":"));

        intent.putExtra(SHORTCUT_ID, shortcutId);

        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }

    /**
     * Converts the formatter's Drawable to a bitmap, because the shortcut icon is built from a
     * bitmap rather than a resource.
     */
    private Icon createRecentIcon(RichListEntryFormatter richListEntryFormatter, Favorable favorable) {
        Drawable icon = richListEntryFormatter.getIcon(favorable);
        return Icon.createWithBitmap(ImageUtils.drawableToBitmap(icon));
    }

    @Override
    public void onHistoryItemChanged(Collection<Favorable> items) {
        updateShortcuts();
    }
}
