/*
 * Abstract base for schemes whose challenge is a list of name=value parameters. Parsing splits the
 * challenge into header elements and stores them in a map keyed by lower-cased name, and the realm
 * and other parameters are then read case-insensitively. It also keeps a credentials charset that
 * falls back to u2bb_2.ʻ, and a request parameter can override its name.
 */
package org.apache.http.impl.auth;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import message.HeaderElementParser;
import message.ParseRange;

import org.apache.http.auth.MalformedChallengeException;

import util.TextBuffer;

public abstract class Oooo000_2 extends super__2 implements Serializable {
    private final Map<String, String> OooO0Oo = new HashMap();
    /**
     * Transient, so it is null after deserialization; OooO() applies the fallback again in that
     * case.
     */
    private transient Charset OooO0o0;

    public Oooo000_2(Charset credentialsCharset) {
        this.OooO0o0 = credentialsCharset == null ? org.apache.http.u2bb_2.ʻ : credentialsCharset;
    }

    @Override
    protected void OooO0oO(TextBuffer buffer, int beginIndex, int endIndex) throws MalformedChallengeException {
        org.apache.http.OooO0OO_2[] headerElements = HeaderElementParser.INSTANCE.parseElements(buffer, new ParseRange(beginIndex, buffer.length()));
        // Each parse clears the earlier parameters, so only the latest challenge's values remain.
        this.OooO0Oo.clear();
        for (org.apache.http.OooO0OO_2 headerElement : headerElements) {
            // Names are lower-cased, so "Realm" and "realm" share one key and a later element
            // overwrites an earlier one.
            this.OooO0Oo.put(headerElement.getName().toLowerCase(Locale.ROOT), headerElement.getValue());
        }
    }

    public Charset OooO() {
        Charset charset = this.OooO0o0;
        return charset != null ? charset : org.apache.http.u2bb_2.ʻ;
    }

    String OooO0oo(org.apache.http.Oooo000_2 request) {
        String charsetName = (String) request.getParams().getParameter("http.auth.credential-charset");
        // The request's "http.auth.credential-charset" parameter, when set, wins over the stored
        // charset.
        return charsetName == null ? OooO().name() : charsetName;
    }

    @Override
    public String OooO0O0() {
        return OooOO0("realm");
    }

    public String OooOO0(String name) {
        if (name == null) {
            return null;
        }
        // A null name gives null; because the lookup is lower-cased, "REALM" finds the stored
        // "realm".
        return this.OooO0Oo.get(name.toLowerCase(Locale.ROOT));
    }

    protected Map<String, String> OooOO0O() {
        return this.OooO0Oo;
    }
}
