@file:JvmName("AdStateCombiner")

package app.ads

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** The pool's state: its loaders' states combined, moved here from BackgroundResultCoroutine.kt. */
fun combineLoaders(combiner: MultiAdLoader): StateFlow<AdState> =
    // combine waits until each loader has emitted. Seeding with combinedState gives collectors a
    // value first, and the sharing stops 5000 ms after the last subscriber leaves.
    combine(combiner.loaders.map { it.state }) { arrayOf ->
        MultiAdLoader.combineStates(arrayOf.toList())
    }
        .stateIn(combiner.scope, SharingStarted.WhileSubscribed(5000), combiner.combinedState)
