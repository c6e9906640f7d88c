/*
 * Launches an IntentSenderRequest by carrying it on a request Intent; parseResult does not inspect
 * the result code and wraps it with the returned Intent in an ActivityResult.
 */
package activity.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import hh.h_2;

public final class StartIntentSenderForResultContract extends ActivityResultContract {
    @Override
    public Intent createIntent(ComponentActivity context, Object input) {
        IntentSenderRequest input2 = (IntentSenderRequest) input;
        h_2.j(context, "context");
        h_2.j(input2, "input");
        // The whole request is attached under the intent-sender extra key, on an Intent carrying
        // the intent-sender action.
        Intent putExtra = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input2);
        h_2.i(putExtra, "Intent(ACTION_INTENT_SEN…NT_SENDER_REQUEST, input)");
        return putExtra;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
