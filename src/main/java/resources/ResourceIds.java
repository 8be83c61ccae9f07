/*
 * Holds five named int ids as compile-time constants, so classes that read them embed these values
 * when compiled and must be recompiled after any change here.
 */
package resources;

public final class ResourceIds {
    public static final int RESOURCE_ID_1 = 2132083403;
    public static final int RESOURCE_ID_2 = 2132083415;
    public static final int RESOURCE_ID_3 = 2132083416;
    public static final int RESOURCE_ID_4 = 2132082693;
    public static final int RESOURCE_ID_5 = 2132082900;
}
