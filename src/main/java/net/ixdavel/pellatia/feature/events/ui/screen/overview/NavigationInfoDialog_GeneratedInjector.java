package net.ixdavel.pellatia.feature.events.ui.screen.overview;

/**
 * Generated class from {@link dagger.hilt.EntryPoint @EntryPoint}. Do not modify.
 */
public interface NavigationInfoDialog_GeneratedInjector {
  /**
   * Hilt calls this to fill the dialog's handler and executor fields.
   */
  void injectNavigationInfoDialog(NavigationInfoDialog navigationInfoDialog);
}
