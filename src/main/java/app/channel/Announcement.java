/*
 * Models a tagged announcement with a title, summary and detail text. It can be shown in a
 * confirmation dialog that opens its link when accepted. It carries syncId and localId like the
 * other child items of a playlist, and takes its sync state field from SyncItem.
 */
package app.channel;

import android.content.Context;
import android.text.TextUtils;

import com.calrinor.lazyiptvdeluxe.R;

import java.io.Serializable;

import app.epg2.ChannelTags;
import app.epg2.StreamSource;
import app.util3.DialogHelper;
import app.util3.FileUtils;
import app.util3.StringUtils;

public class Announcement extends SyncItem implements Serializable {
    public String url = "";
    public String key;
    public ChannelTags tags;
    public String imageUrl = "";
    public String title = "";
    public String summary = "";
    public String detail = "";
    public StreamSource urlQuery;
    public Long syncId;
    public Long localId;


    public Announcement() {
        urlQuery = new StreamSource();
        tags = new ChannelTags();
    }

    public void showDialog(final Context context) {
        // The dialog message is the summary, a blank line, then the detail; cancelling does
        // nothing.
        DialogHelper.showConfirm(context, title, summary.concat("\n\n").concat(detail), context.getString(R.string.open), context.getString(R.string.cancel), new DialogHelper.AcceptCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAccept() {
                // The opened address is url and urlQuery.url put together by StringUtils.join.
                FileUtils.openUrl(context, StringUtils.join(new String[]{url, urlQuery.url}));
            }
        });
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(title) && urlQuery.hasUrl();
    }
}
