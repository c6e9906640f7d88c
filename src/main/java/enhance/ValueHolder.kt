package enhance

/** A mutable box for one value. */
class ValueHolder<T>(var value: T? = null)
