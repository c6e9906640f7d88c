/*
 * Suspend extension helpers used inside flow builders and an activity. Two helpers reduce ad
 * states to one AdState through an AdStateCombiner and emit it. Two more apply a transform before
 * emitting. One picks an image source for the background-removal result screen and hands the
 * request to a ResultBitmapTarget tagged 0, 1 or 2.
 */
package app.ads

import com.bumptech.glide.b_2
import com.bumptech.glide.l_2
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity
import app.tasks.ResultBitmapTarget
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import y4.o_2

internal suspend fun FlowCollector<AdState>.combineLoaders(
    combiner: AdStateCombiner,
    loaders: List<SingleAdLoader>
) {
    // Whenever any loader's state changes, the latest states of all loaders are combined into one
    // AdState. The shared StateFlow starts with combinedState and keeps its upstream running for
    // 5000 ms after the last subscriber leaves.
    return emitAll(
        combine(loaders.map { it.state }) { arrayOf ->
            combiner.combineStates(arrayOf.toList())
        }
            .stateIn(combiner.scope, SharingStarted.WhileSubscribed(5000), combiner.combinedState)
    )
}

internal suspend fun FlowCollector<AdState>.combineStateArray(
    combiner: AdStateCombiner,
    arr : Array<AdState>
) {
    return emit(combiner.combineStates(arr.toList()))
}

internal suspend fun RemoveBackgroundResultActivity.loadBackgroundResult(
    createBitmap: String,
    urlResult: String
) {
    val strategy: o_2 = y4.p_2.a
    val callbackExecutor = s4.a_2.a_5
    // A tryIndex other than 0 or 1 matches no branch, so nothing is loaded.
    if (createBitmap.isEmpty()) {
        // Without a result, show the sample image for the current try
        when (viewModel.tryIndex) {
            0 -> {
                val builder = b_2.b(this).c(this).i()
                    .C(R.drawable.rmbg_try1_2)
                    .d(strategy) as l_2
                builder.B(ResultBitmapTarget(this, 0), null, builder, callbackExecutor)
            }

            1 -> {
                val builder = b_2.b(this).c(this).i()
                    .C(R.drawable.rmbg_try2_2)
                    .d(strategy) as l_2
                builder.B(ResultBitmapTarget(this, 1), null, builder, callbackExecutor)
            }
        }
    } else {
        // A non-empty createBitmap only selects this branch; the image itself comes from
        // urlResult.
        val builder = (b_2.f(this)
            .i()
            .D(urlResult)
            .d(strategy) as l_2)
            .o(true) as l_2
        builder.B(ResultBitmapTarget(this, 2), null, builder, callbackExecutor)
    }
}

internal suspend fun <T, R> FlowCollector<R>.transformValue(
    transform: suspend (T) -> R,
    value: T
) {
    return emit(transform(value))
}

internal suspend fun <T1, T2, R> FlowCollector<R>.transformPair(
    transform: suspend (T1, T2) -> R,
    values: Array<Any?>
) {
    // values must hold at least two entries, or indexing throws.
    val value1 = values[0] as T1
    val value2 = values[1] as T2
    return emit(transform(value1, value2))
}
