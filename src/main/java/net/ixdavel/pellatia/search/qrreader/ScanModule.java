/*
 * Dagger module that binds QrCodeScanHandler to a PellatiaQrCodeScanHandler as a singleton. The
 * handler receives the injected IntentConsumer array as a fixed-size list view backed by that
 * array.
 */
package net.ixdavel.pellatia.search.qrreader;

import dagger.Provides;

import java.util.Arrays;

import javax.inject.Singleton;

import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.intent.IntentConsumer;

@dagger.Module
public class ScanModule {
    @Provides
    @Singleton
    public QrCodeScanHandler providePellatiaQrCodeScanHandler(
            IntentConsumer[] intentConsumers,
            ContextProvider contextProvider) {
        return new PellatiaQrCodeScanHandler(contextProvider, Arrays.asList(intentConsumers));
    }
}
