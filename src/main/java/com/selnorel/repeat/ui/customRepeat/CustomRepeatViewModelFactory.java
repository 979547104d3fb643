/*
 * A Dagger factory that creates a CustomRepeatViewModel on each get. It fetches an AppRepository
 * from the provider and passes it to the module. Preconditions.checkNotNull rejects a null result
 * with a NullPointerException carrying the given message.
 */
package com.selnorel.repeat.ui.customRepeat;

import com.selnorel.repeat.data.AppRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomRepeatViewModelFactory implements Factory<CustomRepeatViewModel> {
  private final CustomRepeatModule module;

  private final Provider<AppRepository> dataManagerProvider;

  public CustomRepeatViewModelFactory(
      CustomRepeatModule module, Provider<AppRepository> dataManagerProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static CustomRepeatViewModel proxyProvideViewModel(
      CustomRepeatModule module, AppRepository dataManager) {
    return Preconditions.checkNotNull(
        module.provideViewModel(dataManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CustomRepeatViewModel provideInstance(
      CustomRepeatModule module, Provider<AppRepository> dataManagerProvider) {
    // Each call asks the provider for a repository, so whether that repository is shared depends
    // on the provider.
    return proxyProvideViewModel(module, dataManagerProvider.get());
  }

  @Override
  public CustomRepeatViewModel get() {
    return provideInstance(module, dataManagerProvider);
  }
}
