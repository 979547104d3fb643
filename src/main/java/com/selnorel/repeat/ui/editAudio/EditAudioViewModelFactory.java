/*
 * A Dagger factory that builds a new EditAudioViewModel on every get. It takes an AppRepository
 * from the provider and passes it to the module's provideViewModel. Preconditions.checkNotNull
 * turns a null result into a NullPointerException with the given message.
 */
package com.selnorel.repeat.ui.editAudio;

import com.selnorel.repeat.data.AppRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditAudioViewModelFactory implements Factory<EditAudioViewModel> {
  private final EditAudioModule module;

  private final Provider<AppRepository> dataManagerProvider;

  public EditAudioViewModelFactory(
      EditAudioModule module, Provider<AppRepository> dataManagerProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static EditAudioViewModel proxyProvideViewModel(
      EditAudioModule module, AppRepository dataManager) {
    return Preconditions.checkNotNull(
        module.provideViewModel(dataManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EditAudioViewModel provideInstance(
      EditAudioModule module, Provider<AppRepository> dataManagerProvider) {
    // The repository is fetched from the provider again on each call.
    return proxyProvideViewModel(module, dataManagerProvider.get());
  }

  @Override
  public EditAudioViewModel get() {
    return provideInstance(module, dataManagerProvider);
  }
}
