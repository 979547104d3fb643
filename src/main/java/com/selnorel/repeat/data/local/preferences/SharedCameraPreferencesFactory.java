/*
 * Supplies SharedCameraPreferences instances for dagger. Each get() reads a Context from the
 * provider and builds a new wrapper, with no caching in this factory.
 */
package com.selnorel.repeat.data.local.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedCameraPreferencesFactory
		implements Factory<SharedCameraPreferences>
{
	private final Provider<Context> provider;

	public SharedCameraPreferencesFactory(Provider<Context> provider) {
		this.provider = provider;
	}

	public SharedCameraPreferences provide() {
		return newInstance(this.provider);
	}

	public static SharedCameraPreferences newInstance(Provider<Context> provider) {
		// Every instance opens the same Repeat preferences file under the same key, so separate
		// instances read and write one shared stored value.
		return new SharedCameraPreferences(provider.get());
	}

	public static SharedCameraPreferencesFactory create(Provider<Context> provider) {
		return new SharedCameraPreferencesFactory(provider);
	}

	@Override
	public SharedCameraPreferences get() {
		return provide();
	}
}
