/*
 * Lets an implementer receive a GMLog.MetaDataProviderAggregator through one registration method.
 */
package net.ixdavel.pellatia.core.logger.meta;

import net.ixdavel.pellatia.core.logger.GMLog;

@Deprecated
public interface MetaDataConsumer {
    void addMetaDataProviderAggregator(GMLog.MetaDataProviderAggregator aggregator);
}
