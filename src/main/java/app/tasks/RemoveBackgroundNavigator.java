/*
 * Click handler that opens the remove-background result screen with the source photo path, the
 * given result path and the activity's process type.
 */
package app.tasks;

import android.content.Intent;

import app.dialog.NextListener;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity;

public final class RemoveBackgroundNavigator implements NextListener {
	public final EnhancerActivity activity;
	public final String resultPath;

	public RemoveBackgroundNavigator(EnhancerActivity enhancerActivity, String str) {
		this.activity = enhancerActivity;
		this.resultPath = str;
	}

	@Override
	public final void next() {
		// Each call builds a new intent from the current activity fields.
		Intent intent = new Intent(this.activity, (Class<?>) RemoveBackgroundResultActivity.class);
		intent.putExtra("photoPath", this.activity.photoPath);
		intent.putExtra("resultPath", this.resultPath);
		intent.putExtra("type", this.activity.processType);
		this.activity.startActivity(intent);
	}
}
