/*
 * Base Leanback presenter that casts each item and view to its type parameters and passes them to
 * the subclass's bind, createView and onUnbind hooks. When a ClickListener is present, binding
 * stores the item in the view's tag and installs one shared long-click listener that reports that
 * tag.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import androidx.leanback.widget.BaseCardView;

public abstract class TypedPresenter<O, V extends BaseCardView> extends Presenter {

    public final Context context;
    public ClickListener listener;
    // A long press reports the bound item stored in the view's tag.
    public View.OnLongClickListener clickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // The tag holds the item from the latest bind, so a recycled view reports its current
            // item.
            listener.onClick(view, view.getTag());
            // Returning true consumes the long press.
            return true;
        }
    };

    public TypedPresenter(Context context) {
        this(context, null);
    }

    public TypedPresenter(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public abstract void bind(O model, V view);

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The casts are unchecked, so a mismatched item type shows up as ClassCastException where
        // bind uses it.
        bind((O) item, (V) viewHolder.view);
        if (listener != null) {
            final View view = viewHolder.view;
            view.setTag(item);
            view.setOnLongClickListener(clickListener);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        V view = createView();
        return new ViewHolder(view);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        onUnbind((V) viewHolder.view);
    }

    public abstract V createView();

    /**
     * No-op unless a subclass overrides it.
     */
    public void onUnbind(V view) {
    }

    public Context getContext() {
        return context;
    }

    public interface ClickListener {
        void onClick(View view, Object item);
    }
}
