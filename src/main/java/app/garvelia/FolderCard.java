/*
 * Card for one entry of a folder browser: the root, a named folder, or a step up to the parent.
 * bind picks the icon and title from the entry kind and sizes the container width from the layout
 * mode. On focus the title scrolls and the container switches to the focused accent color rather
 * than the card color.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import androidx.core.content.ContextCompat;

import app.channel.FolderItem;

import app.settings.LayoutMode;

import app.util3.ViewUtils;

public class FolderCard extends BaseCard {

    public ImageView icon;
    public TextView title;
    public TextView info;
    public View container;

    public OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                ViewUtils.setMarqueeEnabled(title);
            }
            else {
                ViewUtils.setEllipsizeEnd(title);
            }
            // This uses the accent color pair from BaseCard, where the other cards here use the
            // card color pair.
            applyThemeAccent(container, hasFocus);
        }
    };


    public FolderCard(Context context) {
        super(context);
        setFocusable(true);
        initViews();
    }


    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_folder, this);
        container = findViewById(R.id.container);
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
        info = findViewById(R.id.info);
        setOnFocusChangeListener(focusListener);
    }


    public void bind(FolderItem folderItem, LayoutMode layoutConfig) {
        Context context = getContext();
        // Only the folder kind shows its own name; root and level-up show fixed strings.
        switch (folderItem.kind) {
            case root : {
                icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tv_card_folder_root));
                title.setText(R.string.folder_root);
                break;
            }
            case folder: {
                icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tv_card_folder));
                title.setText(folderItem.name);
                break;
            }
            case levelup: {
                icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tv_card_folder_parent));
                title.setText(R.string.folder_levelup);
                break;
            }
        }
        // The width is written into the container's existing layout params and depends on the
        // layout mode the caller passes.
        container.getLayoutParams().width = layoutConfig.getWidth(context);
    }


}
