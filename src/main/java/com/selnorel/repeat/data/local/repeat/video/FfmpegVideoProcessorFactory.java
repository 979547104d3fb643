package com.selnorel.repeat.data.local.repeat.video;

import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.local.repeat.RepeatProcessor;
import com.selnorel.repeat.data.local.storage.Storage;

/**
 * Builds a new FfmpegVideoProcessor on every request and caches nothing.
 */
public final class FfmpegVideoProcessorFactory implements a.b.c_2 {
    private final javax.a.a_2<RepeatProcessor> ffmpegHelperProvider;
    private final javax.a.a_2<Storage> fileHelperProvider;
    private final javax.a.a_2<RepeatEditorState> repeatPropertiesProvider;

    public FfmpegVideoProcessorFactory(javax.a.a_2<RepeatProcessor> ffmpegHelperProvider,
                                        javax.a.a_2<Storage> fileHelperProvider,
                                        javax.a.a_2<RepeatEditorState> repeatPropertiesProvider) {
        this.ffmpegHelperProvider = ffmpegHelperProvider;
        this.fileHelperProvider = fileHelperProvider;
        this.repeatPropertiesProvider = repeatPropertiesProvider;
    }

    public static FfmpegVideoProcessor newInstance(javax.a.a_2<RepeatProcessor> ffmpegHelper,
                                                    javax.a.a_2<Storage> fileHelper,
                                                    javax.a.a_2<RepeatEditorState> repeatProperties) {
        // b() is called on each of the three a_2 objects here, so dependencies are fetched once
        // per processor, not when the factory is built.
        return new FfmpegVideoProcessor(ffmpegHelper.b(), fileHelper.b(),
                repeatProperties.b());
    }

    public static FfmpegVideoProcessorFactory create(javax.a.a_2<RepeatProcessor> ffmpegHelper,
                                                      javax.a.a_2<Storage> fileHelper,
                                                      javax.a.a_2<RepeatEditorState> repeatProperties) {
        return new FfmpegVideoProcessorFactory(ffmpegHelper, fileHelper, repeatProperties);
    }

    /**
     * Both this and b() go through newInstance with the stored a_2 objects.
     */
    public final FfmpegVideoProcessor createProcessor() {
        return newInstance(this.ffmpegHelperProvider, this.fileHelperProvider,
                this.repeatPropertiesProvider);
    }

    @Override
    public final Object b() {
        return createProcessor();
    }
}
