/*
 * Supplies FFmpegRepeatProcessor instances for dagger. Each get() reads a Context from the
 * provider and constructs a new processor, with no caching in this factory.
 */
package com.selnorel.repeat.data.local.repeat;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FFmpegRepeatProcessorFactory implements Factory<FFmpegRepeatProcessor> {
	private final Provider<Context> provider;

	public FFmpegRepeatProcessorFactory(Provider<Context> provider) {
		this.provider = provider;
	}

	public FFmpegRepeatProcessor provide() {
		return newInstance(this.provider);
	}

	public static FFmpegRepeatProcessor newInstance(Provider<Context> provider) {
		// Each new processor calls loadBinary in its constructor, so building one per get()
		// repeats that load every time.
		return new FFmpegRepeatProcessor(provider.get());
	}

	public static FFmpegRepeatProcessorFactory create(Provider<Context> provider) {
		return new FFmpegRepeatProcessorFactory(provider);
	}

	@Override
	public FFmpegRepeatProcessor get() {
		return provide();
	}
}
