/*
 * Generic display row with icons for the normal and selected states, a title, a subtitle, optional
 * extra text and count, and any tag object; it is always typed DUMMY.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class DrawableItem  extends BaseItem {

    public Drawable icon;
    public Drawable selectedIcon;
    public String title;
    public String subtitle;
    public String extra;
    public Integer count;
    public Object tag;

    /**
     * This short form leaves extra and count null.
     */
    public DrawableItem(Drawable icon, Drawable selectedIcon, String title, String subtitle, Object tag) {
        this(icon, selectedIcon, title, subtitle, null, tag, null);
    }

    public DrawableItem(Drawable icon, Drawable selectedIcon, String title, String subtitle, String extra, Object tag,
                        Integer count) {
        super(ItemType.DUMMY);
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.title = title;
        this.subtitle = subtitle;
        this.tag = tag;
        this.extra = extra;
        this.count = count;
    }
}
