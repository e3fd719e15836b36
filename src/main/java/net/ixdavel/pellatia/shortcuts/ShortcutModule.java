/*
 * Dagger module that provides the singleton shortcut updater and the singleton intent consumer for
 * launcher shortcuts. The updater method also wires the updater to destination changes, so it
 * reacts both to history changes and to the current destination.
 */
package net.ixdavel.pellatia.shortcuts;

import android.content.Context;
import android.os.Handler;

import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.routing.routable.DestinationRepository;
import net.ixdavel.pellatia.core.common.formatter.listentry.RichListEntryFormatter;
import net.ixdavel.pellatia.feature.history.repository.HistoryRepository;
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate;

@dagger.Module
public class ShortcutModule {

    /**
     * After construction the updater is also registered with the destination repository. Together
     * with the history listener added in its constructor, this means both kinds of change rebuild
     * the shortcuts.
     */
    @Provides
    @Singleton
    PellatiaShortcutUpdater provideShortcutUpdater(
            Context context,
            HistoryRepository historyRepository,
            DestinationRepository destinationRepository,
            RichListEntryFormatter richListEntryFormatter) {
        PellatiaShortcutUpdater shortcutUpdater = new PellatiaShortcutUpdater(context, historyRepository, richListEntryFormatter);
        destinationRepository.addOnCurrentDestinationChangedListener(shortcutUpdater);
        return shortcutUpdater;
    }

    /**
     * Passes its dependencies straight to the ShortcutIntentConsumer constructor without further
     * wiring.
     */
    @Provides
    @Singleton
    ShortcutIntentConsumer provideShortcutIntentConsumer(
            Context context,
            Handler handler,
            LocationRepository locationRepository,
            HistoryRepository historyRepository,
            NavigationStartDelegate navigationStartDelegate) {
        return new ShortcutIntentConsumer(context, handler, locationRepository, historyRepository, navigationStartDelegate);
    }
}
