/*
 * Supplies RepeatPropertiesProviderImpl instances for dagger. Each get() builds a new wrapper
 * around a state object taken from the provider.
 */
package com.selnorel.repeat.data.local.repeat;

import com.selnorel.repeat.data.editor.RepeatEditorState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepeatPropertiesProviderFactory implements Factory<RepeatPropertiesProviderImpl> {
  private final Provider<RepeatEditorState> provider;

  public RepeatPropertiesProviderFactory(Provider<RepeatEditorState> provider) {
    this.provider = provider;
  }

  public RepeatPropertiesProviderImpl provide() {
    return newInstance(this.provider);
  }

  public static RepeatPropertiesProviderImpl newInstance(Provider<RepeatEditorState> provider) {
    // The state is fetched from the provider once, when the wrapper is built; later get() calls
    // build new wrappers that each fetch it again.
    return new RepeatPropertiesProviderImpl(provider.get());
  }

  public static RepeatPropertiesProviderFactory create(Provider<RepeatEditorState> provider) {
    return new RepeatPropertiesProviderFactory(provider);
  }

  @Override
  public RepeatPropertiesProviderImpl get() {
    return provide();
  }
}
