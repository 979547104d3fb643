/*
 * Resolves RepeatPropertiesProvider to RepeatPropertiesProviderImpl. get() hands the stored module
 * and Provider to provideRepeatHelper, which pulls an implementation from the provider.
 * proxyProvideRepeatHelper then passes it to AppModule.provideRepeatHelper and checks that the
 * returned object is not null before handing it back.
 */
package com.selnorel.repeat.di;

import com.selnorel.repeat.data.local.repeat.RepeatPropertiesProvider;
import com.selnorel.repeat.data.local.repeat.RepeatPropertiesProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepeatHelperFactory implements Factory {
	private final AppModule module;
	private final Provider<RepeatPropertiesProviderImpl> provider;

	public RepeatHelperFactory(AppModule module, Provider<RepeatPropertiesProviderImpl> provider) {
		this.module = module;
		this.provider = provider;
	}

	public static RepeatPropertiesProvider proxyProvideRepeatHelper(AppModule instance, RepeatPropertiesProviderImpl appRepeatHelper) {
		// The module returns its argument unchanged, so the object returned here is exactly the
		// one the provider gave.
		return Preconditions.checkNotNull(instance.provideRepeatHelper(appRepeatHelper), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static RepeatPropertiesProvider provideRepeatHelper(AppModule instance, Provider<RepeatPropertiesProviderImpl> provider) {
		return proxyProvideRepeatHelper(instance, provider.get());
	}

	public static RepeatHelperFactory create(AppModule instance, Provider<RepeatPropertiesProviderImpl> provider) {
		return new RepeatHelperFactory(instance, provider);
	}

	@Override
	public RepeatPropertiesProvider get() {
		return provideRepeatHelper(this.module, this.provider);
	}
}
