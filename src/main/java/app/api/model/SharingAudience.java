/*
 * Converts a sharing audience to and from its JSON tag. "team" and "anyone" get their own values,
 * and any other tag becomes OTHER instead of failing. The nested serializer accepts the tag either
 * as a bare string or inside an object, and writes each value back as its lowercase tag.
 */
package app.api.model;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;

import java.io.IOException;

import o000oo00.o0000O0O_2;
import o000oo00.o0000OO0_2;
import o000oo00.o0000oo_2;

import o00O000o.OooO0OO_2;
import o00O000o.OooOO0O_2;
import o00O000o.OooO_2;

public enum SharingAudience {
    TEAM,

    ANYONE,

    /** Any unrecognized tag. */
    OTHER;

    static public class AudienceSerializer extends o0000OO0_2<SharingAudience> {
        public final static AudienceSerializer INSTANCE = new AudienceSerializer();

        @Override
        public SharingAudience OooO00o(OooO_2 p) throws IOException, JsonParseException {
            boolean isSimple = false;
            String tag;

            // the tag is either a bare string or the ".tag" field of an object
            if (p.OooOOo() == OooOO0O_2.VALUE_STRING) {
                isSimple = true;
                tag = o0000O0O_2.OooO0oO(p);
                p.OoooO0O();
            } else {
                o0000O0O_2.OooO0o(p);
                tag = o0000oo_2.OooOOOO(p);
            }
            // Neither form gave a tag, so parsing stops with an error instead of picking a value.
            if (tag == null) {
                throw new JsonParseException(p, "Required field missing: .tag");
            }

            SharingAudience value;
            // Matching is exact and case-sensitive: "anyone" gives ANYONE, while "Anyone" or
            // "everyone" fall through to OTHER.
            if ("team".equals(tag)) {
                value = TEAM;
            }
            else if ("anyone".equals(tag)) {
                value = ANYONE;
            }
            else {
                value = OTHER;
            }
            // Only the object form needs these two steps after the tag; the bare-string branch
            // already made its own call once it read the tag.
            if (!isSimple) {
                o0000O0O_2.OooOO0o(p);
                o0000O0O_2.OooO0OO(p);
            }
            return value;
        }

        @Override
        public void OooOO0O(SharingAudience value, OooO0OO_2 g) throws IOException, JsonGenerationException {
            // OTHER is written as "other", which reads back as OTHER through the fallback, so an
            // unknown tag keeps only the fact that it was unknown.
            switch(value) {
                case TEAM:
                    g.OooooOo("team");
                    break;
                case ANYONE:
                    g.OooooOo("anyone");
                    break;
                default:
                    g.OooooOo("other");
            }
        }
    }
};
