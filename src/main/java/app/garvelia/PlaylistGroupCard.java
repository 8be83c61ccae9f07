/*
 * Renders a folder entry (all channels, local bookmarks or playlist group) as a focusable card
 * with an icon and a fixed title. bind chooses the drawable and string resource from the folder's
 * BookmarkSource and sets the container width from the layout mode. On focus change the title
 * switches between marquee and end ellipsis, and the container gets the theme accent rather than
 * the theme colour.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;

import androidx.core.content.ContextCompat;

import app.settings.LayoutMode;
import app.util3.ViewUtils;

import app.menu.FolderItem;
import app.settings.BookmarkSource;

public class PlaylistGroupCard extends BaseCard {

    //UI
    public View container;
    public ImageView icon;
    public TextView title;
    public TextView info;

    /**
     * The card is made focusable before its views are inflated, so that it can take focus and
     * drive the focus listener.
     */
    public PlaylistGroupCard(Context context) {
        super(context);
        setFocusable(true);
        initViews();
    }

    public void initViews() {
        //inflate
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.tv_card_playlistgroup, this);
        container = findViewById(R.id.container);
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
        info = findViewById(R.id.info);
        setOnFocusChangeListener(focusListener);

    }

    /**
     * Only the three listed sources set the icon and title; any other value leaves them as they
     * were before. The folder's type must not be null, because a switch on a null enum throws
     * NullPointerException.
     */
    public void bind(FolderItem folderItem, LayoutMode layoutMode){
        Context context = getContext();

        BookmarkSource type = folderItem.type;
        switch (type){
            case root : {
                icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tv_card_folder_root));
                this.title.setText(R.string.all_channels);
                break;
            }
            case local_bookmarks : {
                this.title.setText(R.string.bookmarks_local);
                icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tv_card_folder_localbookmark));
                break;
            }
            case group : {
                icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tv_card_folder));
                this.title.setText(R.string.select_playlist_group);
                break;
            }
        }

        //layout mode
        container.getLayoutParams().width = layoutMode.getWidth(context);
    }

    public OnFocusChangeListener focusListener = new View.OnFocusChangeListener(){
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                ViewUtils.setMarqueeEnabled(title);
            }else {
                ViewUtils.setEllipsizeEnd(title);
            }
            applyThemeAccent(container, hasFocus);
        }
    };

}
