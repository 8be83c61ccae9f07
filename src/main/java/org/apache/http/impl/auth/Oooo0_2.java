/*
 * Negotiate scheme that builds tokens through the inherited OooO helper using mechanism OID
 * 1.3.6.1.5.5.2 (SPNEGO). Its constructor passes the port-stripping and UTF-8 flags to its parent.
 * It reports true from OooO0OO and null from OooO0O0, and it hands response building to the parent
 * unchanged.
 */
package org.apache.http.impl.auth;

import org.apache.http.auth.AuthenticationException;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.Oid;

import protocol.RequestContext;

public class Oooo0_2 extends OooO0o_2 {
    public Oooo0_2(boolean stripPort, boolean encodeCredentialsAsUtf8) {
        super(stripPort, encodeCredentialsAsUtf8);
    }

    @Override
    public boolean OooO0OO() {
        return true;
    }

    @Override
    public org.apache.http.OooO0O0_2 super__5(org.apache.http.auth.OooOOOO_2 credentials, org.apache.http.Oooo000_2 request, RequestContext context) throws AuthenticationException {
        return super.super__5(credentials, request, context);
    }

    @Override
    protected byte[] OooOO0(byte[] token, String authServer, org.apache.http.auth.OooOOOO_2 credentials) throws GSSException {
        // The token, server name and credentials pass unchanged to OooO along with the SPNEGO OID.
        return OooO(token, new Oid("1.3.6.1.5.5.2"), authServer, credentials);
    }

    @Override
    public String OooO0o0() {
        return "Negotiate";
    }

    @Override
    public String OooO0O0() {
        return null;
    }
}
