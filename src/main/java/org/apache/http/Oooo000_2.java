/*
 * Interface that adds getRequestLine to the OooOo_2 contract it extends.
 */
package org.apache.http;

public interface Oooo000_2 extends OooOo_2 {
    o0ooOOo_2 getRequestLine();
}
