package app.base;

import androidx.leanback.widget.o000OOo_2;

/**
 * Abstract base adding nothing to its superclass.
 */
public abstract class BaseLiveData extends o000OOo_2 {
}
