/*
 * Reads and writes the toggle state as a JSON tag. "disabled" and "enabled" map to their own
 * values, and any other tag becomes OTHER instead of raising an error. The serializer takes the
 * tag as a bare string or from an object's ".tag" field, and writes each state as a lowercase
 * string.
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

/**
 * The state of the toggle.
 */
public enum ToggleState {
    DISABLED,

    ENABLED,

    /** Any unrecognized tag. */
    OTHER;

    static public class ToggleStateSerializer extends o0000OO0_2<ToggleState> {
        /**
         * The serializer has no instance fields, so this one shared instance serves every call.
         */
        public final static ToggleStateSerializer INSTANCE = new ToggleStateSerializer();

        @Override
        public ToggleState OooO00o(OooO_2 p) throws IOException, JsonParseException {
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
            // A missing tag is an error, not a reason to default to OTHER.
            if (tag == null) {
                throw new JsonParseException(p, "Required field missing: .tag");
            }

            ToggleState value;
            // The comparison is case-sensitive: "ENABLED" does not match and yields OTHER.
            if ("disabled".equals(tag)) {
                value = DISABLED;
            }
            else if ("enabled".equals(tag)) {
                value = ENABLED;
            }
            else {
                value = OTHER;
            }
            // These calls follow only the object form, after its tag has been taken; a plain
            // string needs no further work.
            if (!isSimple) {
                o0000O0O_2.OooOO0o(p);
                o0000O0O_2.OooO0OO(p);
            }
            return value;
        }

        @Override
        public void OooOO0O(ToggleState value, OooO0OO_2 g) throws IOException, JsonGenerationException {
            // Each state maps to one fixed string, and OTHER maps to "other", which parses back to
            // OTHER.
            switch(value) {
                case DISABLED:
                    g.OooooOo("disabled");
                    break;
                case ENABLED:
                    g.OooooOo("enabled");
                    break;
                default:
                    g.OooooOo("other");
            }
        }
    }
};
