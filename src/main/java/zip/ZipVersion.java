/*
 * Pairs each ZIP feature with its spec version number, written as major times ten plus minor.
 */
package zip;

public enum ZipVersion {
    DEFAULT(10),
    DEFLATE_COMPRESSED(20),
    ZIP_64_FORMAT(45),
    AES_ENCRYPTED(51);

    public final int version;

    ZipVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
