/*
 * Reports how much network traffic this process's uid has received and sent since the previous
 * report. The constructor records a baseline of kilobyte counters and a timestamp. Each
 * getMetaData call reports the difference from that baseline, then moves the baseline to the
 * current counters. Calls are therefore order-dependent: successive reports cover consecutive,
 * non-overlapping intervals.
 */
package net.ixdavel.pellatia.core.common.meta;

import static net.ixdavel.pellatia.core.utils.LogUtilsKt.gmLogDebug;

import android.net.TrafficStats;

import net.ixdavel.pellatia.core.logger.meta.MetaData;
import net.ixdavel.pellatia.core.logger.meta.MetaDataProvider;
import net.ixdavel.pellatia.core.utils.LegacyFormatUtils;

public class DataUsageMetaDataProvider implements MetaDataProvider {

    private long kiloBytesIn;
    private long kiloBytesOut;
    private long measurementStart;

    public DataUsageMetaDataProvider() {
        updateProperties(getKiloBytesIn(), getKiloBytesOut());
    }

    private long getKiloBytesOut() {
        return TrafficStats.getUidTxBytes(android.os.Process.myUid()) / 1024;
    }

    private long getKiloBytesIn() {
        return TrafficStats.getUidRxBytes(android.os.Process.myUid()) / 1024;
    }

    @Override
    public MetaData getMetaData() {
        final long kiloBytesIn = getKiloBytesIn();
        final long kiloBytesOut = getKiloBytesOut();

        MetaData metaData = createMetaData(kiloBytesIn, kiloBytesOut);
        // Must run after createMetaData, which still needs the old baseline and start time.
        updateProperties(kiloBytesIn, kiloBytesOut);

        return metaData;
    }

    private void updateProperties(long kiloBytesIn, long kiloBytesOut) {
        this.kiloBytesIn = kiloBytesIn;
        this.kiloBytesOut = kiloBytesOut;
        this.measurementStart = System.currentTimeMillis();
    }

    private MetaData createMetaData(long currentKiloBytesIn, long currentKiloBytesOut) {
        MetaData metaData = new MetaData("DataUsage");
        // For example, a baseline of 200 KB and a current reading of 350 KB gives KiloBytesIn 150.
        metaData.put("KiloBytesIn", Long.toString((currentKiloBytesIn) - kiloBytesIn));
        metaData.put("KiloBytesOut", Long.toString((currentKiloBytesOut) - kiloBytesOut));
        metaData.put("Since", LegacyFormatUtils.convertTo(measurementStart, "yyyy-MM-dd-HH:mm:ss"));

        gmLogDebug(this, metaData::toString);

        return metaData;
    }
}
