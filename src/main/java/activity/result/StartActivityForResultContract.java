/*
 * Launches a caller-built Intent as is: createIntent returns the input Intent unchanged, and
 * parseResult wraps any result code and returned Intent, null included, in an ActivityResult.
 */
package activity.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

import hh.h_2;

public final class StartActivityForResultContract extends ActivityResultContract {
    @Override
    public Intent createIntent(ComponentActivity context, Object input) {
        Intent input2 = (Intent) input;
        h_2.j(context, "context");
        h_2.j(input2, "input");
        return input2;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
