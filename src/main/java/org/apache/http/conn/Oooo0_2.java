/*
 * Single-method interface that maps a host to an int and may throw UnsupportedSchemeException.
 */
package org.apache.http.conn;

public interface Oooo0_2 {
    int super__5(org.apache.http.OooOOOO_2 host) throws UnsupportedSchemeException;
}
