/*
 * Leanback header item that also stores a width and height from the constructor; only the height
 * has a getter.
 */
package app.ui2;


public class HeaderItem extends androidx.leanback.widget.HeaderItem {

    public int width;
    public int height;

    public HeaderItem(int width, long id, String label, int height) {
        super(id, label);
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
