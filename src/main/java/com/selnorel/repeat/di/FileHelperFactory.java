/*
 * Produces the Storage binding from an AppFileHelper. get() forwards the stored AppModule and
 * Provider to provideFileHelper, which fetches one AppFileHelper per call. It returns that object
 * through AppModule.provideFileHelper after a non-null check.
 */
package com.selnorel.repeat.di;

import com.selnorel.repeat.data.local.storage.AppFileHelper;
import com.selnorel.repeat.data.local.storage.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FileHelperFactory implements Factory {
	private final AppModule module;
	private final Provider<AppFileHelper> provider;

	public FileHelperFactory(AppModule module, Provider<AppFileHelper> provider) {
		this.module = module;
		this.provider = provider;
	}

	public static Storage proxyProvideFileHelper(AppModule instance, AppFileHelper appFileHelper) {
		return Preconditions.checkNotNull(instance.provideFileHelper(appFileHelper), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Storage provideFileHelper(AppModule instance, Provider<AppFileHelper> provider) {
		return proxyProvideFileHelper(instance, provider.get());
	}

	public static FileHelperFactory create(AppModule instance, Provider<AppFileHelper> provider) {
		// create only stores the module and provider; the provider is first read when get() or the
		// static provideFileHelper runs, not at construction.
		return new FileHelperFactory(instance, provider);
	}

	@Override
	public Storage get() {
		return provideFileHelper(this.module, this.provider);
	}
}
