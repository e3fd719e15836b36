/*
 * Keeps both strings exactly as passed, null included, and never changes them afterwards. The two
 * getters simply hand them back.
 */
package net.ixdavel.pellatia.core.authentication;

/**
 * A user name and password for basic authentication.
 */
@Deprecated
public class Credentials {
    private final String username;
    private final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
