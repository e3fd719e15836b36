/*
 * Tells Dagger how to build the feedback feature's objects, each marked @Singleton so that it is
 * built once per component. CreateClosureReportWorkflow is given a FeedbackController, and that
 * controller is built around a Retrofit ClosureReportClient and a ClosureReportStorage. Ticket
 * locations pass along listeners: FeedbackHandler notifies the caching repository, and the
 * repository notifies TicketLocationLayer, so updates reach the map layer.
 */
package net.ixdavel.pellatia.feedback;

import android.os.Handler;

import com.google.gson.Gson;

import dagger.Provides;

import java.util.concurrent.Executors;

import javax.inject.Singleton;

import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.app.CurrentActivityProvider;
import net.ixdavel.pellatia.core.common.theming.AppThemeProvider;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.core.map.infrastructure.screenshot.ScreenshotCreator;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;
import net.ixdavel.pellatia.feedback.closures.CreateClosureReportWorkflow;
import net.ixdavel.pellatia.feedback.closures.LocalClosureReportStorage;
import net.ixdavel.pellatia.feedback.closures.RetrofitClosureReportController;
import net.ixdavel.pellatia.feedback.closures.communication.ClosureReportClient;
import net.ixdavel.pellatia.feedback.closures.map.ClosureSelectionMapLayer;
import net.ixdavel.pellatia.feedback.map.layer.TicketLocationLayer;
import net.ixdavel.pellatia.feedback.ticketlocation.CachingTicketLocationRepository;
import net.ixdavel.pellatia.feedback.ticketlocation.TicketLocationRepository;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class FeedbackModule {

    @Provides
    @Singleton
    CreateClosureReportWorkflow providesClosureReportWorkflow(FeedbackController feedbackController,
                                                              MapViewProvider mapViewProvider,
                                                              CurrentActivityProvider currentActivityProvider,
                                                              ContextProvider contextProvider,
                                                              CameraHandler cameraHandler,
                                                              FeedbackHandler feedbackHandler,
                                                              ScreenshotCreator mapScreenshotCreator) {
        return new CreateClosureReportWorkflow(feedbackController,
                                               mapViewProvider,
                                               currentActivityProvider,
                                               contextProvider,
                                               cameraHandler,
                                               feedbackHandler,
                                               mapScreenshotCreator);
    }

    @Provides
    @Singleton
    FeedbackController providesFeedbackController(ClosureReportClient client, ClosureReportStorage storage, PellatiaConfig pellatiaConfig) {
        // The executor has one thread, so the tasks it is given run one at a time in submission
        // order. The no-argument Handler binds to the Looper of the thread that runs this method
        // and fails if that thread has none. This binding must therefore first be resolved on a
        // thread with a Looper.
        return new RetrofitClosureReportController(Executors.newSingleThreadExecutor(), new Handler(), pellatiaConfig, client, storage);
    }

    @Provides
    @Singleton
    ClosureReportStorage providesClosureReportStorage() {
        // The store has no dependencies, and because it is a singleton every injection point
        // shares the one store.
        return new LocalClosureReportStorage();
    }

    @Provides
    @Singleton
    ClosureReportClient providesFeedbackClient(PellatiaConfig pellatiaConfig, Gson gson, OkHttpClient client) {
        // Retrofit's baseUrl throws IllegalArgumentException when the configured service URL's
        // path does not end in '/'. The injected OkHttpClient and Gson are used in place of
        // Retrofit's defaults.
        return new Retrofit.Builder()
                .baseUrl(pellatiaConfig.getServiceUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(ClosureReportClient.class);
    }

    @Provides
    @Singleton
    ClosureSelectionMapLayer provideClosureMapLayer(LayerFactory layerFactory) {
        // TicketLocationLayer below is given the same string.
        return new ClosureSelectionMapLayer(layerFactory, "reference-symbol-layer");
    }

    @Provides
    @Singleton
    public TicketLocationRepository provideTicketLocationRepository(FeedbackHandler feedbackHandler) {
        // Registering before the return means the repository receives every ticket location update
        // that FeedbackHandler sends from this point on. Under @Singleton this happens once per
        // component.
        CachingTicketLocationRepository ticketLocationRepository = new CachingTicketLocationRepository();
        feedbackHandler.addOnTicketLocationUpdatedListener(ticketLocationRepository);
        return ticketLocationRepository;
    }

    @Provides
    @Singleton
    public TicketLocationLayer provideTicketLocationLayer(TicketLocationRepository ticketLocationRepository, LayerFactory layerFactory, AppThemeProvider appThemeProvider) {
        TicketLocationLayer ticketLocationLayer = new TicketLocationLayer(ticketLocationRepository, layerFactory, appThemeProvider, "reference-symbol-layer");
        // The layer listens to the same repository it is built from, which completes the chain
        // from FeedbackHandler to repository to layer. Without this line the layer would not hear
        // of new locations.
        ticketLocationRepository.addTicketLocationUpdateListener(ticketLocationLayer);
        return ticketLocationLayer;
    }
}
