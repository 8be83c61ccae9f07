/*
 * Credentials built from a single "user:password" string: the user part is wrapped in OooOO0O_2 as
 * the principal, and the rest is kept as a string. Identity rests on the principal alone.
 */
package org.apache.http.auth;

import java.io.Serializable;
import java.security.Principal;

import util.ArgumentChecks;
import util.EqualityUtils;

public class Oooo0_2 implements OooOOOO_2, Serializable {
    private final OooOO0O_2 OooO0OO;
    private final String OooO0Oo;

    @Deprecated
    public Oooo0_2(String usernamePassword) {
        ArgumentChecks.validate(usernamePassword, "Username:password string");
        // 58 is the character code for ':'. The split happens at the first colon, so "ann:pw:x"
        // gives the user "ann" and "pw:x".
        int atColon = usernamePassword.indexOf(58);
        if (atColon >= 0) {
            this.OooO0OO = new OooOO0O_2(usernamePassword.substring(0, atColon));
            this.OooO0Oo = usernamePassword.substring(atColon + 1);
            return;
        }
        this.OooO0OO = new OooOO0O_2(usernamePassword);
        // Without any colon the whole string is the user and the second field stays null.
        this.OooO0Oo = null;
    }

    @Override
    public Principal super__5() {
        return this.OooO0OO;
    }

    @Override
    public String ʻ() {
        return this.OooO0Oo;
    }

    public int hashCode() {
        // hashCode, toString and equals use only the principal, so two instances that differ only
        // after the colon compare equal.
        return this.OooO0OO.hashCode();
    }

    public String toString() {
        return this.OooO0OO.toString();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Oooo0_2)) {
            return false;
        }
        Oooo0_2 that = (Oooo0_2) o;
        return EqualityUtils.isEqual(this.OooO0OO, that.OooO0OO);
    }
}
