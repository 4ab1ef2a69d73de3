/*
 * Holds one parsed stored record: whether its value is encrypted, a kind character, the value
 * text, and the classes a serializer can use to rebuild the value.
 */
package app.cache;

public final class CacheEntry {

    public static final String PLAIN_FLAG = "1";
    public static final char PLAIN_FLAG_CHAR = '1';
    public static final String ENCRYPTED_FLAG = "0";
    public static final char ENCRYPTED_FLAG_CHAR = '0';
    public static final char SECOND_FLAG_CHAR = '2';
    public static final char THIRD_FLAG_CHAR = '3';

    public final boolean encrypted;
    public final char kind;

    public final String value;
    public final Class valueClass;
    public final Class elementClass;

    public CacheEntry(String data, char kind, String value, Class valueClass, Class elementClass) {
        // The entry counts as encrypted only when data equals "0" exactly. For example, "1" or any
        // other text gives false, and a null data throws NullPointerException.
        if (data.equals(ENCRYPTED_FLAG)) {
            encrypted = true;
        } else {
            encrypted = false;
        }
        this.value = value;
        this.valueClass = valueClass;
        this.elementClass = elementClass;
        this.kind = kind;
    }
}
