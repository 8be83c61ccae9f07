/*
 * Downloads an XML document from a StreamSource into a cache file, then walks it with a pull
 * parser. Each start and end tag is dispatched by element name to a handler taken from a map. All
 * handlers share the mutable section field and the lazily created current items. Container tags
 * (info, playlist, epg, link) set the section and reset their item, leaf tags copy their text into
 * a field of the item the section names, and closing a container adds its item to the Playlist
 * result if valid. parseWizard returns that Playlist, or null when the download or the parse
 * fails.
 */
package app.wizard;

import android.util.Xml;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import app.device.PrefKeys;

import app.epg2.StreamSource;

import app.channel.Playlist;
import app.channel.Channel;
import app.channel.Announcement;
import app.channel.Recording;

import app.util3.TimeLabel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WizardParser
{
    /**
     * Names the container element being read; unknow marks the state after any container has
     * closed, and leaf tags seen then match no switch case and are ignored.
     */
    public enum Section
    {
        unknow,
        info,
        playlist,
        epg,
        link,
    }

    /**
     * Starts as null until the first container tag, so a leaf tag before any container makes its
     * switch throw, which that handler's catch absorbs. It is not reset by parseWizard, only by
     * container tags.
     */
    public Section section;
    /**
     * Accumulates the result of a parse; created on demand by getInfo.
     */
    public Playlist info;
    /**
     * The Channel, Recording and Announcement fields hold the item currently being filled, each
     * created on demand by its getter and dropped by its clear method.
     */
    public Channel epg;
    public Recording playlist;
    public Announcement link;
    /**
     * Called with the parser positioned on the matching START_TAG or END_TAG event.
     */
    public interface TagHandler
    {
        void onStartTag(XmlPullParser parser);
        void onEndTag(XmlPullParser parser);
    }


    //region parse source wizard
    public Playlist parseWizard(StreamSource source)
    {
        // Dropping the previous result makes getInfo build a fresh Playlist, so items from an
        // earlier call are not carried into this one.
        info = null;

        // The strings passed to getDuration label each stage of the run.
        TimeLabel timeLabel = new TimeLabel("~WIZARD");
        Playlist value = null;

        // download file wizard
        File cacheFile = new File(BaseApplication.getCacheDirectory(), "lidwizard.tmp");
        // A null return skips parsing entirely and the method returns null.
        cacheFile = source.downloadTo(cacheFile, PrefKeys.KEY_SETTING_CONNECTION_TIMEOUT);
        if (cacheFile != null)
        {
            // Creates the result up front and records where it came from, before any tag is read.
            getInfo().urlQuery = source;

            timeLabel.getDuration("prepare data");
            // The map is built per call and cleared after parsing.
            HashMap<String, TagHandler> handlers = createHandlerMap();

            timeLabel.getDuration("start parsing");
            try
            {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                // With namespaces on, getName returns the local name without any prefix, which is
                // what the map keys are matched against.
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();
                // A null encoding lets the parser detect it from the document itself.
                xpp.setInput(new FileInputStream(cacheFile), null);
                // Android's relaxed mode lets the parser tolerate markup a strict parser would
                // reject.
                xpp.setFeature(Xml.FEATURE_RELAXED, true);

                int eventType = xpp.getEventType();
                // Leaf handlers call nextText, which leaves the parser on their END_TAG, so the
                // following next() steps past it and a leaf's onEndTag is never dispatched. Only
                // container end tags reach their handlers.
                while (eventType != XmlPullParser.END_DOCUMENT)
                {
                    switch (eventType)
                    {
                        case XmlPullParser.START_TAG:
                            TagHandler startHandler = handlers.get(xpp.getName());
                            if (startHandler != null) startHandler.onStartTag(xpp);
                            break;
                        case XmlPullParser.END_TAG:
                            TagHandler endHandler = handlers.get(xpp.getName());
                            if (endHandler != null) endHandler.onEndTag(xpp);
                            break;
                    }
                    eventType = xpp.next();
                }
                timeLabel.getDuration("end parsing");
                // value is set only here, so an exception part-way returns null even though info
                // may already hold parsed items.
                value = getInfo();
            }
            catch (Exception e)
            {
                timeLabel.getDuration("error parsing");
                e.printStackTrace();
            }

            handlers.clear();
        }
        timeLabel.getDuration("end parsing");
        return value;
    }

    /**
     * Element names missing from the map are ignored by the loop. The same leaf name feeds a
     * different field depending on section.
     */
    public final HashMap<String, TagHandler> createHandlerMap()
    {
        HashMap<String, TagHandler> handlers = new HashMap<>();
        // Unlike the other containers, info does not reset its object, so several info blocks
        // write into the same Playlist.
        handlers.put("info", new TagHandler() {
            @Override
            public void onStartTag(XmlPullParser parser)
            {
                section = Section.info;
            }
            @Override
            public void onEndTag(XmlPullParser parser)
            {
                section = Section.unknow;
            }
        });
        handlers.put("playlist", new TagHandler() {
            @Override
            public void onStartTag(XmlPullParser parser)
            {
                // Clearing makes the first leaf tag inside this block create a new Recording
                // through getPlaylist.
                section = Section.playlist;
                clearPlaylist();
            }
            @Override
            public void onEndTag(XmlPullParser parser)
            {
                // If no leaf tag arrived, getPlaylist creates an empty item here. isValid decides
                // whether it is kept, and resetting section stops later leaf tags from writing
                // into it.
                Recording item = getPlaylist();
                if (item.isValid()) getInfo().addRecording(item);
                section = Section.unknow;
            }
        });
        handlers.put("epg", new TagHandler() {
            @Override
            public void onStartTag(XmlPullParser parser)
            {
                section = Section.epg;
                clearEpg();
            }
            @Override
            public void onEndTag(XmlPullParser parser)
            {
                // Same pattern as playlist: the item is added only if valid, then section returns
                // to unknow.
                Channel item = getEpg();
                if (item.isValid()) getInfo().addChannel(item);
                section = Section.unknow;
            }
        });
        handlers.put("link", new TagHandler() {
            @Override
            public void onStartTag(XmlPullParser parser)
            {
                section = Section.link;
                clearLink();
            }
            @Override
            public void onEndTag(XmlPullParser parser)
            {
                // Same pattern for link items, added through addAnnouncement.
                Announcement item = getLink();
                if (item.isValid()) getInfo().addAnnouncement(item);
                section = Section.unknow;
            }
        });
        // Example: name inside info sets the Playlist name, inside playlist sets the Recording
        // url, and inside link sets the Announcement title.
        handlers.put("name", new TagHandler() {
            @Override
            public void onStartTag(XmlPullParser parser)
            {
                try
                {
                    switch (section)
                    {
                        case info:
                            getInfo().name = parser.nextText();
                            break;
                        case playlist:
                            getPlaylist().url = parser.nextText();
                            break;
                        case epg:
                            getEpg().url = parser.nextText();
                            break;
                        case link:
                            getLink().title = parser.nextText();
                            break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onEndTag(XmlPullParser parser)
            {
            }
        });
        // comment inside epg fills caption and inside playlist fills title; any other section
        // leaves the text unread.
        handlers.put("comment", new TagHandler() {
            @Override
            public void onStartTag(XmlPullParser parser)
            {
                try
                {
                    switch (section)
                    {
                        case info:
                            getInfo().comments = parser.nextText();
                            break;
                        case playlist:
                            getPlaylist().title = parser.nextText();
                            break;
                        case epg:
                            getEpg().caption = parser.nextText();
                            break;
                        case link:
                            getLink().summary = parser.nextText();
                            break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEndTag(XmlPullParser parser)
            {
            }
        });
        // Only link sections use description; elsewhere the tag's text is skipped by the normal
        // event loop.
        handlers.put("description", new TagHandler() {
            @Override
            public void onStartTag(XmlPullParser parser)
            {
                try
                {
                    switch (section)
                    {
                        case link:
                            getLink().detail = parser.nextText();
                            break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onEndTag(XmlPullParser parser)
            {
            }
        });
        // Writes into each item's urlQuery rather than the item itself; inside info this tag has
        // no effect.
        handlers.put("url", new TagHandler() {
            @Override
            public void onStartTag(XmlPullParser parser)
            {
                try
                {
                    switch (section)
                    {
                        case playlist:
                            getPlaylist().urlQuery.url = parser.nextText();
                            break;
                        case epg:
                            getEpg().urlQuery.url = parser.nextText();
                            break;
                        case link:
                            getLink().urlQuery.url = parser.nextText();
                            break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onEndTag(XmlPullParser parser)
            {
            }
        });
        // Only links read url_ref, storing it in the item's own url field, separate from
        // urlQuery.url.
        handlers.put("url_ref", new TagHandler() {
            @Override
            public void onStartTag(XmlPullParser parser)
            {
                try
                {
                    switch (section)
                    {
                        case link:
                            getLink().url = parser.nextText();
                            break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onEndTag(XmlPullParser parser)
            {
            }
        });
        // version is read only inside info.
        handlers.put("version", new TagHandler() {
            @Override
            public void onStartTag(XmlPullParser parser)
            {
                try
                {
                    switch (section)
                    {
                        case info:
                            getInfo().version = parser.nextText();
                            break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onEndTag(XmlPullParser parser)
            {
            }
        });
        // date maps to description, label or key depending on the section.
        handlers.put("date", new TagHandler() {
            @Override
            public void onStartTag(XmlPullParser parser)
            {
                try
                {
                    switch (section)
                    {
                        case playlist:
                            getPlaylist().description = parser.nextText();
                            break;
                        case epg:
                            getEpg().label = parser.nextText();
                            break;
                        case link:
                            getLink().key = parser.nextText();
                            break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onEndTag(XmlPullParser parser)
            {
            }
        });
        handlers.put("update_hours", new TagHandler() {
            @Override
            public void onStartTag(XmlPullParser parser)
            {
                // Parsing happens before the switch, in its own try, so bad text still assigns a
                // value: "12" stores 12, while "abc" throws NumberFormatException, is printed, and
                // stores 0. The text is read even in sections that ignore it.
                int value = 0;
                try
                {
                    value = Integer.parseInt(parser.nextText());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    switch (section)
                    {
                        case playlist:
                            getPlaylist().offsetHours = value;
                            break;
                        case epg:
                            getEpg().position = value;
                            break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onEndTag(XmlPullParser parser)
            {
            }
        });
        // Each group tag adds one tag, so repeated group elements inside one container accumulate.
        handlers.put("group", new TagHandler() {
            @Override
            public void onStartTag(XmlPullParser parser)
            {
                try
                {
                    switch (section)
                    {
                        case playlist:
                            getPlaylist().tags.addTag(parser.nextText());
                            break;
                        case epg:
                            getEpg().tags.addTag(parser.nextText());
                            break;
                        case link:
                            getLink().tags.addTag(parser.nextText());
                            break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override public void onEndTag(XmlPullParser parser) {}
        });
        return handlers;
    }
    //endregion


    //region object result
    public Playlist getInfo()
    {
        // Lazy creation means callers never receive null, and the first call after info is set to
        // null starts a new result.
        if (info == null) info = new Playlist();
        return info;
    }

    public Channel getEpg()
    {
        if (epg == null) epg = new Channel();
        return epg;
    }
    /**
     * After clearing, the next getEpg call creates a new Channel, so fields never leak between epg
     * blocks.
     */
    public void clearEpg() { epg = null; }

    public Recording getPlaylist()
    {
        // Same lazy pattern for the Recording being filled inside a playlist block.
        if (playlist == null) playlist = new Recording();
        return playlist;
    }
    public void clearPlaylist() { playlist = null; }

    public Announcement getLink()
    {
        // Same lazy pattern for the Announcement being filled inside a link block.
        if (link == null) link = new Announcement();
        return link;
    }
    public void clearLink() { link = null; }
    //endregion

}
