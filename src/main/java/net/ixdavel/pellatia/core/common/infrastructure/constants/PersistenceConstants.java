/*
 * Holds one string key; as an interface field it is implicitly public, static and final.
 */
package net.ixdavel.pellatia.core.common.infrastructure.constants;

@Deprecated
public interface PersistenceConstants {
	static final String AUTHENTICATION_CONTEXT = "AUTHENTICATION_CONTEXT";
}
