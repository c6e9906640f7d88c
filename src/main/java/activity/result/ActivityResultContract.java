/*
 * Base for contracts that turn an input into a launch Intent and a returned result code and Intent
 * into an output; getSynchronousResult gives null unless overridden.
 */
package activity.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import hh.h_2;

public abstract class ActivityResultContract {
    public SyncResultHolder getSynchronousResult(ComponentActivity context, Object input) {
        h_2.j(context, "context");
        return null;
    }

    public abstract Intent createIntent(ComponentActivity context, Object input);

    public abstract Object parseResult(int resultCode, Intent intent);
}
