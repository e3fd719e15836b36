/*
 * Supplies a CalendarAccessHandler to the dependency graph, built by CalendarModule from a
 * ContextProvider and a PermissionRequestHandler. The module and both providers are fixed at
 * construction, either through the constructor or through create(). Each get() then asks both
 * providers for fresh values and routes them through the static providesCalendarAccessHandler.
 * That static method can also be called directly with arguments that are already resolved, and it
 * wraps the module's result in Dagger's null check.
 */
package net.ixdavel.pellatia.calendar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.calendar.access.CalendarAccessHandler;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;

public final class CalendarModule_ProvidesCalendarAccessHandlerFactory implements Factory<
    CalendarAccessHandler> {
  private final CalendarModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<PermissionRequestHandler> permissionRequestHandlerProvider;

  public CalendarModule_ProvidesCalendarAccessHandlerFactory(CalendarModule module,
      Provider<ContextProvider> contextProvider,
      Provider<PermissionRequestHandler> permissionRequestHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionRequestHandlerProvider = permissionRequestHandlerProvider;
  }

  @Override
  public CalendarAccessHandler get() {
    return providesCalendarAccessHandler(module, contextProvider.get(), permissionRequestHandlerProvider.get());
  }

  public static CalendarModule_ProvidesCalendarAccessHandlerFactory create(CalendarModule module,
      Provider<ContextProvider> contextProvider,
      Provider<PermissionRequestHandler> permissionRequestHandlerProvider) {
    return new CalendarModule_ProvidesCalendarAccessHandlerFactory(module, contextProvider, permissionRequestHandlerProvider);
  }

  public static CalendarAccessHandler providesCalendarAccessHandler(CalendarModule instance,
      ContextProvider contextProvider,
      PermissionRequestHandler permissionRequestHandler) {
    // A null handler from the module raises a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providesCalendarAccessHandler(contextProvider, permissionRequestHandler));
  }
}
