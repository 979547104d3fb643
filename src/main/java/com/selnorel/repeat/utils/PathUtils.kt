package com.selnorel.repeat.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * Resolves a picked file's Uri to its path on disk.
 */
class PathUtils {
    companion object {
        /**
         * A file Uri gives its own path; a content Uri the DATA column its provider reports. Null
         * when neither is known.
         */
        fun getPath(context: Context, uri: Uri): String? {
            if ("file".equals(uri.scheme, ignoreCase = true)) return uri.path
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) return it.getString(0)
            }
            return null
        }
    }
}
