package net.ixdavel.pellatia.growl;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;

/**
 * Keeps the growls in the order they were added and tells the listener about every change on the
 * UI handler. Growls that close by themselves are removed after their duration; growls the user
 * closed are left out of the updates until they are added again.
 */
public class DefaultGrowlRepository implements GrowlRepository {

    private final Handler uiHandler;
    private final List<Growl> growls = new ArrayList<>();
    private GrowlUpdateListener growlUpdateListener;

    public DefaultGrowlRepository(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    @Override
    public void addGrowl(Growl growl) {
        synchronized (growls) {
            growls.remove(growl);
            growls.add(growl);
        }
        growl.setClosed(false);
        if (growl.isAutoClose() && growl.getAutoCloseDuration() > 0 && growl.isCloseable()) {
            uiHandler.postDelayed(() -> removeGrowl(growl), growl.getAutoCloseDuration());
        }
        notifyListener();
    }

    @Override
    public void clear() {
        synchronized (growls) {
            growls.clear();
        }
        notifyListener();
    }

    @Override
    public boolean containsGrowl(Growl growl) {
        synchronized (growls) {
            return growls.contains(growl);
        }
    }

    @Override
    public void removeGrowl(Growl growl) {
        boolean removed;
        synchronized (growls) {
            removed = growls.remove(growl);
        }
        if (removed) {
            notifyListener();
        }
    }

    @Override
    public void setGrowlUpdateListener(GrowlUpdateListener listener) {
        growlUpdateListener = listener;
        notifyListener();
    }

    private void notifyListener() {
        List<Growl> openGrowls = new ArrayList<>();
        synchronized (growls) {
            for (Growl growl : growls) {
                if (!growl.isClosed()) {
                    openGrowls.add(growl);
                }
            }
        }
        uiHandler.post(() -> {
            GrowlUpdateListener listener = growlUpdateListener;
            if (listener != null) {
                listener.onGrowlsUpdated(openGrowls);
            }
        });
    }
}
