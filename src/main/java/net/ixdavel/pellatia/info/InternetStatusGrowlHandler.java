/*
 * Shows a no-internet banner through the growl repository while offline and removes it when
 * connectivity returns. The constructor builds one growl and then registers this object as a
 * connection listener. From then on, each connection change adds or removes that same growl
 * object.
 */
package net.ixdavel.pellatia.info;

import android.content.Context;

import com.pellatia.dev.R;

import net.ixdavel.pellatia.android.base.connection.InternetConnectionInfoProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;

public class InternetStatusGrowlHandler implements InternetConnectionInfoProvider.InternetConnectionListener {

    private Context context;

    private final InternetConnectionInfoProvider internetConnectionInfoProvider;
    private final GrowlRepository growlRepository;

    /**
     * A single instance is passed to both addGrowl and removeGrowl, so each change refers to the
     * same growl.
     */
    private GrowlRepository.Growl internetStatusUnavailableGrowl;

    public InternetStatusGrowlHandler(Context context, InternetConnectionInfoProvider internetConnectionInfoProvider, GrowlRepository growlRepository) {
        this.context = context;
        this.internetConnectionInfoProvider = internetConnectionInfoProvider;
        this.growlRepository = growlRepository;

        // Must run before registering as a listener, so the growl exists before any connection
        // callback can use it.
        initGrowl();

        internetConnectionInfoProvider.addInternetConnectionListener(this);
    }

    private void initGrowl() {
        // Built as not closeable; the growl is removed here when the provider reports a connection
        // again.
        internetStatusUnavailableGrowl = GrowlRepository.GrowlBuilder.getNewInstance()
                .setTitle(ResourceUtils.getString(context, R.string.no_internet_connection))
                .setCloseable(false)
                .setIconPadding(WindowUtils.pxFromDp(context, 6.0F))
                .setIconColor(ResourceUtils.getColor(context, R.color.error))
                .setIconResource(R.drawable.ic_growl_no_internet)
                .build();
    }

    @Override
    public void onInternetConnectionChanged(InternetConnectionInfoProvider.InternetConnectionState internetConnectionState) {
        // The state argument is ignored; connectivity is read back from the provider instead.
        boolean isConnected = internetConnectionInfoProvider.getConnected();

        // With a null repository every connection change is a no-op. Repeated offline or online
        // callbacks repeat the same add or remove call.
        if (growlRepository != null) {
            if (isConnected) {
                growlRepository.removeGrowl(internetStatusUnavailableGrowl);
            } else {
                growlRepository.addGrowl(internetStatusUnavailableGrowl);
            }
        }
    }
}
