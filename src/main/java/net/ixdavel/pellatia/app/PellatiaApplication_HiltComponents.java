/*
 * Declares the tree of dependency-injection containers for the Android app and ties each level to
 * the next. SingletonC is the root; its module list installs app-wide bindings, and its two
 * builder modules make ActivityRetainedC and ServiceC its children. ActivityRetainedC in turn
 * parents ActivityC and ViewModelC, ActivityC parents FragmentC and ViewC, and FragmentC parents
 * ViewWithFragmentC. Each child is attached through a nested module that binds a Hilt builder
 * interface to the child's own Builder, and the entry-point interfaces the components implement
 * let Hilt's component managers fetch those builders at runtime. Bindings flow downward only: a
 * child can use what its ancestors provide, never the reverse.
 */
package net.ixdavel.pellatia.app;

import com.ixdavel.pellatia.neighbour.NearestNeighbourModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import net.ixdavel.pellatia.activity.MapActivity_GeneratedInjector;
import net.ixdavel.pellatia.activity.SplashActivity_GeneratedInjector;
import net.ixdavel.pellatia.app.logging.LoggingModule;
import net.ixdavel.pellatia.app.network.NetworkModule;
import net.ixdavel.pellatia.audio.AudioModule;
import net.ixdavel.pellatia.calendar.CalendarModule;
import net.ixdavel.pellatia.core.location.LocationModule;
import net.ixdavel.pellatia.core.map.debug.MapDebugModule;
import net.ixdavel.pellatia.core.map.mapbox.MapboxMapModule;
import net.ixdavel.pellatia.feature.androidauto.AndroidAutoService_GeneratedInjector;
import net.ixdavel.pellatia.feature.androidauto.HiltWrapper_AndroidAutoModule;
import net.ixdavel.pellatia.feature.androidauto.domain.camera.AndroidAutoCameraModule;
import net.ixdavel.pellatia.feature.androidauto.map.AndroidAutoMapModule;
import net.ixdavel.pellatia.feature.androidauto.ui.HiltWrapper_AndroidAutoUiModule;
import net.ixdavel.pellatia.feature.beacon.BeaconCalculatorsModule;
import net.ixdavel.pellatia.feature.beacon.BeaconDiscoveryModule;
import net.ixdavel.pellatia.feature.beacon.BeaconLocationModule;
import net.ixdavel.pellatia.feature.beacon.provider.BeaconInfoModule;
import net.ixdavel.pellatia.feature.contacts.ContactsFragment_GeneratedInjector;
import net.ixdavel.pellatia.feature.contacts.ContactsModule;
import net.ixdavel.pellatia.feature.eslot.ESlotModule;
import net.ixdavel.pellatia.feature.eslot.destination.ESlotStopReachedFragment_GeneratedInjector;
import net.ixdavel.pellatia.feature.eslot.destination.custom.CustomDestinationModule;
import net.ixdavel.pellatia.feature.events.EventModule;
import net.ixdavel.pellatia.feature.events.feedback.EventFeedbackFragment_GeneratedInjector;
import net.ixdavel.pellatia.feature.events.feedback.EventFeedbackModule;
import net.ixdavel.pellatia.feature.events.info.NavigationInfoDialog_GeneratedInjector;
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedDialog_GeneratedInjector;
import net.ixdavel.pellatia.feature.events.navigation.destination.EventDestinationReachedModule;
import net.ixdavel.pellatia.feature.events.navigation.parking.ParkingAreaSelectionFragment_GeneratedInjector;
import net.ixdavel.pellatia.feature.events.navigation.roles.RoleSelectionFragment_GeneratedInjector;
import net.ixdavel.pellatia.feature.events.notification.audio.AudioNotificationModule;
import net.ixdavel.pellatia.feature.favorites.FavoriteLayerModule;
import net.ixdavel.pellatia.feature.history.HistoryFragment_GeneratedInjector;
import net.ixdavel.pellatia.feature.history.HistoryModule;
import net.ixdavel.pellatia.feature.navigation.NavigationModule;
import net.ixdavel.pellatia.feature.navigation.camera.CameraModule;
import net.ixdavel.pellatia.feature.navigation.emergencylane.EmergencyLaneWarningModule;
import net.ixdavel.pellatia.feature.navigation.enforcement.EnforcementModule;
import net.ixdavel.pellatia.feature.navigation.idle.IdleWatcherModule;
import net.ixdavel.pellatia.feature.navigation.statistics.SpeedStatisticsModule;
import net.ixdavel.pellatia.feature.navigation.traffic.TrafficModule;
import net.ixdavel.pellatia.feature.suggestions.SuggestionsModule;
import net.ixdavel.pellatia.feature.suggestions.ui.SuggestionScreenViewModel_HiltModules;
import net.ixdavel.pellatia.feature.suggestions.ui.SuggestionsFragment_GeneratedInjector;
import net.ixdavel.pellatia.feature.telemetry.TelemetryModule;
import net.ixdavel.pellatia.feature.trafficevents.TrafficEventFragment_GeneratedInjector;
import net.ixdavel.pellatia.feature.trafficevents.TrafficEventModule;
import net.ixdavel.pellatia.feature.trafficevents.rating.RatingModule;
import net.ixdavel.pellatia.feature.trafficsignalassisstant.TrafficSignalAssistantModule;
import net.ixdavel.pellatia.feature.trafficsignalassisstant.components.TrafficSignalAssistantViewModel_HiltModules;
import net.ixdavel.pellatia.feature.usercount.ThesisModule;
import net.ixdavel.pellatia.feature.userplace.UserPlacesModule;
import net.ixdavel.pellatia.feature.zendesk.ZendeskModule;
import net.ixdavel.pellatia.features.parking.ParkingModule;
import net.ixdavel.pellatia.feedback.FeedbackModule;
import net.ixdavel.pellatia.feedback.closures.ui.ClosureSelectionFragment_GeneratedInjector;
import net.ixdavel.pellatia.fuelstation.FuelStationModule;
import net.ixdavel.pellatia.growl.GrowlModule;
import net.ixdavel.pellatia.message.MessageModule;
import net.ixdavel.pellatia.navigation.DestinationReachedDialog_GeneratedInjector;
import net.ixdavel.pellatia.navigation.NavigationLocationService_GeneratedInjector;
import net.ixdavel.pellatia.navigation.info.maneuver.HiltWrapper_ManeuverInfoModule;
import net.ixdavel.pellatia.navigation.info.route.RouteDataModule;
import net.ixdavel.pellatia.navigation.preview.PreviewFragment_GeneratedInjector;
import net.ixdavel.pellatia.navigation.preview.PreviewModule;
import net.ixdavel.pellatia.preferences.AdditionalSearchSourcesPreferencesFragment_GeneratedInjector;
import net.ixdavel.pellatia.preferences.AppearancePreferencesFragment_GeneratedInjector;
import net.ixdavel.pellatia.preferences.AudioPreferencesFragment_GeneratedInjector;
import net.ixdavel.pellatia.preferences.LegalPreferencesFragment_GeneratedInjector;
import net.ixdavel.pellatia.preferences.NavigationPreferencesFragment_GeneratedInjector;
import net.ixdavel.pellatia.preferences.OverviewPreferencesFragment_GeneratedInjector;
import net.ixdavel.pellatia.reporting.ReportModule;
import net.ixdavel.pellatia.screen.map.MapScreenViewModel_HiltModules;
import net.ixdavel.pellatia.screen.navigation.NavigationScreenViewModel_HiltModules;
import net.ixdavel.pellatia.screen.navigation.components.info.NavigationInfoSheetViewModel_HiltModules;
import net.ixdavel.pellatia.screen.navigation.components.maneuver.ManeuverCardViewModel_HiltModules;
import net.ixdavel.pellatia.screen.navigation.components.routeprogress.RouteProgressViewModel_HiltModules;
import net.ixdavel.pellatia.search.PlaceProviderModule;
import net.ixdavel.pellatia.search.SearchFragment_GeneratedInjector;
import net.ixdavel.pellatia.search.qrreader.ScanFragment_GeneratedInjector;
import net.ixdavel.pellatia.search.qrreader.ScanModule;
import net.ixdavel.pellatia.shortcuts.ShortcutModule;
import net.ixdavel.pellatia.speech.VoiceInstructionsModule;
import net.ixdavel.pellatia.theming.ThemeModule;
import net.ixdavel.pellatia.update.AppUpdateModule;

/**
 * A container of all the generated Hilt components, to act as a dependency reference.
 */
public final class PellatiaApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; only its nested types are used.
   */
  private PellatiaApplication_HiltComponents() {
  }

  /**
   * Naming ViewWithFragmentC under subcomponents makes it a child of whichever component installs
   * this module, and FragmentC is the only one that does.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * Binds Hilt's generic ViewWithFragmentComponentBuilder to ViewWithFragmentC.Builder, so a
     * request for the generic type, as made through the ViewWithFragmentComponentBuilderEntryPoint
     * on FragmentC, yields this subcomponent's builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed only in ActivityC, which makes FragmentC a child of the activity component and lets
   * fragments use activity-scoped bindings.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager obtains this builder through the FragmentComponentBuilderEntryPoint
     * that ActivityC implements.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed only in ActivityC, so ViewC hangs off the activity component beside FragmentC,
   * rather than under a fragment as ViewWithFragmentC does.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    /**
     * Reached through the ViewComponentBuilderEntryPoint that ActivityC implements.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC, so ViewModelC shares the retained parent and
   * its view models do not depend on one activity instance.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    /**
     * Lets Hilt's view-model factory ask for the generic ViewModelComponentBuilder and get this
     * subcomponent's builder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes each ActivityC a child of the retained component.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * Served to ActivityComponentManager through the ActivityComponentBuilderEntryPoint that
     * ActivityRetainedC implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, so the retained component sits directly under the application root.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    /**
     * Fetched from the root through the ActivityRetainedComponentBuilderEntryPoint wrapper that
     * SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, giving services their own branch beside the activity tree, so service
   * code cannot reach activity, fragment or view-model bindings.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * ServiceComponentManager pulls this builder through the ServiceComponentBuilderEntryPoint on
     * SingletonC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Lists no modules, so apart from constructor-injected types, every binding it can inject comes
   * from FragmentC and the components above it. It carries the same view scope as ViewC, but the
   * two live on different branches, so a view-scoped instance in one is never the instance held by
   * the other.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * The empty body inherits every builder method from ViewWithFragmentComponentBuilder, which is
     * what lets the binding in ViewWithFragmentCBuilderModule accept it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Its only module attaches the ViewWithFragmentC child; apart from constructor-injected types,
   * the bindings it uses come from ActivityC and higher. Each GeneratedInjector interface it
   * implements adds the members-injection method for one class, so a class missing from this list
   * cannot be field-injected through this component. The FragmentEntryPoint and
   * ViewWithFragmentComponentBuilderEntryPoint let Hilt fetch default view-model factories and the
   * child builder from a fragment.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, ContactsFragment_GeneratedInjector, ESlotStopReachedFragment_GeneratedInjector, EventFeedbackFragment_GeneratedInjector, NavigationInfoDialog_GeneratedInjector, EventDestinationReachedDialog_GeneratedInjector, ParkingAreaSelectionFragment_GeneratedInjector, RoleSelectionFragment_GeneratedInjector, HistoryFragment_GeneratedInjector, SuggestionsFragment_GeneratedInjector, TrafficEventFragment_GeneratedInjector, ClosureSelectionFragment_GeneratedInjector, DestinationReachedDialog_GeneratedInjector, PreviewFragment_GeneratedInjector, AdditionalSearchSourcesPreferencesFragment_GeneratedInjector, AppearancePreferencesFragment_GeneratedInjector, AudioPreferencesFragment_GeneratedInjector, LegalPreferencesFragment_GeneratedInjector, NavigationPreferencesFragment_GeneratedInjector, OverviewPreferencesFragment_GeneratedInjector, SearchFragment_GeneratedInjector, ScanFragment_GeneratedInjector {
    // Hilt builds FragmentC through this empty builder, whose methods all come from
    // FragmentComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Lists no modules, so it injects only what ActivityC and its ancestors provide plus
   * constructor-injected types.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Empty builder; its methods are those of ViewComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * The BindsModule of each view model is installed here next to Hilt's view-model factory module,
   * so view models are created inside ViewModelC and may depend on view-model-scoped bindings. The
   * seven view models named here are the same seven whose KeyModule sits in ActivityRetainedC; the
   * two lists are kept in step.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ManeuverCardViewModel_HiltModules.BindsModule.class,
          MapScreenViewModel_HiltModules.BindsModule.class,
          NavigationInfoSheetViewModel_HiltModules.BindsModule.class,
          NavigationScreenViewModel_HiltModules.BindsModule.class,
          RouteProgressViewModel_HiltModules.BindsModule.class,
          SuggestionScreenViewModel_HiltModules.BindsModule.class,
          TrafficSignalAssistantViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Obtained by Hilt through the generic ViewModelComponentBuilder bound in
    // ViewModelCBuilderModule; the ViewModelFactoriesEntryPoint it implements is how the factory
    // reads the view-model bindings back out.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * One instance per activity, parented by ActivityRetainedC and itself parent of FragmentC and
   * ViewC through the two builder modules. Hilt's activity and default-view-model-factory wrapper
   * modules add activity-level bindings, and the ActivityCreatorEntryPoint lets the view-model
   * factory be built from an activity. MapActivity and SplashActivity are the activities whose
   * injectors it implements.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MapActivity_GeneratedInjector, SplashActivity_GeneratedInjector {
    // Empty builder; its methods are those of ActivityComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Survives configuration changes of one activity, which lets ViewModelC and the retained
   * lifecycle outlast a single activity instance. Installing the seven KeyModules here makes the
   * set of view-model keys available before any ViewModelC is built, and the saved-state and
   * lifecycle wrapper modules supply a SavedStateHandle and the retained lifecycle to bindings in
   * this scope and below.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ManeuverCardViewModel_HiltModules.KeyModule.class,
          MapScreenViewModel_HiltModules.KeyModule.class,
          NavigationInfoSheetViewModel_HiltModules.KeyModule.class,
          NavigationScreenViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          RouteProgressViewModel_HiltModules.KeyModule.class,
          SuggestionScreenViewModel_HiltModules.KeyModule.class,
          TrafficSignalAssistantViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Empty builder; its methods are those of ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One instance per service; it lists no modules, so services see root bindings plus
   * constructor-injected types, and the AndroidAutoService and NavigationLocationService injectors
   * give it their members-injection methods.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent, AndroidAutoService_GeneratedInjector, NavigationLocationService_GeneratedInjector {
    /**
     * Empty builder; its methods are those of ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AndroidAutoCameraModule.class,
          AndroidAutoMapModule.class,
          AppUpdateModule.class,
          ApplicationContextModule.class,
          AudioModule.class,
          AudioNotificationModule.class,
          BaseApplicationModule.class,
          BaseMapActivityModule.class,
          BeaconCalculatorsModule.class,
          BeaconDiscoveryModule.class,
          BeaconInfoModule.class,
          BeaconLocationModule.class,
          CalendarModule.class,
          CameraModule.class,
          ContactsModule.class,
          CustomDestinationModule.class,
          ESlotModule.class,
          EmergencyLaneWarningModule.class,
          EnforcementModule.class,
          EventDestinationReachedModule.class,
          EventFeedbackModule.class,
          EventModule.class,
          FavoriteLayerModule.class,
          FeedbackModule.class,
          FuelStationModule.class,
          GrowlModule.class,
          HiltWrapper_AndroidAutoModule.class,
          HiltWrapper_AndroidAutoUiModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_ManeuverInfoModule.class,
          HistoryModule.class,
          IdleWatcherModule.class,
          LocationModule.class,
          LoggingModule.class,
          MapActivityModule.class,
          MapDebugModule.class,
          MapboxMapModule.class,
          MessageModule.class,
          NavigationModule.class,
          NearestNeighbourModule.class,
          NetworkModule.class,
          PellatiaApplicationModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ParkingModule.class,
          PersistenceModule.class,
          PlaceProviderModule.class,
          PreviewModule.class,
          RatingModule.class,
          ReportModule.class,
          RouteDataModule.class,
          ScanModule.class,
          ShortcutModule.class,
          SpeedStatisticsModule.class,
          SuggestionsModule.class,
          TelemetryModule.class,
          ThemeModule.class,
          ThesisModule.class,
          TrafficEventModule.class,
          TrafficModule.class,
          TrafficSignalAssistantModule.class,
          UserPlacesModule.class,
          VoiceInstructionsModule.class,
          ZendeskModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, PellatiaApplication_GeneratedInjector {
  }
}
