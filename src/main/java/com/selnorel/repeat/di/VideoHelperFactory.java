/*
 * Binds VideoProcessor to FfmpegVideoProcessor. A get() call resolves one FfmpegVideoProcessor
 * from the Provider and passes it to AppModule.provideVideoHelper, which returns it unchanged.
 * proxyProvideVideoHelper throws a NullPointerException if that return value is null.
 */
package com.selnorel.repeat.di;

import com.selnorel.repeat.data.local.repeat.video.FfmpegVideoProcessor;
import com.selnorel.repeat.data.local.repeat.video.VideoProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VideoHelperFactory implements Factory {
	private final AppModule module;
	private final Provider<FfmpegVideoProcessor> provider;

	public VideoHelperFactory(AppModule module, Provider<FfmpegVideoProcessor> provider) {
		this.module = module;
		this.provider = provider;
	}

	public static VideoProcessor proxyProvideVideoHelper(AppModule instance, FfmpegVideoProcessor appVideoHelper) {
		return Preconditions.checkNotNull(instance.provideVideoHelper(appVideoHelper), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static VideoProcessor provideVideoHelper(AppModule instance, Provider<FfmpegVideoProcessor> provider) {
		// The provider is queried before the module is called, so an exception thrown by the
		// provider surfaces here rather than inside AppModule.
		return proxyProvideVideoHelper(instance, provider.get());
	}

	public static VideoHelperFactory create(AppModule instance, Provider<FfmpegVideoProcessor> provider) {
		return new VideoHelperFactory(instance, provider);
	}

	@Override
	public VideoProcessor get() {
		return provideVideoHelper(this.module, this.provider);
	}
}
