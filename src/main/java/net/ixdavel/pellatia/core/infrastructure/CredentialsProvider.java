/*
 * Single-method supplier of Credentials, which LoggingConfig extends to carry login data.
 */
package net.ixdavel.pellatia.core.infrastructure;

import net.ixdavel.pellatia.core.authentication.Credentials;

@Deprecated
public interface CredentialsProvider {
    Credentials getCredentials();
}
