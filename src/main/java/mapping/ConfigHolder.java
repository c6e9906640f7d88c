/*
 * Holds one shared default TypeRoute, plus a lookup cache and an atomic reference slot for each
 * instance.
 */
package mapping;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import collection.LookupMap;

import conversion.DefaultConverter;

import routing.TypeRoute;
import routing.TypeStep;

public final class ConfigHolder {

    /**
     * The default route sends Object to Object through one TypeStep with no sub-steps, converting
     * with DefaultConverter.
     */
    public static final TypeRoute defaultConfig =
            new TypeRoute(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new TypeStep(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new DefaultConverter(),
                                    null)),
                    null);
    public final LookupMap cache = new LookupMap();
    /**
     * A raw AtomicReference that starts as null, so threads can swap its value atomically.
     */
    public final AtomicReference pending = new AtomicReference();
}
