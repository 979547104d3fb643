/*
 * Supplies the RepeatProcessor binding backed by FFmpegRepeatProcessor. The path is get(), then
 * provideFFmpegLib, which reads the provider once per call. Then proxyProvideFFmpegLib passes the
 * instance through AppModule.provideFFmpegLib and throws if the module's result is null.
 */
package com.selnorel.repeat.di;

import com.selnorel.repeat.data.local.repeat.FFmpegRepeatProcessor;
import com.selnorel.repeat.data.local.repeat.RepeatProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FFmpegLibFactory implements Factory {
	private final AppModule module;
	private final Provider<FFmpegRepeatProcessor> provider;

	public FFmpegLibFactory(AppModule module, Provider<FFmpegRepeatProcessor> provider) {
		this.module = module;
		this.provider = provider;
	}

	public static RepeatProcessor proxyProvideFFmpegLib(AppModule instance, FFmpegRepeatProcessor ffmpegLib) {
		// If the provider yields null, the module's parameter check throws before Preconditions is
		// reached, so the input and the output are guarded by two different checks.
		return Preconditions.checkNotNull(instance.provideFFmpegLib(ffmpegLib), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static RepeatProcessor provideFFmpegLib(AppModule instance, Provider<FFmpegRepeatProcessor> provider) {
		return proxyProvideFFmpegLib(instance, provider.get());
	}

	public static FFmpegLibFactory create(AppModule instance, Provider<FFmpegRepeatProcessor> provider) {
		return new FFmpegLibFactory(instance, provider);
	}

	@Override
	public RepeatProcessor get() {
		return provideFFmpegLib(this.module, this.provider);
	}
}
