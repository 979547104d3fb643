/*
 * Sets up the app's working folders and files on disk and reads music from the device media store.
 * When the object is built, it creates a Repeat folder in internal files, a Repeat folder on
 * external storage and a CapturedFrames folder inside the internal one. Fixed names inside the
 * internal folder serve as the temp audio, recorded, trimmed, processed and final video files.
 * getAudioList reads MP3 music rows and album art rows and joins them by album id.
 * saveVideoToGallery copies the final video to the external folder and registers the copy as a
 * gallery video.
 */
package com.selnorel.repeat.data.local.storage

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import io.reactivex.Single
import com.selnorel.repeat.R
import com.selnorel.repeat.data.model.IndexedLabel
import com.selnorel.repeat.data.model.TempoTrack
import com.selnorel.repeat.util.MediaDurationReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class AppFileHelper(private val context: Context):Storage {


    /**
     * Declaration order matters: framesDir is built from appDir, so appDir must be initialized
     * first or ensureFramesDir would see it still unset.
     */
    private val appDir = ensureAppDir()
    private val externalDir = ensureExternalDir()
    private val framesDir = ensureFramesDir()

    /**
     * Creates the folder and any parents when absent; a failed mkdirs is ignored and the path is
     * returned anyway.
     */
    private fun ensureAppDir(): String {
        val dir: File
        val sdcard = context.filesDir
        dir = File(sdcard.path, "Repeat")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.path
    }

    /**
     * Same as ensureAppDir but under the shared external storage root, where saveVideoToGallery
     * writes its copies.
     */
    private fun ensureExternalDir(): String {
        val dir: File
        val sdcard = Environment.getExternalStorageDirectory()
        dir = File(sdcard, "Repeat")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.path
    }

    private fun ensureFramesDir() : String{
        val dir = File(appDir, "CapturedFrames")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.path
    }


    fun getExternalDirPath() = externalDir



    /**
     * Both queries run only when the Single is subscribed; it emits one list, and an exception
     * thrown inside the lambda reaches the subscriber as an error.
     */
    override fun getAudioList(): Single<ArrayList<TempoTrack>> {
        return Single.create<ArrayList<TempoTrack>> { subscriber ->
            val songCursorUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            // Perform a query on the content resolver
            val contentResolver = context.contentResolver
            // Null projection, selection and sort order return every column of every row; either
            // cursor may be null, and a null cursor is skipped.
            val songCursor: Cursor? = contentResolver.query(songCursorUri, null, null, null, null)
            val albumCursor: Cursor? = contentResolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, null)

            val trackList = ArrayList<TempoTrack>()
            val locationList = ArrayList<IndexedLabel>()

            songCursor?.let {
                if (songCursor.moveToFirst()) {
                    val songTitle = songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
                    val songId = songCursor.getColumnIndex(MediaStore.Audio.Media._ID)
                    val songArtist = songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)
                    val isMusic = songCursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC)
                    val duration = songCursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
                    val albumId = songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)

                    do {
                        // DATA holds the file path; only rows flagged as music, with a non-null
                        // path ending in .mp3 or .MP3 and a positive duration, become tracks.
                        val location = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                        if (songCursor.getInt(isMusic) != 0 && (location != null) && (location.endsWith(".mp3") || location.endsWith(".MP3"))) {
                            if(songCursor.getInt(duration) > 0){ //Filter song track with zero duration

                                val currentId = songCursor.getInt(songId)
                                val currentTitle = songCursor.getString(songTitle)
                                val currentArtist = songCursor.getString(songArtist)
                                val currentAlbumId = songCursor.getInt(albumId)


                                val myTempoTrack = TempoTrack()
                                myTempoTrack.label = currentArtist
                                myTempoTrack.title = currentTitle
                                myTempoTrack.filePath = location
                                // The album id is kept in trackIndex so the join below can match
                                // it against album rows.
                                myTempoTrack.trackIndex = currentAlbumId

                                //Extract input name of each audio track
                                val extractionPath = File(location)
                                val fileName = extractionPath.name
                                // Drops the last four characters, which the filter above
                                // guarantees are the extension, e.g. /music/Song.mp3 gives Song.
                                val name = fileName.substring(0,fileName.length - 4)//Without file format
                                myTempoTrack.name = name

                                trackList.add(myTempoTrack)
                            }
                        }
                    }while (songCursor.moveToNext())
                }
                it.close()
            }

            //TempoLocation
            if (albumCursor != null) {
                if (albumCursor.moveToFirst()) {
                    val albumArtColumn = albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART)
                    val albumIdColumn = albumCursor.getColumnIndex(MediaStore.Audio.Albums._ID)
                    do{
                        val id = albumCursor.getInt(albumIdColumn)
                        // ALBUM_ART may be null, in which case the label is null too.
                        val path = albumCursor.getString(albumArtColumn)
                        val indexedLabel = IndexedLabel()
                        indexedLabel.index = id
                        indexedLabel.label = path
                        locationList.add(indexedLabel)
                    }while (albumCursor.moveToNext())
                }
                albumCursor.close()
            }

            // Every track is compared with every album row; when several rows share the id the
            // last one wins, and a track with no match keeps its default subtitle.
            for(item: TempoTrack in trackList){
                for(location: IndexedLabel in locationList){
                    if(item.trackIndex == location.index) item.subtitle = location.label
                }
            }
            // The order comes from TempoTrack's own comparison.
            trackList.sort()
            subscriber.onSuccess(trackList)
        }
    }


    override fun getCutAudioPath() : String{
        // Fixed name, so every call returns the same path inside the internal folder.
        return "$appDir${"/temp.mp3"}"
    }

    override fun getFramesDirPath(): String {
        return framesDir
    }

    /**
     * Deletes only the direct entries of the frames folder and keeps the folder itself;
     * File.delete does not remove subfolders that still hold files.
     */
    override fun clearCache() {
        val files = File(framesDir)
        if(files.isDirectory){
            val children = files.list()
            for (str: String in children){
                File(files,str).delete()
            }
        }
    }

    override fun getRecordedVideoFile(): File {
        return File("$appDir${"/recordedVideo.mp4"}")
    }

    override fun getFinalVideoFile(): File {
        return File("$appDir${"/finalVideo.mp4"}")
    }

    override fun getProcessedVideoPath(): String {
        return "$appDir${"/continuousKeyFrameVideo.mp4"}"
    }

    /**
     * Returns true after the copy and the media store insert succeed, and false after an
     * IOException; a toast is shown in both cases.
     */
    override fun saveVideoToGallery() : Boolean{
        try {
            val inputStream = FileInputStream(getFinalVideoFile())
            // The millisecond timestamp keeps the names of separate saves apart.
            val videoName = "Repeat_${System.currentTimeMillis()}.mp4"
            val externalPath = File(getExternalDirPath())
            if(!externalPath.mkdirs()){
                Log.e("","Directory not created")
            }
            val externalFile = File(externalPath, videoName)

            val outputStream = FileOutputStream(externalFile)
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            val buffer = ByteArray(1024)
            var length: Int
            do{
                length = inputStream.read(buffer)
                if(length <= 0) break
                outputStream.write(buffer,0,length)
            }while (true)
            inputStream.close()
            outputStream.close()

            val values = ContentValues()
            values.put(MediaStore.Video.Media.TITLE, context.getString(R.string.repeat))
            values.put(MediaStore.Video.Media.DESCRIPTION, context.getString(R.string.made_by_repeat))
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Video.Media.DURATION, MediaDurationReader.INSTANCE.readDuration(context, externalFile))
            // DATA tells the media store which file the new row describes, so the gallery can find
            // the copy.
            values.put(MediaStore.Video.Media.DATA, externalFile.absolutePath)

            context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)

            Toast.makeText(context,context.getText(R.string.video_saved_to_gallery),Toast.LENGTH_SHORT).show()
            return true
        }catch (e: IOException){
            e.printStackTrace()
            Toast.makeText(context,context.getText(R.string.an_error_occurred),Toast.LENGTH_SHORT).show()
        }
        return false
    }

    /**
     * Like the other output files, a fixed name inside the internal folder.
     */
    override fun getTrimmedVideoPath() = appDir + "/cutVideo.mp4"
}
