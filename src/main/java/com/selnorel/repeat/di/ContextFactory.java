/*
 * Turns the injected Application into the Context binding. get() reads the Application from its
 * provider and routes it through AppModule.provideContext, which returns that same object.
 * proxyProvideContext then checks that the result is not null.
 */
package com.selnorel.repeat.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextFactory implements Factory {
	private final AppModule module;
	private final Provider<Application> provider;

	public ContextFactory(AppModule module, Provider<Application> provider) {
		this.module = module;
		this.provider = provider;
	}

	public static Context proxyProvideContext(AppModule instance, Application application) {
		// A null Application is rejected inside provideContext first, so with the module as
		// written this check always receives a non-null value.
		return Preconditions.checkNotNull(instance.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Context provideContext(AppModule instance, Provider<Application> provider) {
		return proxyProvideContext(instance, provider.get());
	}

	public static ContextFactory create(AppModule instance, Provider<Application> provider) {
		return new ContextFactory(instance, provider);
	}

	@Override
	public Context get() {
		return provideContext(this.module, this.provider);
	}
}
