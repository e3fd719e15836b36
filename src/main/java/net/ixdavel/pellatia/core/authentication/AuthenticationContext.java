/*
 * Holds a user's sign-in state as a serializable set of public fields: credentials, depot
 * selection, an optional token and the way the account was authenticated. isUnlocked decides
 * access from the authentication type alone, and a new instance starts as FACTORY, so it stays
 * locked until that field changes. Equality and hashing use username, customerId, password,
 * depotId and token, but not authenticationType or depotName.
 */
package net.ixdavel.pellatia.core.authentication;

import java.io.Serializable;

@Deprecated
public class AuthenticationContext implements Serializable {
    private static final long serialVersionUID = -8423735196342624449L;

    public AuthenticationType authenticationType = AuthenticationType.FACTORY;
    public String username;
    public String customerId;
    public String password;
    public String depotId;
    public String depotName;
    public Token token;

    @Override
    public String toString() {
        // Leaves out password, token and depotName, so the string shows neither password nor
        // token.
        return "AuthenticationContext{" +
                "authenticationType=" + authenticationType +
                ", username='" + username + '\'' +
                ", customerId='" + customerId + '\'' +
                ", depotId='" + depotId + '\'' +
                '}';
    }

    public boolean isUnlocked() {
        // True only for CONFIG_FILE and STORE_SUBSCRIPTION; FACTORY yields false.
        return authenticationType == AuthenticationType.CONFIG_FILE ||
                authenticationType == AuthenticationType.STORE_SUBSCRIPTION;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AuthenticationContext that = (AuthenticationContext) o;

        if (username != null ? !username.equals(that.username) : that.username != null)
            return false;
        if (customerId != null ? !customerId.equals(that.customerId) : that.customerId != null)
            return false;
        if (password != null ? !password.equals(that.password) : that.password != null)
            return false;
        if (depotId != null ? !depotId.equals(that.depotId) : that.depotId != null) return false;
        // Token declares no equals, so two tokens match only when both are null or they are the
        // same object.
        return token != null ? token.equals(that.token) : that.token == null;
    }

    @Override
    public int hashCode() {
        int result = username != null ? username.hashCode() : 0;
        result = 31 * result + (customerId != null ? customerId.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (depotId != null ? depotId.hashCode() : 0);
        result = 31 * result + (token != null ? token.hashCode() : 0);
        return result;
    }

    public enum AuthenticationType {
        CONFIG_FILE,
        FACTORY,
        STORE_SUBSCRIPTION
    }

    public static class Token implements Serializable {
        public String value;
        public long experationDate;
    }
}
