/*
 * Buffers closure reports that could not be sent, under one persistence key. Loading returns
 * everything stored and deletes it, so each stored report is handed out by one load only.
 */
package net.ixdavel.pellatia.feedback.closures;

import java.util.List;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.pellatia.core.persistence.PersistenceManager;
import net.ixdavel.pellatia.feedback.ClosureReportStorage;
import net.ixdavel.pellatia.feedback.closures.model.ClosureReport;

public class LocalClosureReportStorage implements ClosureReportStorage {


    // Constants

    private static final String PERSISTENCE_KEY = "ClosureReport";

    // Implementation - Closure report storage

    @Override
    public List<ClosureReport> loadClosureReports() {
        List<ClosureReport> reports = PersistenceManager.loadItems(PERSISTENCE_KEY);
        if (reports != null && !reports.isEmpty()) {
            // The stored items are deleted once read so a retry pass does not resend them. A
            // resend that fails again is added back by the controller.
            PersistenceManager.deleteItem(PERSISTENCE_KEY);
        }
        return reports;
    }

    @Override
    public void addClosureReport(ClosureReport closureReport) {
        try {
            PersistenceManager.addItems(PERSISTENCE_KEY, new ClosureReport[]{closureReport});
        } catch (Exception e) {
            // If persisting fails, the report is only logged and is lost.
            GMLog.e(e);
        }
    }
}
