/*
 * Binds AppRepository to AppRepositoryImpl. Each get() asks the Provider for an AppRepositoryImpl
 * and passes it to AppModule.provideDataManager. It returns that same object typed as
 * AppRepository after proxyProvideDataManager confirms it is not null.
 */
package com.selnorel.repeat.di;

import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.data.AppRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataManagerFactory implements Factory {
	private final AppModule module;
	private final Provider<AppRepositoryImpl> provider;

	public DataManagerFactory(AppModule module, Provider<AppRepositoryImpl> provider) {
		this.module = module;
		this.provider = provider;
	}

	public static AppRepository proxyProvideDataManager(AppModule instance, AppRepositoryImpl appDataManager) {
		return Preconditions.checkNotNull(instance.provideDataManager(appDataManager), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static AppRepository provideDataManager(AppModule instance, Provider<AppRepositoryImpl> provider) {
		// Static entry used by get(); a caller holding only a module and a provider can resolve
		// the binding without building a factory.
		return proxyProvideDataManager(instance, provider.get());
	}

	public static DataManagerFactory create(AppModule instance, Provider<AppRepositoryImpl> provider) {
		return new DataManagerFactory(instance, provider);
	}

	@Override
	public AppRepository get() {
		return provideDataManager(this.module, this.provider);
	}
}
