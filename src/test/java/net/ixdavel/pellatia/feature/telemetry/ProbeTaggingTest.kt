/*
 * Checks how TelemetryModule.provideTagProvider merges several TagProviders into one whose
 * getTags() gathers the providers in array order. For the same key, the later provider's value
 * replaces the earlier one. OnRouteProbeTagger reads the navigation state each time getTags() is
 * called, so its tag follows later state changes. A provider that throws ends the gathering but
 * keeps the tags collected before it.
 */
package net.ixdavel.pellatia.feature.telemetry

import net.ixdavel.pellatia.feature.navigation.FakeNavigationSdk
import net.ixdavel.pellatia.feature.navigation.navigationState
import net.ixdavel.pellatia.feature.telemetry.probes.tagger.AppVersionTagProvider
import net.ixdavel.pellatia.feature.telemetry.probes.tagger.OnRouteProbeTagger
import net.ixdavel.telemetry.TaggingTelemetryController.TagProvider
import org.junit.Assert.assertEquals
import org.junit.Test

class ProbeTaggingTest {

    private val navigation = FakeNavigationSdk()

    @Test
    fun probesCarryTheTagsOfEveryTaggerAndTheLaterTaggerWins() {
        val tags = TelemetryModule().provideTagProvider(
            arrayOf(
                AppVersionTagProvider("1.0"),
                OnRouteProbeTagger(navigation.sdk),
                TagProvider { mapOf("app-version" to "2.0") },
            )
        )
        // The "1.0" from the first provider is replaced by the third provider's "2.0". No
        // off-route tag appears before any off-route state is set.
        assertEquals(mapOf("app-version" to "2.0"), tags.getTags())

        navigation.navigationState = navigationState(onRoute = false)
        assertEquals(mapOf("app-version" to "2.0", "off-route" to "true"), tags.getTags())
    }

    @Test
    fun aFailingTaggerKeepsTheTagsGatheredBeforeIt() {
        navigation.navigationState = navigationState(onRoute = false)
        val tags = TelemetryModule().provideTagProvider(
            arrayOf(
                AppVersionTagProvider("1.0"),
                TagProvider { throw IllegalStateException("no vehicle") },
                OnRouteProbeTagger(navigation.sdk),
            )
        )
        // The navigation state is off route, yet no off-route tag appears, because the throwing
        // second provider stops the gathering before the third provider runs.
        assertEquals(mapOf("app-version" to "1.0"), tags.getTags())
    }
}
