/*
 * Abstract subclass of leanback's TitleViewAdapter that adds no members of its own.
 */
package app.base;

import androidx.leanback.widget.TitleViewAdapter;

public abstract class BaseLiveData extends TitleViewAdapter {
}
