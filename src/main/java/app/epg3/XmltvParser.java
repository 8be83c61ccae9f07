/*
 * Streams an XMLTV guide, plain, gzip-compressed or zip-archived, through an XmlPullParser and
 * feeds channels and programmes into the inherited EpgLoader buffers. Start and end tags are
 * dispatched by element name to TagHandler callbacks built by createHandlers. currentTag records
 * whether parsing is inside a channel or a programme, so child elements such as title or icon
 * apply only in the right context. Channels and programmes are flushed on their end tags, and a
 * force-refresh request stops the loop. The result is false when parser setup or the event loop
 * throws.
 */
package app.epg3;

import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import app.channel.EpgProgram;
import app.channel.PlaylistConfig;
import app.channel.StreamInfo;

import app.util3.ArchiveUtils;
import app.util3.StringUtils;
import app.util3.TimeLabel;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmltvParser extends EpgLoader {

    /**
     * Shared by all handlers: it is set on channel and programme start, reset to unknow on their
     * end, and checked by child elements.
     */
    public Element currentTag;
    public SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyyMMddHHmmss Z"); // date, time and zone offset
    public SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyyMMddHHmmss"); // date and time without zone

    /**
     * onStart is called on an element's start tag and onEnd on its end tag, with the parser
     * positioned at that tag.
     */
    public interface TagHandler {
        void onStart(XmlPullParser parser);
        void onEnd(XmlPullParser parser);
    }

    public XmltvParser(PlaylistConfig config, boolean matchTvgForce, String sourceId) {
        super(config, matchTvgForce, sourceId);
    }

    @Override
    public boolean loadFile(File file) {
        TimeLabel timeLine = new TimeLabel("~~EPGPARSER_XML");
        timeLine.getDuration("prepare data");

        boolean success = true;
        // The handlers are built per call and cleared at the end, and they work on this parser's
        // shared state.
        HashMap<String, TagHandler> handlers = createHandlers();

        timeLine.getDuration("start parsing");

        InputStream fileStream = null;
        InputStream inputStream = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces on, getName returns local names, so handler keys also match prefixed
            // elements.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            String tagName;
            TagHandler tagHandler;

            // The raw file stream is kept separately so it is closed even when it is wrapped or
            // replaced.
            fileStream = new FileInputStream(file);
            inputStream = fileStream;

            try {
                if(ArchiveUtils.isGzip(file)) {
                    // Gzip is checked first, and 1000 is the inflater buffer size in bytes.
                    inputStream = new GZIPInputStream(inputStream, 1000);
                } else
                if(ArchiveUtils.isZip(file)) {
                    ZipFile archive = new ZipFile(file);
                    List<FileHeader> entries = archive.getFileHeaders();
                    InputStream entryStream = inputStream;

                    // Each .xml entry overwrites the previous choice, so the last one in header
                    // order is parsed; with none, the raw file stream stays in use. Extensions are
                    // compared in lower case, so .XML counts.
                    for (FileHeader entry : entries) {

                        String ext = StringUtils.getExtension(entry.getFileName()).toLowerCase();
                        if("xml".equals(ext)) {
                            entryStream = archive.getInputStream(entry);
                        }
                    }
                    inputStream = entryStream;

                }
            } catch (Exception e) {
                // A decompression error does not fail the load; parsing goes on with the stream
                // that was set before the error.
                e.printStackTrace();
                timeLine.getDuration("Decompress error");
            }

            // A null encoding lets the parser detect it from the document, and the relaxed feature
            // lets it accept malformed markup instead of stopping.
            parser.setInput(inputStream, null);
            parser.setFeature(Xml.FEATURE_RELAXED, true);
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                // Checked before every event, so a refresh request ends parsing at once while
                // leaving the result true.
                if(isForceRefresh())
                    break;

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        tagHandler = handlers.get(tagName);

                        if (tagHandler != null) {
                            tagHandler.onStart(parser);
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        tagName = parser.getName();
                        tagHandler = handlers.get(tagName);

                        if (tagHandler != null) {
                            tagHandler.onEnd(parser);
                        }
                        break;
                }
                // Handlers that call nextText leave the parser on their element's end tag, so this
                // next() moves past it and that end tag is not dispatched; those handlers have
                // empty onEnd bodies.
                eventType = parser.next();
            }

        } catch (Exception e) {
            timeLine.getDuration("error parsing");
            e.printStackTrace();
            success = false;
        } finally {
            // The outer stream is closed before the file stream, and either may be null if opening
            // failed.
            closeQuietly(inputStream);
            closeQuietly(fileStream);
        }

        handlers.clear();

        timeLine.getDuration("end parsing");

        return success;
    }

    private static void closeQuietly(InputStream stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final HashMap<String, TagHandler> createHandlers() {
        HashMap<String, TagHandler> handlers = new HashMap<>();
        
        handlers.put("channel", new TagHandler() {
            @Override
            public void onEnd(XmlPullParser parser) {
                // The channel is flushed only on its end tag, after its icon and display names
                // have been applied.
                currentTag = Element.unknow;
                flushChannel();
            }

            @Override
            public void onStart(XmlPullParser parser) {
                currentTag = Element.channel;
                // The id attribute becomes the channel title.
                getChannel().title = parser.getAttributeValue(null, "id");
            }
        });

        handlers.put("icon", new TagHandler() {
            @Override
            public void onEnd(XmlPullParser parser) {

            }

            @Override
            public void onStart(XmlPullParser parser) {
                // Icons count only inside a channel, so programme icons are ignored, and src goes
                // into path.
                if(currentTag == Element.channel) {
                    StreamInfo channel = getChannel();
                    channel.path = parser.getAttributeValue(null, "src");
                }
            }
        });

        handlers.put("display-name", new TagHandler() {
            @Override
            public void onEnd(XmlPullParser parser) {

            }

            @Override
            public void onStart(XmlPullParser parser) {
                if(currentTag == Element.channel) {
                    StreamInfo channel = getChannel();
                    String text;

                    try {
                        // nextText reads the element's text. When matchesChannel accepts the
                        // current url and host together with this lang and the source id, the text
                        // becomes the url and the lang is kept in host. Every name read, chosen or
                        // not, is added as a lowercase tag.
                        String lang = parser.getAttributeValue(null, "lang");
                        text = parser.nextText();

                            if (matchesChannel(channel.url, channel.host, lang, getSourceId())) {
                                channel.url = text;
                                channel.host = lang;
                            }
                        channel.links.addTag(text.toLowerCase());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        handlers.put("programme", new TagHandler() {
            @Override
            public void onEnd(XmlPullParser parser) {
                currentTag = Element.unknow;

                // Built once, before the first programme is checked against it.
                buildUsedChannels();

                flushProgram();
            }

            @Override
            public void onStart(XmlPullParser parser) {
                // The channel id attribute is kept in description, and a missing or unparsable
                // start or stop becomes 0 through parseTime.
                currentTag = Element.program;
                EpgProgram program = getProgram();

                program.description = parser.getAttributeValue(null, "channel");
                program.start = parseTime(parser.getAttributeValue(null, "start"));
                program.end = parseTime(parser.getAttributeValue(null, "stop"));
            }
        });

        handlers.put("title", new TagHandler() {
            @Override
            public void onEnd(XmlPullParser parser) {

            }

            @Override
            public void onStart(XmlPullParser parser) {
                if(currentTag == Element.program) {
                    EpgProgram program = getProgram();
                    String text, lang = parser.getAttributeValue(null, "lang");

                        // Uses the same language choice as display-name, with the lang of the kept
                        // title stored under the 'title' attribute; the text is read only when
                        // this title wins.
                        if (matchesChannel(program.title, program.getAttribute("title"),
                                lang, getSourceId())) {
                            try {
                                text = parser.nextText();
                                program.title = text;
                                program.putAttribute("title", lang);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                }
            }
        });

        handlers.put("category", new TagHandler() {
            @Override
            public void onEnd(XmlPullParser parser) {

            }

            @Override
            public void onStart(XmlPullParser parser) {
                if(currentTag == Element.program) {
                    EpgProgram program = getProgram();
                    String text, lang = parser.getAttributeValue(null, "lang");

                        // Same pattern for category: the text goes into tags and its lang under
                        // 'category'.
                        if (matchesChannel(program.tags.tags, program.getAttribute("category"),
                                lang, getSourceId())) {
                            try {
                                text = parser.nextText();
                                program.tags.setTags(text);
                                program.putAttribute("category", lang);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                }
            }
        });

        handlers.put("desc", new TagHandler() {
            @Override
            public void onEnd(XmlPullParser parser) {

            }

            @Override
            public void onStart(XmlPullParser parser) {
                if(currentTag == Element.program) {
                    EpgProgram program = getProgram();
                    String text, lang = parser.getAttributeValue(null, "lang");

                        // The description text goes into subtitle, with its lang under 'desc'.
                        if (matchesChannel(program.subtitle, program.getAttribute("desc"),
                                lang, getSourceId())) {
                            try {
                                text = parser.nextText();
                                program.subtitle = text;
                                program.putAttribute("desc", lang);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                }
            }
        });


        return handlers;
    }

    public Long parseTime(String data) {
        Long result;
        try {
            // A bare stamp is 14 digits, so anything longer is taken to carry a zone, as in 14
            // digits followed by ' +0300' (20 characters). The short form is read in the device's
            // default zone, and null or unparsable input gives 0.
            if(data.length() > 14) {
                result = fullDateFormat.parse(data).getTime();
            } else {
                result = shortDateFormat.parse(data).getTime();
            }
        } catch (Exception e) {
            result = 0L;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * unknow marks being outside any channel or programme element.
     */
    public enum Element {
        unknow,
        channel,
        program;

        public static Element[] all() {
            return new Element[] {unknow, channel, program};
        }
    }

}
