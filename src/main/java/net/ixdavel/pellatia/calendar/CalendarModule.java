/*
 * Declares how the calendar feature's objects are built and wired, each marked @Singleton so a
 * component with that scope builds it once. Data starts at the Context's ContentResolver and
 * passes through GoogleCalendarProvider, which uses a SimpleCalendarEventParser, into
 * SimpleCalendarRepository. The search-entry providers, the selection dialog handler and the growl
 * provider all take that repository. A single CalendarAccessHandler binding is given to the
 * provider, the repository and the growl provider. When the growl provider is built, it is also
 * registered as a selection-change listener on the repository.
 */
package net.ixdavel.pellatia.calendar;

import android.content.ContentResolver;
import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.calendar.access.CalendarAccessHandler;
import net.ixdavel.pellatia.calendar.access.CalendarPermissionSearchEntryProvider;
import net.ixdavel.pellatia.calendar.access.SimpleCalendarAccessHandler;
import net.ixdavel.pellatia.calendar.growl.CalendarGrowlProvider;
import net.ixdavel.pellatia.calendar.growl.SimpleCalendarGrowlProvider;
import net.ixdavel.pellatia.calendar.provider.CalendarProvider;
import net.ixdavel.pellatia.calendar.provider.CalendarSearchEntryProvider;
import net.ixdavel.pellatia.calendar.provider.GoogleCalendarProvider;
import net.ixdavel.pellatia.calendar.provider.parser.CalendarEventParser;
import net.ixdavel.pellatia.calendar.provider.parser.SimpleCalendarEventParser;
import net.ixdavel.pellatia.calendar.repository.CalendarRepository;
import net.ixdavel.pellatia.calendar.repository.SimpleCalendarRepository;
import net.ixdavel.pellatia.calendar.view.handler.CalendarSelectionDialogHandler;
import net.ixdavel.pellatia.calendar.view.handler.DefaultCalendarSelectionDialogHandler;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.geocoding.UiGeoCoder;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;
import net.ixdavel.pellatia.feature.navigation.preview.PreviewHandler;

@dagger.Module
public class CalendarModule {

    /**
     * Combines the calendar data source with the access handler. Because it is singleton-scoped,
     * the listener added in provideSimpleCalendarGrowlProvider sits on the same repository that
     * search entries and the dialog handler read.
     */
    @Singleton
    @Provides
    CalendarRepository provideCalendarRepository(
            CalendarProvider calendarProvider,
            CalendarAccessHandler calendarAccessHandler) {

        return new SimpleCalendarRepository(calendarProvider, calendarAccessHandler);
    }

    @Singleton
    @Provides
    CalendarSearchEntryProvider provideCalendarSearchEntryProvider(
            CalendarRepository calendarRepository,
            UiGeoCoder uiGeoCoder,
            ContextProvider contextProvider) {

        // The constructor takes context, repository, geocoder, which differs from this method's
        // parameter order. Keep the two aligned by type when changing either.
        return new CalendarSearchEntryProvider(contextProvider, calendarRepository,
                uiGeoCoder);
    }

    @Singleton
    @Provides
    CalendarPermissionSearchEntryProvider provideRequestCalendarSearchEntryProvider(
            ContextProvider contextProvider,
            CalendarRepository calendarRepository) {
        return new CalendarPermissionSearchEntryProvider(contextProvider, calendarRepository);
    }

    @Singleton
    @Provides
    CalendarGrowlProvider provideSimpleCalendarGrowlProvider(
            CalendarSelectionDialogHandler calendarSelectionDialogHandler,
            GrowlRepository growlRepository,
            ContextProvider contextProvider,
            CalendarRepository calendarRepository,
            CalendarAccessHandler calendarAccessHandler) {

        // Built as the concrete type so it can be registered as a listener below. The declared
        // return type hides that role from consumers.
        final SimpleCalendarGrowlProvider calendarGrowlProvider = new SimpleCalendarGrowlProvider(
                growlRepository, calendarSelectionDialogHandler, contextProvider,
                calendarAccessHandler);
        // Registration lives only in this method, so the growl provider hears selection changes
        // only once something has requested a CalendarGrowlProvider.
        calendarRepository.addCalendarSelectionChangedListener(calendarGrowlProvider);
        return calendarGrowlProvider;
    }

    @Singleton
    @Provides
    CalendarSelectionDialogHandler provideSimpleCalendarSelectionDialogHandler(
            ContextProvider contextProvider,
            CalendarRepository calendarRepository) {
        return new DefaultCalendarSelectionDialogHandler(contextProvider, calendarRepository);
    }


    /**
     * One access handler for the calendar graph, combining the context with the app's permission
     * requests. The repository, data source and growl provider all receive this binding.
     */
    @Singleton
    @Provides
    CalendarAccessHandler providesCalendarAccessHandler(ContextProvider contextProvider,
                                                        PermissionRequestHandler permissionRequestHandler) {
        return new SimpleCalendarAccessHandler(contextProvider, permissionRequestHandler);
    }

    /**
     * Returns the injected Context's ContentResolver, which is the handle GoogleCalendarProvider
     * is built with.
     */
    @Singleton
    @Provides
    ContentResolver provideContentProvider(Context context) {
        return context.getContentResolver();
    }

    @Singleton
    @Provides
    CalendarProvider provideCalendarEventProvider(ContentResolver contentResolver,
                                                  CalendarEventParser calendarEventParser,
                                                  CalendarAccessHandler calendarAccessHandler) {
        return new GoogleCalendarProvider(contentResolver, calendarEventParser, calendarAccessHandler);
    }

    /**
     * Needs only the navigation SDK and the preview handler. No other binding in this module
     * consumes it.
     */
    @Singleton
    @Provides
    CalendarRoutableProcessor provideCalendarRoutableProcessor(
            NavigationSdk navigationSdk,
            PreviewHandler previewHandler) {
        return new CalendarRoutableProcessor(navigationSdk, previewHandler);
    }

    /**
     * Has no dependencies and feeds provideCalendarEventProvider, which is the parser's only
     * consumer in this module.
     */
    @Singleton
    @Provides
    CalendarEventParser provideCalendarEventParser() {
        return new SimpleCalendarEventParser();
    }
}
