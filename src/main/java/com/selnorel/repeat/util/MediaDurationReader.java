/*
 * Reads a media file's duration in milliseconds from its metadata, using a MediaMetadataRetriever
 * opened on the file's URI and released on every exit path.
 */
package com.selnorel.repeat.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads the duration (in milliseconds) of a media file.
 *
 * Uses MediaMetadataRetriever under the hood.
 */
public final class MediaDurationReader {

    public static final MediaDurationReader INSTANCE = new MediaDurationReader();

    private MediaDurationReader() {}

    public final long readDuration(Context context, File file) throws IOException {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(file, "file");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.fromFile(file));
            String time = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
            // extractMetadata can return null when the duration key is absent, and then this check
            // throws; a non-numeric string makes parseLong throw NumberFormatException. Either way
            // the finally block still runs.
            Intrinsics.checkExpressionValueIsNotNull(time, "time");
            return Long.parseLong(time);
        } finally {
            // Runs on success and after every exception, so the retriever's native resources are
            // freed each time.
            retriever.release();
        }
    }
}
