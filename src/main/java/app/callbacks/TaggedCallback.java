/*
 * Each instance bundles a tag and two untyped payloads, first and second, which every callback
 * method casts to the types it expects. The tag only picks a branch inside execute and then;
 * onPaidEvent, activateApp, e, a and b ignore it and assume the payloads already match. One class
 * handles ad paid events, fanning a value out to two listeners, SQL event cleanup, file hand-off,
 * remote-config task continuations with fetch-status bookkeeping, and SKU detail results. A caller
 * must build the instance with payloads that match the callback it is registered as, or the cast
 * fails with a ClassCastException when it fires.
 */
package app.callbacks;

import android.util.Log;

import cb.k_2;
import cb.n_2;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.l0_2;
import com.android.billingclient.api.q_2;
import com.applovin.impl.ev;
import com.facebook.b0_2;
import com.facebook.internal.w_2;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;

import app.ads.AdEventListener;

import hh.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lf.e_2;
import lf.g_2;
import lf.j_2;
import lf.m_2;

import n6.d_2;

import v6.i_2;

import w6.b_2;
import w6.c_2;

import app.core.p_2;

/**
 * Shared callback; the tag selects which of the implemented callbacks this instance serves.
 */
public final class TaggedCallback implements OnPaidEventListener, i_2, m8.a_2, ta.a_2, Continuation, l0_2 {

    /**
     * Read only by execute (5 versus anything else) and by then (8, 9, 10 versus anything else).
     */
    public final int tag;
    /**
     * The type of first and second depends on the callback path in use; for example, in
     * onPaidEvent first is an AdEventListener or null and second an AdView.
     */
    public final Object first;
    public final Object second;

    /**
     * Stores the payloads without checking them, so a type mismatch shows up only when the
     * callback runs.
     */
    public TaggedCallback(int tag, Object first, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdEventListener adEventListener = (AdEventListener) first;
        AdView adView = (AdView) second;

        Intrinsics.j(adView, "$adView");
        Intrinsics.j(adValue, "it");

        // With a null listener the paid event is dropped and the response info is never read.
        if (adEventListener != null) {
            ResponseInfo responseInfo = adView.getResponseInfo();
            Intrinsics.g(responseInfo);
            adEventListener.onPaidEvent(adValue, responseInfo);
        }
    }

    /**
     * Not an interface override and independent of tag; a null fetchedAppSettings leaves
     * codelessEnabled false, so nothing is started.
     */
    public final void activateApp() {

        w_2 fetchedAppSettings = (w_2) first;
        String appId = (String) second;

        d_2 instance = d_2.a;

        // The whole body runs only when h7.a_2.b(d_2.class) returns false, and any Throwable is
        // passed to h7.a_2.a instead of propagating to the caller.
        if (!h7.a_2.b(d_2.class)) {
            try {
                Intrinsics.j(appId, "$appId");
                // Stays false if the inner guard skips the block or its calls throw, which in turn
                // blocks the start below.
                boolean restrictedDataPaths = false;
                boolean codelessEnabled = (fetchedAppSettings != null) && fetchedAppSettings.g;
                com.facebook.k_2 sdk = com.facebook.k_2.a;
                b0_2 settings = b0_2.a;
                if (!h7.a_2.b(b0_2.class)) {
                    try {
                        b0_2.a.e();
                        restrictedDataPaths = b0_2.g.a();
                    } catch (Throwable e) {
                        h7.a_2.a(b0_2.class, e);
                    }
                }

                // Both flags must be true; either one alone does nothing.
                if (codelessEnabled && restrictedDataPaths) {
                    instance = d_2.a;
                    if (!h7.a_2.b(instance)) {
                        try {
                            // only started once per process
                            if (!d_2.h) {
                                // The flag is set before the task is submitted, so even a
                                // submission that throws is not attempted again by later calls.
                                d_2.h = true;
                                com.facebook.k_2.c().execute(new androidx.activity.d_2(appId, 23));
                            }
                        } catch (Throwable e) {
                            h7.a_2.a(instance, e);
                        }
                    }
                }
            } catch (Throwable e) {
                h7.a_2.a(d_2.class, e);
            }
        }
    }

    /**
     * Forwards the same value to first and then second; if first throws, second is never called.
     */
    @Override
    public final void e(ta.c_2 value) {
        ((ta.a_2) first).e(value);
        ((ta.a_2) second).e(value);
    }

    @Override
    public final Object execute() {

        switch (tag) {

            case 5: {
                k8.h_2 handler = (k8.h_2) first;
                Iterable events = (Iterable) second;
                l8.j_2 store = (l8.j_2) handler.c;
                // An empty iterable skips the statement entirely, so no DELETE is built with an
                // empty id list.
                if (events.iterator().hasNext()) {
                    // The id list text comes from l8.j_2.k(events) and is concatenated straight
                    // into the SQL.
                    String sql = "DELETE FROM events WHERE _id in " + l8.j_2.k(events);
                    store.a().compileStatement(sql).execute();
                }
                return null;
            }

            default: {
                k8.h_2 handler = (k8.h_2) first;
                Map counts = (Map) second;
                // Each entry is a String key with an Integer value widened to long; for example
                // ("x", 3) records ev("x", 3L, INVALID_PAYLOD) through handler.i.
                for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    i8.c_2 reason = i8.c_2.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    l8.j_2 store = (l8.j_2) handler.i;
                    store.f(new ev(key, count, reason));
                }
                return null;
            }
        }
    }

    @Override
    public final void a(File fetchedFile) {
        c_2 request = (c_2) first;
        b_2 handler = (b_2) second;

        Intrinsics.j(request, "$slave");
        Intrinsics.j(fetchedFile, "file");

        // Fields g and f are set before h runs, so the runnable sees the file; if h is null the
        // values are only stored.
        request.g = handler;
        request.f = fetchedFile;
        Runnable runnable = request.h;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final Object then(Task task) throws Exception {
        switch (tag) {
            case 8: {
                p_2 owner = (p_2) first;
                String key = (String) second;
                // Removes the key under the owner's lock and passes the same task through
                // unchanged.
                synchronized (owner) {
                    owner.b.remove(key);
                    return task;
                }
            }

            case 9: {
                cb.h_2 fetchHandler = (cb.h_2) first;
                Map params = (Map) second;
                // Delegates with a fixed 0L first argument and returns whatever fetchHandler.b
                // produces.
                return fetchHandler.b(0L, task, params);
            }

            case 10: {
                cb.h_2 fetchHandler = (cb.h_2) first;
                Date fetchTime = (Date) second;

                // Status values written: -1 plus the fetch timestamp on success, 2 for a throttled
                // fetch, 1 for any other exception; a failed task with a null exception writes
                // nothing.
                if (task.isSuccessful()) {
                    k_2 fetchMetadata = fetchHandler.h;
                    // Each write is done while holding fetchMetadata.b.
                    synchronized (fetchMetadata.b) {
                        fetchMetadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                    }
                } else {
                    Exception error = task.getException();
                    if (error != null) {
                        if (error instanceof FirebaseRemoteConfigFetchThrottledException) {
                            k_2 fetchMetadata = fetchHandler.h;
                            synchronized (fetchMetadata.b) {
                                fetchMetadata.a.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            k_2 fetchMetadata = fetchHandler.h;
                            synchronized (fetchMetadata.b) {
                                fetchMetadata.a.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                return task;
            }

            default:
                return this.fetchAndHandle();
        }
    }

    /**
     * Always ends with a completed task holding null; an IOException is logged and swallowed,
     * while other exceptions propagate after the finally block runs.
     */
    private final Task fetchAndHandle() throws Exception {
        n_2 client = (n_2) this.first;
        Task connectionTask = (Task) this.second;
        HttpURLConnection connection = null;
        Integer responseCode = null;

        try {
            // Turning a failed connection task into an IOException routes it into the same
            // log-and-retry handling as a failed connection.
            if (!connectionTask.isSuccessful()) {
                throw new IOException(connectionTask.getException());
            }

            synchronized (client) {
                // client.b is true only while the connection is being used and is reset to false
                // in the finally block.
                client.b = true;
            }

            connection = (HttpURLConnection) connectionTask.getResult();
            responseCode = connection.getResponseCode();

            // Only HTTP 200 sets c to 8, calls o.d(0, k_2.f) and processes the connection through
            // client.j(connection).c().
            if (responseCode.intValue() == 200) {
                synchronized (client) {
                    client.c = 8;
                }

                client.o.d(0, k_2.f);
                client.j(connection).c();
            }
        } catch (IOException e) {
            Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
        } finally {
            // connection is still null here if the task failed or the cast threw before getResult
            // assigned it.
            n_2.b(connection);
            synchronized (client) {
                client.b = false;
            }

            // A null responseCode means no response was read, which always counts as a retry;
            // otherwise n_2.d decides, and a retry schedules client.k from client.n's current
            // time.
            boolean retry = responseCode == null || n_2.d(responseCode);
            if (retry) {
                Date startDate = new Date(client.n.currentTimeMillis());
                client.k(startDate);
            }

            // For a non-retryable non-200 code, a 403 takes its message from n_2.f on the error
            // stream, and a code such as 404 gets the formatted text ending "HTTP status code:
            // 404"; client.g() runs, while the other outcomes call client.h().
            if (!retry && responseCode.intValue() != 200) {
                String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                String errorMessage = responseCode.intValue() == 403 ? n_2.f(connection.getErrorStream()) : message;

                new FirebaseRemoteConfigServerException(responseCode.intValue(), errorMessage, 0);
                client.g();
            } else {
                client.h();
            }
        }

        return Tasks.forResult(null);
    }


    @Override
    public final void b(q_2 billingResult, List skuDetailsList) {
        m_2 manager = (m_2) first;
        String skuType = (String) second;

        if (billingResult.a_5 == 0) {
            // An empty list and a null list differ: empty posts c_2(manager, 1), while null is
            // only logged further down.
            if (skuDetailsList != null && skuDetailsList.isEmpty()) {
                manager.c("Query SKU Details: data not found. Make sure SKU ids are configured on Play Console");
                m_2.f().post(new lf.c_2(manager, 1));
            } else {
                manager.c("Query SKU Details: data found");
                if (skuDetailsList != null) {
                    new ArrayList<>();
                    // Each SkuDetails is converted by manager.g and added to manager.g before the
                    // type check, so an unsupported type throws after the items are stored and
                    // before anything is posted.
                    List skuInfoList = (List) skuDetailsList.stream().map(details -> manager.g((SkuDetails) details))
                            .collect(Collectors.toList());
                    manager.g.addAll(skuInfoList);

                    if (!skuType.equals("subs") && !skuType.equals("inapp")) {
                        throw new IllegalStateException("SKU type is not implemented");
                    }

                    m_2.f().post(new g_2(manager, skuInfoList, 0));

                    new ArrayList<>();
                    // The subscription check runs only if at least one mapped item matches
                    // lf.h_2(manager, 0).
                    if (((List) skuInfoList.stream().map(new ai.onnxruntime.a_2(1)).collect(Collectors.toList())).stream()
                            .anyMatch(new lf.h_2(manager, 0))) {
                        // If manager.c.e() is false, nothing is queried and c_2(manager, 3) is
                        // posted instead.
                        boolean ready = manager.c.e();
                        // 1 = supported, 2 = error, 3 = disconnected
                        int subscriptionSupport = 3;
                        if (ready) {
                            // The "inapp" query is issued before the support check, whatever its
                            // outcome.
                            manager.c.s("inapp", new j_2(manager, 0));
                            q_2 supportResult = manager.c.d("subscriptions");

                            // -1 keeps the value 3, any other non-zero code gives 2, and 0 gives
                            // 1; only 1 triggers the "subs" query, so response 0 leads to
                            // s("subs").
                            int responseCode = supportResult.a_5;
                            if (responseCode != -1) {
                                if (responseCode != 0) {
                                    manager.c("Subscriptions support check: error -> " + supportResult.a_5 + " " + supportResult.b);
                                    subscriptionSupport = 2;
                                } else {
                                    manager.c("Subscriptions support check: success");
                                    subscriptionSupport = 1;
                                }
                            } else {
                                manager.c("Subscriptions support check: disconnected. Trying to reconnect...");
                            }

                            if (subscriptionSupport == 1) {
                                manager.c.s("subs", new j_2(manager, 1));
                            }
                        } else {
                            m_2.f().post(new lf.c_2(manager, 3));
                        }
                    }
                } else {
                    manager.c("Query SKU Details: SKU details list is null");
                }
            }
        } else {
            manager.c("Query SKU Details: failed");
            m_2.f().post(new e_2(manager, billingResult, 8));
        }
    }
}
