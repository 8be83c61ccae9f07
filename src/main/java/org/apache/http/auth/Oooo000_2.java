/*
 * Serializable Principal whose getName always throws UnsupportedOperationException, so it never
 * supplies a name.
 */
package org.apache.http.auth;

import java.io.Serializable;
import java.security.Principal;

public class Oooo000_2 implements Principal, Serializable {
    @Override
    public String getName() {
        throw new UnsupportedOperationException();
    }
}
