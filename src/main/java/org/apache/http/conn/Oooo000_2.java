/*
 * Deprecated interface that combines two org.apache.http interfaces. Its methods take a Socket, a
 * target host, a secure flag and a ParameterSet, and one returns a Socket.
 */
package org.apache.http.conn;

import java.io.IOException;
import java.net.Socket;

import params.ParameterSet;

@Deprecated
public interface Oooo000_2 extends org.apache.http.OooOO0_2, org.apache.http.OooOo00_2 {
    void OooOOOO(boolean secure, ParameterSet params) throws IOException;

    void OooOoO0(Socket socket, org.apache.http.OooOOOO_2 target) throws IOException;

    Socket OooOoo0();

    void OooOooO(Socket socket, org.apache.http.OooOOOO_2 target, boolean secure, ParameterSet params) throws IOException;

    boolean super__5();
}
