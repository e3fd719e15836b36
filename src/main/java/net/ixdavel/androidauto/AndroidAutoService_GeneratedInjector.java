/*
 * Declares the entry point, installed in Hilt's ServiceComponent, through which an
 * AndroidAutoService instance has its dependencies injected.
 */
package net.ixdavel.androidauto;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AndroidAutoService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface AndroidAutoService_GeneratedInjector {
  void injectAndroidAutoService(AndroidAutoService androidAutoService);
}
