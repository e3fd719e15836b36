/*
 * Holds a login state as public, mutable fields: an AuthenticationType, credentials, customer and
 * depot identifiers, and an optional Token. isUnlocked derives access from the type alone. equals
 * and hashCode look only at username, customerId, password, depotId and token, so two contexts
 * that differ only in type or depotName count as equal. The class and its nested Token are
 * Serializable.
 */
package com.pellatia.core.authentication;

import java.io.Serializable;

/**
 * This class specifies the context under witch the user is authenticated in the API.
 * The user can be authenticated by username/password, from a config file ot by the store subscription.
 *
 */
@Deprecated
public class AuthenticationContext implements Serializable {

    /**
     * Fixed so that stored serialized instances still load. Changing it makes objects written
     * earlier fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -8423735196342624449L;

    /**
     * Defaults to FACTORY, so a new instance reports isUnlocked() as false until the type is
     * changed.
     */
    public AuthenticationType authenticationType = AuthenticationType.FACTORY;
    public String username;
    public String password;
    public String customerId;
    public String depotId;
    public String depotName;
    public Token token;

    @Override
    public String toString() {
        // Leaves out password, token and depotName, and prints null for fields that are unset.
        return "AuthenticationContext{" +
                "authenticationType=" + authenticationType +
                ", username='" + username + '\'' +
                ", customerId='" + customerId + '\'' +
                ", depotId='" + depotId + '\'' +
                '}';
    }

    /**
     * True only for CONFIG_FILE or STORE_SUBSCRIPTION. FACTORY, the default, returns false.
     */
    public boolean isUnlocked() {
        return authenticationType == AuthenticationType.CONFIG_FILE
                || authenticationType == AuthenticationType.STORE_SUBSCRIPTION;
    }

    @Override
    public boolean equals(Object o) {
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
        // Token does not override equals, so this compares references: two contexts holding
        // separate Token objects with the same value and experationDate are not equal.
        return token != null ? token.equals(that.token) : that.token == null;

    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal contexts get the same hash. A null field
        // counts as 0. For example, if only username is set, the result is username.hashCode()
        // times 31^4 (923521), wrapping on int overflow.
        int result = username != null ? username.hashCode() : 0;
        result = 31 * result + (customerId != null ? customerId.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (depotId != null ? depotId.hashCode() : 0);
        result = 31 * result + (token != null ? token.hashCode() : 0);
        return result;
    }

    public enum AuthenticationType {
        CONFIG_FILE, FACTORY, STORE_SUBSCRIPTION
    }

    public static class Token implements Serializable {
        public String value;
        public long experationDate;
    }
}
