/*
 * Builds AppRepositoryImpl for Dagger from seven javax.inject Providers, one per constructor
 * argument. create only stores the providers in a new factory. Each get() passes them to
 * newInstance, which calls get() on every provider and constructs a fresh AppRepositoryImpl.
 * Nothing is cached here, so each get() call yields a new repository.
 */
package com.selnorel.repeat.data;

import android.content.Context;

import com.selnorel.repeat.data.ads.AdManager;
import com.selnorel.repeat.data.local.storage.Storage;
import com.selnorel.repeat.data.local.preferences.CameraPreferences;
import com.selnorel.repeat.data.local.repeat.RepeatPropertiesProvider;
import com.selnorel.repeat.data.local.repeat.audio.AudioAnalyzer;
import com.selnorel.repeat.data.local.repeat.video.VideoProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRepositoryImpl_Factory implements Factory<AppRepositoryImpl> {
  /**
   * Providers are stored, not resolved, so no dependency is fetched when the factory is made; each
   * one is fetched only when get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Storage> fileStorageProvider;

  private final Provider<RepeatPropertiesProvider> repeatDataSourceProvider;

  private final Provider<AudioAnalyzer> repeatAudioSourceProvider;

  private final Provider<CameraPreferences> preferencesStoreProvider;

  private final Provider<VideoProcessor> repeatVideoSourceProvider;

  private final Provider<AdManager> adLoaderProvider;

  public AppRepositoryImpl_Factory(
      Provider<Context> contextProvider,
      Provider<Storage> fileStorageProvider,
      Provider<RepeatPropertiesProvider> repeatDataSourceProvider,
      Provider<AudioAnalyzer> repeatAudioSourceProvider,
      Provider<CameraPreferences> preferencesStoreProvider,
      Provider<VideoProcessor> repeatVideoSourceProvider,
      Provider<AdManager> adLoaderProvider) {
    this.contextProvider = contextProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.repeatDataSourceProvider = repeatDataSourceProvider;
    this.repeatAudioSourceProvider = repeatAudioSourceProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
    this.repeatVideoSourceProvider = repeatVideoSourceProvider;
    this.adLoaderProvider = adLoaderProvider;
  }

  @Override
  public AppRepositoryImpl get() {
    // Each call resolves all seven providers again; a provider that hands out new objects gives
    // each repository its own helper.
    return newInstance(
        contextProvider,
        fileStorageProvider,
        repeatDataSourceProvider,
        repeatAudioSourceProvider,
        preferencesStoreProvider,
        repeatVideoSourceProvider,
        adLoaderProvider);
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved or constructed yet.
   */
  public static AppRepositoryImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<Storage> fileStorageProvider,
      Provider<RepeatPropertiesProvider> repeatDataSourceProvider,
      Provider<AudioAnalyzer> repeatAudioSourceProvider,
      Provider<CameraPreferences> preferencesStoreProvider,
      Provider<VideoProcessor> repeatVideoSourceProvider,
      Provider<AdManager> adLoaderProvider) {
    return new AppRepositoryImpl_Factory(
        contextProvider,
        fileStorageProvider,
        repeatDataSourceProvider,
        repeatAudioSourceProvider,
        preferencesStoreProvider,
        repeatVideoSourceProvider,
        adLoaderProvider);
  }

  public static AppRepositoryImpl newInstance(
      Provider<Context> contextProvider,
      Provider<Storage> fileStorageProvider,
      Provider<RepeatPropertiesProvider> repeatDataSourceProvider,
      Provider<AudioAnalyzer> repeatAudioSourceProvider,
      Provider<CameraPreferences> preferencesStoreProvider,
      Provider<VideoProcessor> repeatVideoSourceProvider,
      Provider<AdManager> adLoaderProvider) {
    // The argument order must match AppRepositoryImpl's constructor: context, storage, repeat
    // properties, audio, camera preferences, video, ads. A provider that returns null makes that
    // constructor's null checks throw.
    return new AppRepositoryImpl(
        contextProvider.get(),
        fileStorageProvider.get(),
        repeatDataSourceProvider.get(),
        repeatAudioSourceProvider.get(),
        preferencesStoreProvider.get(),
        repeatVideoSourceProvider.get(),
        adLoaderProvider.get());
  }
}
