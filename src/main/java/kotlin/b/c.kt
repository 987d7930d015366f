package kotlin.b

/**
 * A range of values of type `Int`.
 */
class c(start: Int, end: Int) : a(start, end, 1) {
    /**
     * The minimum value of the range.
     */
    fun f(): Int? {
        return a()
    }

    /**
     * The maximum value of the range.
     */
    fun g(): Int? {
        return b()
    }

    override fun e(): Boolean {
        // The range is empty when the start exceeds the end, as in c(1, 0).
        return a() > b()
    }

    override fun equals(other: Any?): Boolean {
        // All empty ranges are equal whatever their bounds.
        return other is c && (e() && other.e() || a() == other.a() && b() == other.b())
    }

    override fun hashCode(): Int {
        // Empty ranges share hash -1, which keeps this consistent with equals.
        return if (e()) -1 else 31 * a() + b()
    }

    override fun toString(): String {
        return a().toString() + ".." + b()
    }

    companion object b {

        /**
         * An empty range of values of type Int.
         */
        private val c: c = c(1, 0)
    }
}
