package app.garvelia;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import androidx.core.content.ContextCompat;

import app.menu.ButtonItem;

/**
 * Draws a settings menu button as an icon and title over a selection image. Unfocused, the
 * selection is fully transparent and the content is at 60% opacity. On focus gain the selection
 * fades in over 300 ms and the content goes to full opacity; on focus loss both return. bind
 * copies the button's title and icon drawable into the views.
 */
public class SettingCard extends BaseCard {

    //UI
    public ImageView selection;
    public ImageView icon;
    public TextView title;

    public SettingCard(Context context) {
        super(context);
        initViews();
    }

    /**
     * Sets the starting look: the selection is hidden, the background is transparent, there is no
     * foreground, and the content is dimmed to 0.6. setContentAlpha needs title and icon, so it
     * must run after the findViewById calls.
     */
    public void initViews() {
        //inflate
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.tv_card_setting, this);
        selection = findViewById(R.id.selection);
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
        selection.setAlpha(0f);
        setBackgroundColor(Color.TRANSPARENT);
        setOnFocusChangeListener(focusListener);
        setForeground(null);
        setContentAlpha(0.6f);
    }

    /**
     * The button item resolves its own title text from the context and supplies a drawable
     * resource id for the icon.
     */
    public void bind(ButtonItem buttonItem){
        String title = buttonItem.getTitle(getContext());
        Drawable iconDrawable = ContextCompat.getDrawable(getContext(), buttonItem.getIconRes());

        this.title.setText(title);
        this.icon.setImageDrawable(iconDrawable);
    }

    public OnFocusChangeListener focusListener = new View.OnFocusChangeListener(){
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                // Each animator starts from the selection's current alpha. A quick focus change
                // therefore fades on from the value it had reached, not from 0 or 1.
                ObjectAnimator.ofFloat(selection, "alpha", 1f).setDuration(300).start();
                setContentAlpha(1f);
            }else {
                ObjectAnimator.ofFloat(selection, "alpha", 0f).setDuration(300).start();
                setContentAlpha(0.6f);
            }
        }
    };

    /**
     * Applies the same alpha to title and icon so they dim and brighten together.
     */
    public void setContentAlpha(float alpha){
        title.setAlpha(alpha);
        icon.setAlpha(alpha);
    }

}
