/*
 * Turns M3U playlist text into a ChannelConfig by walking it line by line. An #EXTINF line starts
 * a new pending channel held in currentChannel. #EXTGRP and #EXTVLCOPT lines add to that channel,
 * creating a placeholder if none is pending, and the next URL line completes it, adds it to the
 * playlist cache and clears it. #EXTM3U header attributes set playlist-wide guide and catchup
 * settings. Attribute text is turned into name/value pairs by AttributeParser, while splitFirst
 * and splitQuoted cut lines at delimiters.
 */
package app.epg3;

import android.text.TextUtils;
import android.util.Pair;

import app.channel.ChannelConfig;
import app.channel.PlaylistChannel;

import app.epg2.StreamSource;

import app.util3.StringUtils;

public class M3uPlaylistParser {

    public ChannelConfig playlist;
    public int nextNumber = 1;
    public PlaylistChannel currentChannel;

    public M3uPlaylistParser() {
    }

    public ChannelConfig parse(StreamSource source) {
        String data = source.getDisplayName();

        // A fresh ChannelConfig is made per call, and it is returned empty when the text is empty.
        playlist = new ChannelConfig();

        int index;

        if(!TextUtils.isEmpty(data)) {
            String[] lines = data.split("\n");
            AttributeParser attributeParser = new AttributeParser();

            if(lines != null)
            for(String content: lines) {
                content = StringUtils.replaceWith(content, "\r", "\ufeff").trim();

                if (!TextUtils.isEmpty(content)) {
                    // Text before the first '#' is dropped, so a directive preceded by stray
                    // characters is still recognised.
                    index = content.indexOf("#");
                    if (index > -1)
                        content = content.substring(index);

                    if (content.startsWith("#")) {
                        if (content.startsWith("#EXTINF")) {
                            // Cuts at the first comma outside quotes: '#EXTINF:-1
                            // tvg-id="a,b",News' gives the attribute text '#EXTINF:-1
                            // tvg-id="a,b"' and the name 'News'.
                            Pair<String, String> tags = splitQuoted(content, ",");
                            currentChannel = new PlaylistChannel.Builder().setName(tags.second).build();
                            applyExtinfTags(attributeParser.parse(tags.first));

                        } else
                        if(content.startsWith("#EXTGRP")) {
                            // Runs before the directive so it always has a channel to modify, even
                            // with no preceding #EXTINF.
                            ensureChannel();
                            parseGroup(content);
                        } else
                        if(content.startsWith("#EXTVLCOPT")) {
                            ensureChannel();
                            parseVlcOption(content);
                        } else
                        if(content.startsWith("#EXTM3U")) {
                            // Everything after the first space is header attribute text, for
                            // example 'url-tvg="guide.xml"'.
                            Pair<String, String> header = splitFirst(content, " ");
                            applyM3uTags(attributeParser.parse(header.second));
                        }
                    } else
                    if(StringUtils.isUrl(content)){
                        // A URL completes the pending channel and adds it once; clearing it means
                        // a second URL with no new #EXTINF is ignored.
                        if(currentChannel != null) {
                            currentChannel.urlQueryConfig.url = content;
                            playlist.cache.add(currentChannel);
                            currentChannel = null;
                        }
                    }
                }
            }
        }
        return playlist;
    }

    public final void ensureChannel() {
        if(currentChannel == null) {
            // The placeholder reaches the playlist only if a URL line follows.
            currentChannel = new PlaylistChannel.Builder().setName("Unknow").build();
        }
    }

    public final Pair<String, String> splitFirst(String value, String delimiters) {
        int startIndex = 0;

        // Every character of delimiters counts as a delimiter, and both parts are trimmed. With no
        // delimiter, or empty input, the whole value comes back as the first part with an empty
        // second.
        if(!TextUtils.isEmpty(value))
            for (int i = 0; i < value.length(); i++) {
                char charAt = value.charAt(i);
                if (delimiters.indexOf(charAt) > -1) {

                    String first = value.substring(startIndex, i).trim();
                    String second = value.substring(i+1).trim();

                    return Pair.create(first, second);
                }

            }

        return Pair.create(value, "");
    }

    public final Pair<String, String> splitQuoted(String value, String delimiters) {
        int startIndex = 0;
        if(!TextUtils.isEmpty(value)) {
            String quotes = "\"'";
            boolean quoted = false;
            for (int i = 0; i < value.length(); i++) {
                char charAt = value.charAt(i);

                // Either quote character flips the state, without pairing like kinds. With no
                // unquoted delimiter the result is the reverse of splitFirst: an empty first part
                // and the whole value second, so an #EXTINF without a comma yields no attributes
                // and the whole line as its name.
                if(quotes.indexOf(charAt) > -1) {
                    quoted = !quoted;
                }

                if (delimiters.indexOf(charAt) > -1 && !quoted) {

                    String first = value.substring(startIndex, i).trim();
                    String second = value.substring(i+1).trim();

                    return Pair.create(first, second);
                }

            }
        }
        return Pair.create("", value);
    }

    public final void applyExtinfTags(AttributeParser.PairList pairList) {
        boolean contains;

        for (Pair<String, String> pair: pairList) {

            contains = !TextUtils.isEmpty(pair.second);
            // Empty values are skipped and leave earlier values in place, while a repeated name
            // overwrites the earlier value.
            if(contains)
            switch (pair.first) {
                case "tvg-name":
                    // Lowercased, unlike tvg-id.
                    currentChannel.tvgName = pair.second.toLowerCase();
                    break;
                case "tvg-id":
                    currentChannel.tvgId = pair.second;
                    break;
                case "group-title":
                    currentChannel.groupTitle = pair.second;
                    break;
                case "tvg-logo":
                    currentChannel.channelConfig.iconUrl = pair.second;
                    break;
                case "catchup-template":
                case "catchup-source":
                    currentChannel.catchupConfig.catchupTemplate = pair.second;
                    break;
                case "catchup-type":
                case "catchup":
                    currentChannel.catchupConfig.catchupMode = pair.second;
                    break;
                case "catchup-days":
                case "tvg-rec":
                    try {
                        // '7' sets 7 days and norriBex 1, while '0' sets both to 0; a non-number
                        // is logged and changes neither.
                        int days = Integer.parseInt(pair.second);
                        currentChannel.catchupConfig.catchupDays = days;
                        currentChannel.catchupConfig.norriBex = days == 0 ? 0 : 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

    public final void applyM3uTags(AttributeParser.PairList pairList) {
        boolean contains;

        for (Pair<String, String> pair: pairList) {

            contains = !TextUtils.isEmpty(pair.second);
            if(contains)
            switch (pair.first) {
                case "url-tvg":
                case "x-tvg-url":
                    // Several guide URLs separated by commas, semicolons or whitespace are
                    // accepted, but only the first is kept: 'a.xml, b.xml' gives 'a.xml'.
                    String[] urls = pair.second.split(",|;|\\s");
                    if(urls.length > 0) {
                        playlist.cachedUrl = urls[0];
                    }
                    break;
                case "catchup":
                case "catchup-type":
                    playlist.catchupConfig.catchupMode = pair.second;
                    break;
                case "catchup-source":
                case "catchup-template":
                    playlist.catchupConfig.catchupTemplate = pair.second;
                    break;
                case "catchup-days":
                    try {
                        // At playlist level the two keys are separate: days come only from
                        // catchup-days, and norriBex takes the tvg-rec number as is.
                        playlist.catchupConfig.catchupDays = Integer.parseInt(pair.second);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "tvg-rec":
                    try {
                        playlist.catchupConfig.norriBex = Integer.parseInt(pair.second);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

    public final void parseVlcOption(String line) {
        try {
            // '#EXTVLCOPT:http-referrer=x' splits at ':' into the option text, then at '=' into
            // the name 'http-referrer' and the value 'x'. Other option names are ignored.
            Pair<String, String> tag = splitFirst(line, ":");
            tag = splitFirst(tag.second, "=");

            switch (tag.first) {
                case "http-referrer":
                    currentChannel.urlQueryConfig.referrer = tag.second;
                    break;
                case "http-user-agent":
                    currentChannel.urlQueryConfig.userAgent = tag.second;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void parseGroup(String line) {
        // '#EXTGRP:Sports' sets the group to 'Sports', and an empty group keeps the current one.
        // Placed after #EXTINF, it overrides any group-title.
        Pair<String, String> tag = splitFirst(line, ":");
        if(!TextUtils.isEmpty(tag.second)) {
            currentChannel.groupTitle = tag.second;
        }
    }

}
