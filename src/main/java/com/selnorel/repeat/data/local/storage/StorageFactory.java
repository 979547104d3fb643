/*
 * Supplies AppFileHelper instances for dagger. Each get() goes through provide() and
 * newInstance(), which reads a Context from the provider and builds a new helper, so nothing is
 * cached here.
 */
package com.selnorel.repeat.data.local.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageFactory implements Factory<AppFileHelper> {

	private final Provider<Context> provider;

	public StorageFactory(Provider<Context> provider) {
		this.provider = provider;
	}

	public AppFileHelper provide() {
		return StorageFactory.newInstance(this.provider);
	}

	public static AppFileHelper newInstance(Provider<Context> provider) {
		return new AppFileHelper(provider.get());
	}

	public static StorageFactory create(Provider<Context> provider) {
		return new StorageFactory(provider);
	}

	@Override
	public AppFileHelper get() {
		return provide();
	}
}
