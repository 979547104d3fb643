/*
 * Supplies FfmpegVideoProcessor instances from three injected providers in the Dagger factory
 * style. create stores the providers, and get and createProcessor resolve them through newInstance
 * each time a processor is requested, passing the resulting RepeatProcessor, Storage and
 * RepeatEditorState to the constructor in that order.
 */
package com.selnorel.repeat.data.local.repeat.video;

import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.local.repeat.RepeatProcessor;
import com.selnorel.repeat.data.local.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FfmpegVideoProcessorFactory implements Factory {
    /**
     * Providers are kept rather than values, so each processor receives whatever these yield at
     * request time.
     */
    private final Provider<RepeatProcessor> ffmpegHelperProvider;
    private final Provider<Storage> fileHelperProvider;
    private final Provider<RepeatEditorState> repeatPropertiesProvider;

    public FfmpegVideoProcessorFactory(Provider<RepeatProcessor> ffmpegHelperProvider,
                                        Provider<Storage> fileHelperProvider,
                                        Provider<RepeatEditorState> repeatPropertiesProvider) {
        this.ffmpegHelperProvider = ffmpegHelperProvider;
        this.fileHelperProvider = fileHelperProvider;
        this.repeatPropertiesProvider = repeatPropertiesProvider;
    }

    public static FfmpegVideoProcessor newInstance(Provider<RepeatProcessor> ffmpegHelper,
                                                    Provider<Storage> fileHelper,
                                                    Provider<RepeatEditorState> repeatProperties) {
        // get() is called on each of the three providers here, so dependencies are fetched once
        // per processor, not when the factory is built.
        return new FfmpegVideoProcessor(ffmpegHelper.get(), fileHelper.get(),
                repeatProperties.get());
    }

    /**
     * Equivalent to the public constructor; it builds no processor.
     */
    public static FfmpegVideoProcessorFactory create(Provider<RepeatProcessor> ffmpegHelper,
                                                      Provider<Storage> fileHelper,
                                                      Provider<RepeatEditorState> repeatProperties) {
        return new FfmpegVideoProcessorFactory(ffmpegHelper, fileHelper, repeatProperties);
    }

    /**
     * Both this and get() go through newInstance with the stored providers.
     */
    public final FfmpegVideoProcessor createProcessor() {
        // Argument order follows the fields and matches newInstance: RepeatProcessor, Storage,
        // RepeatEditorState.
        return newInstance(this.ffmpegHelperProvider, this.fileHelperProvider,
                this.repeatPropertiesProvider);
    }

    @Override
    public final Object get() {
        // Returns Object because Factory is used as a raw type; createProcessor gives the typed
        // result.
        return createProcessor();
    }
}
