/*
 * Card for one program search result. It shows the channel name and icon, the time, title and
 * description, the tags upper-cased as the category, and an optional badge. Signs mark a pending
 * notification and a program airing now. The focus listener marquees the title and repaints the
 * container with the focused or normal theme color.
 */
package app.garvelia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrinor.lazyiptvdeluxe.R;
import com.calrinor.lazyiptvdeluxe.widgets.IconChannelView;

import java.util.HashMap;

import app.channel.SearchResult;

import app.util3.ViewUtils;

public class EpgProgramCard extends BaseCard {

    public View container;
    public TextView title;
    public TextView description;
    public TextView time;
    public IconChannelView icon;
    public TextView category;
    public TextView channel;
    public TextView badge;
    public View signNotification;
    public View signLive;


    public EpgProgramCard(Context context) {
        super(context);
        setFocusable(true);
        initViews();
    }




    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews registers it.
     */
    public OnFocusChangeListener focusListener = new OnFocusChangeListener(){
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                ViewUtils.setMarqueeEnabled(title);
            }
            else {
                ViewUtils.setEllipsizeEnd(title);
            }
            applyThemeColor(container, hasFocus);
        }
    };


    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_card_epgprogramextended, this);
        container = findViewById(R.id.container);
        icon = findViewById(R.id.icon);
        channel = findViewById(R.id.channel);
        time = findViewById(R.id.time);
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
        category = findViewById(R.id.category);
        badge = findViewById(R.id.badge);
        signNotification = findViewById(R.id.sign_notification);
        signLive = findViewById(R.id.sign_live);
        setOnFocusChangeListener(focusListener);
    }


    public void bind(SearchResult programEntry,  HashMap<Long, String> badges, boolean hasNotification) {
        channel.setText(programEntry.query);
        icon.loadIcon(programEntry.query, programEntry.category);
        time.setText(programEntry.getTimeText());
        title.setText(programEntry.title);
        description.setText(programEntry.description);
        // toUpperCase without a locale uses the default locale.
        category.setText(programEntry.tags.tags.toUpperCase());
        ViewUtils.setVisibleOrGone(signNotification, hasNotification);
        ViewUtils.setVisibleOrGone(signLive, programEntry.isLiveNow());
        // Badges are keyed by program id. A null map clears the badge. An id that is not in the
        // map makes get return null, which TextView shows as empty text.
        if (badges != null) {
            badge.setText(badges.get(programEntry.programId));
        }
        else {
            badge.setText("");
        }
    }


}
