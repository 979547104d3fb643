/*
 * Builds SuperpoweredAudioAnalyzer instances from four injected providers in the Dagger factory
 * style. create wraps the providers in a factory, and get or createProcessor each call
 * newInstance, which pulls one value from every provider and passes them to the analyzer
 * constructor. Nothing is fetched until an instance is requested, so whether dependencies are
 * fresh or shared depends on what the providers return.
 */
package com.selnorel.repeat.data.local.repeat.audio;

import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.local.repeat.RepeatProcessor;
import com.selnorel.repeat.data.local.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuperpoweredAudioAnalyzerFactory implements Factory {
    private final Provider<Superpowered> superpoweredProvider;
    private final Provider<RepeatEditorState> repeatPropertiesProvider;
    private final Provider<RepeatProcessor> ffmpegHelperProvider;
    private final Provider<Storage> fileHelperProvider;

    public SuperpoweredAudioAnalyzerFactory(Provider<Superpowered> superpowered,
                                             Provider<RepeatEditorState> repeatProperties,
                                             Provider<RepeatProcessor> ffmpegHelper,
                                             Provider<Storage> fileHelper) {
        this.superpoweredProvider = superpowered;
        this.repeatPropertiesProvider = repeatProperties;
        this.ffmpegHelperProvider = ffmpegHelper;
        this.fileHelperProvider = fileHelper;
    }

    public static SuperpoweredAudioAnalyzer newInstance(Provider<Superpowered> superpowered,
                                                         Provider<RepeatEditorState> repeatProperties,
                                                         Provider<RepeatProcessor> ffmpegHelper,
                                                         Provider<Storage> fileHelper) {
        // Argument order must match the constructor: Superpowered, RepeatEditorState,
        // RepeatProcessor, Storage. If superpowered.get() yields a new Superpowered, its constructor
        // loads the native library again.
        return new SuperpoweredAudioAnalyzer(superpowered.get(), repeatProperties.get(),
                ffmpegHelper.get(), fileHelper.get());
    }

    /**
     * Only stores the providers; no dependency is resolved until get or createProcessor runs.
     */
    public static SuperpoweredAudioAnalyzerFactory create(Provider<Superpowered> superpowered,
                                                           Provider<RepeatEditorState> repeatProperties,
                                                           Provider<RepeatProcessor> ffmpegHelper,
                                                           Provider<Storage> fileHelper) {
        return new SuperpoweredAudioAnalyzerFactory(superpowered, repeatProperties,
                ffmpegHelper, fileHelper);
    }

    /**
     * Same route as get(). The stored providers are reused for every instance.
     */
    public final SuperpoweredAudioAnalyzer createProcessor() {
        // The providers are passed in field order, which matches the parameter order of
        // newInstance.
        return newInstance(this.superpoweredProvider, this.repeatPropertiesProvider,
                this.ffmpegHelperProvider, this.fileHelperProvider);
    }

    @Override
    public final Object get() {
        // Returned as Object because Factory is implemented as a raw type; callers that need the
        // analyzer type can use createProcessor instead.
        return createProcessor();
    }
}
