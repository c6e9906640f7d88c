/*
 * Flow whose collect takes one of two paths chosen by kind. With kind 0, source is a Flow array
 * and transform a MultiAdLoader: the flows are combined through FlowCombine.combineInternal, with
 * a BackgroundResultCoroutine bound to that loader, and the results are emitted into the
 * collector. With any other kind, source is one Flow and transform a FlowTransform, and the source
 * is collected through a TransformingCollector that wraps the downstream collector. Both paths
 * return COROUTINE_SUSPENDED when the work suspends, and Unit otherwise.
 */
package app.ads;

import app.coroutines.CoroutineSingletons;

import combine.FlowCombine;

import flow.Flow;
import flow.FlowCollector;

import runtime.Unit;

import suspend.Continuation2;

import transforms.FlowTransform;

import work.constraints.FlowArraySupplier;
import work.constraints.TransformingCollector;

public final class TransformingFlow implements Flow {
    public final int kind;
    public final Object source;
    public final Object transform;

    public TransformingFlow(int i, Object obj, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.transform = obj2;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation2 continuation2) {
        Object result;
        Object unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                // The fields are untyped, so a kind that does not match the objects stored in them
                // fails here with ClassCastException.
                Flow[] flows = (Flow[]) this.source;
                result = FlowCombine.combineInternal(continuation2, new FlowArraySupplier(flows, 1), new BackgroundResultCoroutine(null, (MultiAdLoader) this.transform, 1), flowCollector, flows);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return unit;
            }
            default:
                result = ((Flow) this.source).collect(new TransformingCollector(1, flowCollector, (FlowTransform) this.transform), continuation2);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return unit;
        }
    }
}
