/*
 * Dagger MembersInjector for ScanFragment that fills three of its fields: an Executor, a
 * PermissionRequestHandler and an android Handler. The instance method pulls a fresh value from
 * each Provider at injection time and hands it to a static setter. The static setters can also be
 * called directly with ready values. Because the setters assign the fields directly, those fields
 * must stay visible within this package.
 */
package net.ixdavel.pellatia.search.qrreader;

import android.os.Handler;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.permission.PermissionRequestHandler;

/**
 * Generated injection methods.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScanFragment_MembersInjector implements MembersInjector<ScanFragment> {
  private final Provider<Executor> executorProvider;

  private final Provider<PermissionRequestHandler> permissionRequestHandlerProvider;

  private final Provider<Handler> handlerProvider;

  public ScanFragment_MembersInjector(Provider<Executor> executorProvider,
      Provider<PermissionRequestHandler> permissionRequestHandlerProvider,
      Provider<Handler> handlerProvider) {
    this.executorProvider = executorProvider;
    this.permissionRequestHandlerProvider = permissionRequestHandlerProvider;
    this.handlerProvider = handlerProvider;
  }

  public static MembersInjector<ScanFragment> create(Provider<Executor> executorProvider,
      Provider<PermissionRequestHandler> permissionRequestHandlerProvider,
      Provider<Handler> handlerProvider) {
    return new ScanFragment_MembersInjector(executorProvider, permissionRequestHandlerProvider, handlerProvider);
  }

  // Each injection pulls new values from the providers in the fixed order executor, permission
  // handler, handler. Whether the same objects come back depends on the scope of each provider.
  @Override
  public void injectMembers(ScanFragment instance) {
    injectExecutor(instance, executorProvider.get());
    injectPermissionRequestHandler(instance, permissionRequestHandlerProvider.get());
    injectHandler(instance, handlerProvider.get());
  }

  // The setters are plain field writes with no null check, so a null argument is stored as-is.
  public static void injectExecutor(ScanFragment instance, Executor executor) {
    instance.executor = executor;
  }

  public static void injectPermissionRequestHandler(ScanFragment instance,
      PermissionRequestHandler permissionRequestHandler) {
    instance.permissionRequestHandler = permissionRequestHandler;
  }

  public static void injectHandler(ScanFragment instance, Handler handler) {
    instance.handler = handler;
  }
}
