package builtins.loader

import builtins.loader.n_2
import builtins.loader.q_2
import gj.c_2

// kind selects which of the holder's two values is resolved
class ModuleDescriptorGetter(
    private val holder: n_2,
    private val kind: Int,
) : () -> c_2 {
    override fun invoke(): c_2 =
        when (kind) {
            // Kind 0 resolves holder.c; every other value resolves holder.b.
            0 -> q_2.l.c(holder.c)
            else -> q_2.l.c(holder.b)
        }
}
