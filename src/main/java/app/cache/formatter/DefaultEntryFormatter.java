/*
 * Builds and reads the stored text of a cache entry. format puts a flag, a kind and class names in
 * front of the serialized content, and parse splits such text back into a CacheEntry that holds
 * those parts and the content. The class names let a serializer rebuild the value's type later.
 */
package app.cache.formatter;

import android.text.TextUtils;

import java.util.Collection;

import app.cache.CacheEntry;

/**
 * Stored form: the encryption flag, the kind ('1' a single value, '2' a collection), the value
 * class, '@', the element class (empty when none), '@', then the content.
 */
public class DefaultEntryFormatter implements EntryFormatter {

    private static final char SEPARATOR = '@';

    @Override
    public String format(boolean encrypted, String content, Object value) {
        // Nothing is stored when either the serialized text or the value is missing.
        if (content == null || value == null) {
            return null;
        }
        char kind = CacheEntry.PLAIN_FLAG_CHAR;
        String elementClass = "";
        if (value instanceof Collection) {
            kind = CacheEntry.SECOND_FLAG_CHAR;
            Collection<?> collection = (Collection<?>) value;
            // An empty collection, or one holding nulls first, is read back with Object elements.
            Object first = collection.isEmpty() ? null : collection.iterator().next();
            elementClass = first == null ? Object.class.getName() : first.getClass().getName();
        }
        // parse reads the kind at index 1 and the class from index 2, so both flags must be
        // exactly one character long.
        return (encrypted ? CacheEntry.ENCRYPTED_FLAG : CacheEntry.PLAIN_FLAG) + kind
                + value.getClass().getName() + SEPARATOR + elementClass + SEPARATOR + content;
    }

    @Override
    public CacheEntry parse(String content) {
        if (TextUtils.isEmpty(content) || content.length() < 2) {
            return null;
        }
        // The value class ends at the first '@' after index 2 and the element class at the next
        // one; everything after that, including further '@' signs, is content. For example, flag
        // and kind followed by java.lang.String@@hi give the class java.lang.String, an empty
        // element name and the content hi.
        int classEnd = content.indexOf(SEPARATOR, 2);
        int elementEnd = classEnd < 0 ? -1 : content.indexOf(SEPARATOR, classEnd + 1);
        // Text that lacks either separator is rejected because it is not in the stored form.
        if (elementEnd < 0) {
            return null;
        }
        try {
            Class valueClass = Class.forName(content.substring(2, classEnd));
            String elementName = content.substring(classEnd + 1, elementEnd);
            // An empty element name, which format writes for a single value, leaves the element
            // class null.
            Class elementClass = elementName.isEmpty() ? null : Class.forName(elementName);
            return new CacheEntry(content.substring(0, 1), content.charAt(1),
                    content.substring(elementEnd + 1), valueClass, elementClass);
        } catch (ClassNotFoundException e) {
            // A class name that can no longer be loaded makes the entry unreadable, and parse
            // returns null instead of throwing.
            e.printStackTrace();
            return null;
        }
    }
}
