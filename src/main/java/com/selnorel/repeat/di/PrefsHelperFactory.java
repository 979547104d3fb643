/*
 * Supplies CameraPreferences by exposing a SharedCameraPreferences instance under the interface
 * type. get() calls providePrefsHelper, which takes one instance from the Provider and sends it
 * through proxyProvidePrefsHelper. That calls AppModule.providePrefsHelper and throws a
 * NullPointerException with a fixed message if the result is null.
 */
package com.selnorel.repeat.di;

import com.selnorel.repeat.data.local.preferences.CameraPreferences;
import com.selnorel.repeat.data.local.preferences.SharedCameraPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PrefsHelperFactory implements Factory {
	private final AppModule module;
	/**
	 * Read on every get(); this factory keeps no copy of the preferences object, so whether it is
	 * reused rests on the provider.
	 */
	private final Provider<SharedCameraPreferences> provider;

	public PrefsHelperFactory(AppModule module, Provider<SharedCameraPreferences> provider) {
		this.module = module;
		this.provider = provider;
	}

	public static CameraPreferences proxyProvidePrefsHelper(AppModule instance, SharedCameraPreferences appPrefsHelper) {
		return Preconditions.checkNotNull(instance.providePrefsHelper(appPrefsHelper), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static CameraPreferences providePrefsHelper(AppModule instance, Provider<SharedCameraPreferences> provider) {
		return proxyProvidePrefsHelper(instance, provider.get());
	}

	public static PrefsHelperFactory create(AppModule instance, Provider<SharedCameraPreferences> provider) {
		return new PrefsHelperFactory(instance, provider);
	}

	@Override
	public CameraPreferences get() {
		return providePrefsHelper(this.module, this.provider);
	}
}
