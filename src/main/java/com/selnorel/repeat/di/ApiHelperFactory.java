/*
 * Supplies a new RepeatEditorState for injection by delegating to AppModule.provideApiHelper. The
 * instance path through get() and the static provideApiHelper path both end in
 * proxyProvideApiHelper, which rejects a null result with an exception.
 */
package com.selnorel.repeat.di;

import com.selnorel.repeat.data.editor.RepeatEditorState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiHelperFactory implements Factory {
	private final AppModule module;

	public ApiHelperFactory(AppModule module) {
		this.module = module;
	}

	public static RepeatEditorState provideApiHelper(AppModule instance) {
		return proxyProvideApiHelper(instance);
	}

	public static ApiHelperFactory create(AppModule instance) {
		return new ApiHelperFactory(instance);
	}

	public static RepeatEditorState proxyProvideApiHelper(AppModule instance) {
		return Preconditions.checkNotNull(instance.provideApiHelper(), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public RepeatEditorState get() {
		// Nothing is cached here, and the module builds a new state object per call, so each get()
		// returns a distinct RepeatEditorState.
		return provideApiHelper(this.module);
	}
}
