/*
 * Suspends until src's flow completes, passing each value to consumer.
 */
package app.flow

import transform.FlowTransform

suspend fun collectCoroutine(src:FlowSource,consumer:FlowTransform){
    src.flow.collect(consumer)
}
