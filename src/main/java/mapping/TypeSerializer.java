/*
 * An immutable pair of a class and its ValueSerializer, set once when constructed.
 */
package mapping;

import codecs.ValueSerializer;

public final class TypeSerializer {
    public final Class type;
    public final ValueSerializer serializer;

    public TypeSerializer(Class type, ValueSerializer serializer) {
        this.type = type;
        this.serializer = serializer;
    }
}
