package com.selnorel.repeat.data.local.repeat.audio;

import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.local.repeat.RepeatProcessor;
import com.selnorel.repeat.data.local.storage.Storage;

/**
 * Creates a fresh SuperpoweredAudioAnalyzer on every request and caches nothing.
 */
public final class SuperpoweredAudioAnalyzerFactory implements a.b.c_2 {
    private final javax.a.a_2<Superpowered> superpoweredProvider;
    private final javax.a.a_2<RepeatEditorState> repeatPropertiesProvider;
    private final javax.a.a_2<RepeatProcessor> ffmpegHelperProvider;
    private final javax.a.a_2<Storage> fileHelperProvider;

    public SuperpoweredAudioAnalyzerFactory(javax.a.a_2<Superpowered> superpowered,
                                             javax.a.a_2<RepeatEditorState> repeatProperties,
                                             javax.a.a_2<RepeatProcessor> ffmpegHelper,
                                             javax.a.a_2<Storage> fileHelper) {
        this.superpoweredProvider = superpowered;
        this.repeatPropertiesProvider = repeatProperties;
        this.ffmpegHelperProvider = ffmpegHelper;
        this.fileHelperProvider = fileHelper;
    }

    public static SuperpoweredAudioAnalyzer newInstance(javax.a.a_2<Superpowered> superpowered,
                                                         javax.a.a_2<RepeatEditorState> repeatProperties,
                                                         javax.a.a_2<RepeatProcessor> ffmpegHelper,
                                                         javax.a.a_2<Storage> fileHelper) {
        // Argument order must match the constructor: Superpowered, RepeatEditorState,
        // RepeatProcessor, Storage. If superpowered.b() yields a new Superpowered, its constructor
        // loads the native library again.
        return new SuperpoweredAudioAnalyzer(superpowered.b(), repeatProperties.b(),
                ffmpegHelper.b(), fileHelper.b());
    }

    public static SuperpoweredAudioAnalyzerFactory create(javax.a.a_2<Superpowered> superpowered,
                                                           javax.a.a_2<RepeatEditorState> repeatProperties,
                                                           javax.a.a_2<RepeatProcessor> ffmpegHelper,
                                                           javax.a.a_2<Storage> fileHelper) {
        return new SuperpoweredAudioAnalyzerFactory(superpowered, repeatProperties,
                ffmpegHelper, fileHelper);
    }

    /**
     * Same route as b(). The stored a_2 objects are reused for every instance.
     */
    public final SuperpoweredAudioAnalyzer createProcessor() {
        return newInstance(this.superpoweredProvider, this.repeatPropertiesProvider,
                this.ffmpegHelperProvider, this.fileHelperProvider);
    }

    @Override
    public final Object b() {
        return createProcessor();
    }
}
