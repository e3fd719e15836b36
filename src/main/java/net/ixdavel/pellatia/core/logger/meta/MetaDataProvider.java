/*
 * Supplies a MetaData snapshot on request; callers must handle any exception the implementation
 * throws.
 */
package net.ixdavel.pellatia.core.logger.meta;

@Deprecated
public interface MetaDataProvider {
    MetaData getMetaData() throws Exception;
}
