/*
 * Supplies a LegalPreferencesFragment with a LocaleProvider and a CountryCodeProvider. Two Dagger
 * Provider fields are stored at construction. injectMembers reads each one and writes the results
 * through two static setters that assign the fragment's fields.
 */
package net.ixdavel.pellatia.preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.locale.LocaleProvider;
import net.ixdavel.pellatia.core.common.country.CountryCodeProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LegalPreferencesFragment_MembersInjector implements MembersInjector<LegalPreferencesFragment> {
  // This field holds a Provider of LocaleProvider, not a LocaleProvider itself; only its get
  // result reaches the fragment.
  private final Provider<LocaleProvider> localeProvider;

  private final Provider<CountryCodeProvider> countryCodeProvider;

  public LegalPreferencesFragment_MembersInjector(Provider<LocaleProvider> localeProvider,
      Provider<CountryCodeProvider> countryCodeProvider) {
    this.localeProvider = localeProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  public static MembersInjector<LegalPreferencesFragment> create(
      Provider<LocaleProvider> localeProvider,
      Provider<CountryCodeProvider> countryCodeProvider) {
    return new LegalPreferencesFragment_MembersInjector(localeProvider, countryCodeProvider);
  }

  @Override
  public void injectMembers(LegalPreferencesFragment instance) {
    // The locale is set before the country code. The two setters do not depend on each other, so
    // the order matters only if a provider's get fails partway.
    injectLocaleProvider(instance, localeProvider.get());
    injectCountryCodeProvider(instance, countryCodeProvider.get());
  }

  public static void injectLocaleProvider(LegalPreferencesFragment instance,
      LocaleProvider localeProvider) {
    instance.localeProvider = localeProvider;
  }

  public static void injectCountryCodeProvider(LegalPreferencesFragment instance,
      CountryCodeProvider countryCodeProvider) {
    instance.countryCodeProvider = countryCodeProvider;
  }
}
