/*
 * An immutable holder that pairs a key class and a value class with a ValueConverter, all set once
 * at construction.
 */
package mapping;

import codecs.ValueConverter;

public final class TypeBinding {
    public final Class keyType;
    public final Class valueType;
    public final ValueConverter converter;

    public TypeBinding(Class keyType, Class valueType, ValueConverter converter) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.converter = converter;
    }
}
