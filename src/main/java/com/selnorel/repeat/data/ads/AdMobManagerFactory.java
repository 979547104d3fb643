/*
 * Supplies AdMobManager instances for dagger. Each get() goes through provide() and newInstance(),
 * which reads a Context from the provider and builds a new manager, so nothing is cached here.
 */
package com.selnorel.repeat.data.ads;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdMobManagerFactory implements Factory<AdMobManager> {
	private final Provider<Context> provider;
	
	public AdMobManagerFactory(Provider<Context> provider) {
		this.provider = provider;
	}
	
	public AdMobManager provide() {
		return newInstance(this.provider);
	}
	
	public static AdMobManager newInstance(Provider<Context> provider) {
		// Every call constructs a fresh manager, which initializes the ads SDK and requests an
		// interstitial again.
		return new AdMobManager(provider.get());
	}
	
	public static AdMobManagerFactory create(Provider<Context> provider) {
		return new AdMobManagerFactory(provider);
	}
	
	@Override
	public AdMobManager get() {
		return provide();
	}
}
