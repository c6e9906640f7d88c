/*
 * Starts observing one spec's constraints. observeConstraints makes a new job, joins it with the
 * dispatcher into one context, and passes an ObserveConstraintsBlock holding the trackers, spec
 * and listener; the caller gets that job back.
 */
package work.constraints;

import androidx.work.t_2;

import com.facebook.appevents.n_2;

import hh.h_2;

import app.image.util.r_2;

import taskutil.Jobs;

import tasks.TaskDispatcher;
import tasks.TaskJob;

import trackers.ConstraintTrackers;

public abstract class WorkConstraintsTrackerKt {
    public static final String TAG;

    static {
        // TAG is built once, when the class loads.
        String tag = t_2.f("WorkConstraintsTracker");
        h_2.i(tag, "tagWithPrefix(\"WorkConstraintsTracker\")");
        TAG = tag;
    }

    public static final TaskJob observeConstraints(ConstraintTrackers $this$observeConstraints, r_2 spec, TaskDispatcher dispatcher, ConstraintsCallback listener) {
        // The receiver, dispatcher and listener are checked; spec is not.
        h_2.j($this$observeConstraints, "<this>");
        h_2.j(dispatcher, "dispatcher");
        h_2.j(listener, "listener");
        TaskJob job = Jobs.newJob();
        n_2.K(com.facebook.internal.i_2.c(dispatcher.plus(job)), null, null, new ObserveConstraintsBlock($this$observeConstraints, spec, listener, null), 3);
        return job;
    }
}
