/*
 * Item holding one text string, always typed DUMMY.
 */
package app.model;

public class TextItem extends BaseItem {

    public String text;

    public TextItem(String text) {
        super(ItemType.DUMMY);
        this.text = text;
    }
}
