/*
 * Populates an OverviewPreferencesFragment with a country code provider, a feedback handler and a
 * help center handler. The three Dagger providers are kept from construction. injectMembers pulls
 * one value from each, in declaration order, and routes it through a static setter that assigns
 * the matching fragment field. The setters have no checks and may be used separately to set a
 * single field.
 */
package net.ixdavel.pellatia.preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.common.country.CountryCodeProvider;
import net.ixdavel.pellatia.feature.zendesk.helpcenter.HelpCenterHandler;
import net.ixdavel.pellatia.feedback.FeedbackHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OverviewPreferencesFragment_MembersInjector implements MembersInjector<OverviewPreferencesFragment> {
  // This field holds a Provider of CountryCodeProvider; injectCountryCodeProvider receives its get
  // result, not the Provider itself.
  private final Provider<CountryCodeProvider> countryCodeProvider;

  private final Provider<FeedbackHandler> feedbackHandlerProvider;

  private final Provider<HelpCenterHandler> helpCenterHandlerProvider;

  public OverviewPreferencesFragment_MembersInjector(
      Provider<CountryCodeProvider> countryCodeProvider,
      Provider<FeedbackHandler> feedbackHandlerProvider,
      Provider<HelpCenterHandler> helpCenterHandlerProvider) {
    this.countryCodeProvider = countryCodeProvider;
    this.feedbackHandlerProvider = feedbackHandlerProvider;
    this.helpCenterHandlerProvider = helpCenterHandlerProvider;
  }

  public static MembersInjector<OverviewPreferencesFragment> create(
      Provider<CountryCodeProvider> countryCodeProvider,
      Provider<FeedbackHandler> feedbackHandlerProvider,
      Provider<HelpCenterHandler> helpCenterHandlerProvider) {
    return new OverviewPreferencesFragment_MembersInjector(countryCodeProvider, feedbackHandlerProvider, helpCenterHandlerProvider);
  }

  @Override
  public void injectMembers(OverviewPreferencesFragment instance) {
    // If a get throws partway through, the fields assigned earlier in this sequence stay set on
    // the fragment.
    injectCountryCodeProvider(instance, countryCodeProvider.get());
    injectFeedbackHandler(instance, feedbackHandlerProvider.get());
    injectHelpCenterHandler(instance, helpCenterHandlerProvider.get());
  }

  public static void injectCountryCodeProvider(OverviewPreferencesFragment instance,
      CountryCodeProvider countryCodeProvider) {
    instance.countryCodeProvider = countryCodeProvider;
  }

  public static void injectFeedbackHandler(OverviewPreferencesFragment instance,
      FeedbackHandler feedbackHandler) {
    // A plain assignment, so calling it again overwrites any handler set earlier.
    instance.feedbackHandler = feedbackHandler;
  }

  public static void injectHelpCenterHandler(OverviewPreferencesFragment instance,
      HelpCenterHandler helpCenterHandler) {
    instance.helpCenterHandler = helpCenterHandler;
  }
}
