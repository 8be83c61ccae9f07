/*
 * Labels each sync record as newly inserted, deleted or already synchronized.
 */
package app.sync;

public enum ChangeType {
    inserted,
    deleted,
    synchronic;

    public static ChangeType[] allTypes() {
        return new ChangeType[]{inserted, deleted, synchronic};
    }
}
