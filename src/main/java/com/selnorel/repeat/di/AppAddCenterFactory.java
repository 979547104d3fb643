/*
 * Exposes the AdMobManager as the AdManager binding by asking its Provider for an instance and
 * passing it through AppModule.provideAddCenter. A call runs get(), then provideAddCenter, which
 * reads the provider, then proxyProvideAddCenter, which throws a NullPointerException with a fixed
 * message if the module returns null.
 */
package com.selnorel.repeat.di;

import com.selnorel.repeat.data.ads.AdManager;
import com.selnorel.repeat.data.ads.AdMobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppAddCenterFactory implements Factory {
	private final AppModule module;
	private final Provider<AdMobManager> provider;

	public AppAddCenterFactory(AppModule module, Provider<AdMobManager> provider) {
		this.module = module;
		this.provider = provider;
	}

	public static AdManager proxyProvideAddCenter(AppModule instance, AdMobManager appAddCenter) {
		return Preconditions.checkNotNull(instance.provideAddCenter(appAddCenter), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static AdManager provideAddCenter(AppModule instance, Provider<AdMobManager> provider) {
		// The provider is read on every call, so whether the same AdMobManager comes back depends
		// on how that provider is scoped.
		return proxyProvideAddCenter(instance, provider.get());
	}

	public static AppAddCenterFactory create(AppModule instance, Provider<AdMobManager> provider) {
		return new AppAddCenterFactory(instance, provider);
	}

	@Override
	public AdManager get() {
		return provideAddCenter(this.module, this.provider);
	}
}
