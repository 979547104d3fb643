/*
 * Keeps the camera facing in the private shared-preferences file named Repeat, under the single
 * key camera_facing.
 */
package com.selnorel.repeat.data.local.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedCameraPreferences implements CameraPreferences {
	private final Context context;

	private final SharedPreferences preferences;
	private final String key;

	public SharedCameraPreferences(Context context) {
		this.context = context;
		this.preferences = this.context.getSharedPreferences("Repeat", Context.MODE_PRIVATE);
		this.key = "camera_facing";
	}

	@Override public void setCameraFacing(int facing) {
		// apply() updates the in-memory value at once and writes to disk asynchronously, so no
		// write error reaches the caller.
		this.preferences.edit().putInt(this.key, facing).apply();
	}

	@Override public int getCameraFacing() {
		// Returns 0 when no facing has been stored yet.
		return this.preferences.getInt(this.key, 0);
	}
}
