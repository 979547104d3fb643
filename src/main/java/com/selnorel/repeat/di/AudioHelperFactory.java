/*
 * Resolves the AudioAnalyzer binding: get() passes the stored module and Provider to
 * provideAudioHelper, which pulls a SuperpoweredAudioAnalyzer from the provider and hands it to
 * proxyProvideAudioHelper. That method calls AppModule.provideAudioHelper and throws a
 * NullPointerException with a fixed message if the module returns null.
 */
package com.selnorel.repeat.di;

import com.selnorel.repeat.data.local.repeat.audio.AudioAnalyzer;
import com.selnorel.repeat.data.local.repeat.audio.SuperpoweredAudioAnalyzer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AudioHelperFactory implements Factory {
	private final AppModule module;
	private final Provider<SuperpoweredAudioAnalyzer> provider;

	public AudioHelperFactory(AppModule module, Provider<SuperpoweredAudioAnalyzer> provider) {
		this.module = module;
		this.provider = provider;
	}

	public static AudioAnalyzer proxyProvideAudioHelper(AppModule instance, SuperpoweredAudioAnalyzer appAudioHelper) {
		return Preconditions.checkNotNull(instance.provideAudioHelper(appAudioHelper), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static AudioAnalyzer provideAudioHelper(AppModule instance, Provider<SuperpoweredAudioAnalyzer> provider) {
		// provider.get() runs on each call, so whether the analyzer is fresh or shared depends
		// entirely on the provider passed to create.
		return proxyProvideAudioHelper(instance, provider.get());
	}

	public static AudioHelperFactory create(AppModule instance, Provider<SuperpoweredAudioAnalyzer> provider) {
		return new AudioHelperFactory(instance, provider);
	}

	@Override
	public AudioAnalyzer get() {
		return provideAudioHelper(this.module, this.provider);
	}
}
