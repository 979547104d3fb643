/*
 * Supplies a Superpowered object with no upstream dependencies. get() calls provideSuperpowered,
 * which goes through proxyProvideSuperpowered to AppModule.provideSuperpowered and rejects a null
 * result.
 */
package com.selnorel.repeat.di;

import com.selnorel.repeat.data.local.repeat.audio.Superpowered;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuperpoweredFactory implements Factory {
	private final AppModule module;

	public SuperpoweredFactory(AppModule module) {
		this.module = module;
	}

	public static Superpowered provideSuperpowered(AppModule instance) {
		return proxyProvideSuperpowered(instance);
	}

	public static SuperpoweredFactory create(AppModule instance) {
		return new SuperpoweredFactory(instance);
	}

	public static Superpowered proxyProvideSuperpowered(AppModule instance) {
		return Preconditions.checkNotNull(instance.provideSuperpowered(), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public Superpowered get() {
		// The module constructs a new Superpowered each time, so every get() returns a distinct
		// object.
		return provideSuperpowered(this.module);
	}
}
