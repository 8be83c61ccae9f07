/*
 * Splits a string into key/value pairs. Characters collect in a buffer until an unquoted key
 * delimiter (a space by default) ends a token. Each token is split at its first value delimiter
 * ('=' by default), and both sides are trimmed. Quote characters toggle quoting and are dropped,
 * and one list is reused across calls.
 */
package app.epg3;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;

public class AttributeParser {
    public PairList items;
    public char keyDelimiter;
    public char valueDelimiter;

    public String quoteChars;
    public AttributeParser() {
       this(' ', '=', "'\"");
    }
    public AttributeParser(char key, char value, String quote) {
        this.keyDelimiter = key;
        this.valueDelimiter = value;
        this.quoteChars = quote;

    }
    public PairList parse(String inputStr) {
        if(items == null){
            items = new PairList();
        }else {
            // Callers holding an earlier result see it emptied here, because parse returns the
            // same list instance.
            items.clear();
        }
        if (!TextUtils.isEmpty(inputStr)) {
            StringBuilder buffer = new StringBuilder();
            char[] charArray = inputStr.toCharArray();
            boolean inQuotes = false;

            for (char ch : charArray) {
                if (ch == keyDelimiter) {
                    if (inQuotes) {
                        buffer.append(ch);
                    } else {
                        addPair(buffer.toString());
                        buffer = new StringBuilder();
                        inQuotes = false;
                    }
                } else if (quoteChars.indexOf(ch)>-1) {
                    // Any listed quote character toggles the state, so a ' can close a section
                    // opened with ".
                    inQuotes = !inQuotes;
                } else {
                    buffer.append(ch);
                }
            }
            // Adds the final token, which has no trailing delimiter. For example, a=1 b="x y"
            // yields (a,1) and (b,x y).
            addPair(buffer.toString());
        }
        return items;
    }

    public final void addPair(String text) {
        int delimiterIndex = text.indexOf(valueDelimiter);
        // An index of 0 means an empty key, so tokens like "=v", or tokens with no '=', are
        // skipped.
        if (delimiterIndex > 0) {
            String key = text.substring(0, delimiterIndex).trim();
            String value = text.substring(delimiterIndex + 1).trim();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key)) {
                items.add(Pair.create(key, value));
            }
        }
    }

    public class PairList extends ArrayList<Pair<String, String>> {

    }
}
