/*
 * Checks how the M3U attribute parser splits a key=value string: quoted values keep their spaces,
 * a value keeps any later '=' signs, and a token with an empty key or no '=' gives no pair.
 */
package app.epg3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttributeParserTest {

    @Test
    public void splitsM3uAttributesKeepingQuotedSpacesAndLaterEquals() {
        AttributeParser.PairList items =
                new AttributeParser().parse("tvg-id=\"one.uk\" group-title=\"News and Talk\" url=a=b =bad plain");
        // Five tokens go in, but "=bad" (empty key) and "plain" (no '=') are dropped, leaving
        // three pairs.
        assertEquals(3, items.size());
        assertEquals("tvg-id", items.get(0).first);
        assertEquals("one.uk", items.get(0).second);
        assertEquals("News and Talk", items.get(1).second);
        assertEquals("a=b", items.get(2).second);
    }
}
