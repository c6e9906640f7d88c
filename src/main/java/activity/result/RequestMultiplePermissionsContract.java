/*
 * Requests a set of permissions: createIntent packs the name array into a request Intent,
 * getSynchronousResult answers without launching when every name passes the self check, and
 * parseResult maps each returned name to whether its grant result was zero.
 */
package activity.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import gk.m_2;

import hh.h_2;

import ih.l_2;
import ih.p_2;
import ih.s_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import z0.k_2;

public final class RequestMultiplePermissionsContract extends ActivityResultContract {
    @Override
    public Intent createIntent(ComponentActivity context, Object input) {
        String[] input2 = (String[]) input;
        h_2.j(context, "context");
        h_2.j(input2, "input");
        // The names travel as a string array extra under the same key that parseResult later reads
        // back.
        Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input2);
        h_2.i(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
        return putExtra;
    }

    @Override
    public SyncResultHolder getSynchronousResult(ComponentActivity context, Object input) {
        String[] input2 = (String[]) input;
        h_2.j(context, "context");
        h_2.j(input2, "input");
        boolean allGranted = true;
        // An empty request needs no launch and answers at once with a holder around s_2.b, the
        // same value parseResult returns when nothing usable comes back.
        if (input2.length == 0) {
            return new SyncResultHolder(s_2.b);
        }
        int length = input2.length;
        int index = 0;
        while (true) {
            if (index < length) {
                // Any nonzero self-check result stops the scan; the null returned below tells the
                // caller to launch the real request.
                if (k_2.checkSelfPermission(context, input2[index]) != 0) {
                    allGranted = false;
                    break;
                }
                index++;
            } else {
                break;
            }
        }
        if (!allGranted) {
            return null;
        }
        // The map is sized from the input length but never below 16 slots.
        int capacity = h_2.J(input2.length);
        if (capacity < 16) {
            capacity = 16;
        }
        // Insertion order follows the input array; a duplicated name collapses into one key mapped
        // to TRUE.
        Map linkedHashMap = new LinkedHashMap(capacity);
        for (String str : input2) {
            linkedHashMap.put(str, Boolean.TRUE);
        }
        return new SyncResultHolder(linkedHashMap);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        Map resultMap;
        Map emptyResult = s_2.b;
        // Any code but RESULT_OK (-1), or a missing Intent, yields the empty result.
        if (resultCode != -1 || intent == null) {
            return emptyResult;
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return emptyResult;
        }
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        // A grant result of 0 (PERMISSION_GRANTED) becomes TRUE and every other value FALSE,
        // keeping the order of the returned array.
        for (int grantResult : intArrayExtra) {
            boolean granted = true;
            if (grantResult != 0) {
                granted = false;
            }
            arrayList.add(Boolean.valueOf(granted));
        }
        // The result pairs the returned names with these booleans through the m_2, p_2 and l_2
        // helpers.
        resultMap = m_2.n0(p_2.L1(l_2.K(stringArrayExtra), arrayList));
        return resultMap;
    }
}
