/*
 * Declares one method that takes a Oooo000_2 request and a RequestContext and may throw
 * HttpException or IOException.
 */
package org.apache.http;

import java.io.IOException;

import protocol.RequestContext;

public interface Oooo0_2 {
    void ʻ(Oooo000_2 request, RequestContext context) throws HttpException, IOException;
}
