/*
 * Serializable root of the list items: each item carries an ItemType tag, which the subclass
 * passes to the constructor, and the no-argument constructor sets it to DUMMY.
 */
package app.model;

import java.io.Serializable;

public class BaseItem implements Serializable {

    public enum ItemType {
        DUMMY,
        DASHBOARD,
        APP;

        public static ItemType[] all() {
            return new ItemType[] {
                    ItemType.DUMMY,
                    ItemType.DASHBOARD,
                    ItemType.APP
            };
        }
    }

    public ItemType type;

    public BaseItem() {
        this.type = ItemType.DUMMY;
    }

    public BaseItem(ItemType type) {
        this.type = type;
    }
}
