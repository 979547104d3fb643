package com.selnorel.repeat.data.local.repeat;

import android.content.Context;
import android.util.Log;

import com.selnorel.repeat.data.model.TempoTrack;
import com.selnorel.repeat.util.AdUnits;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Runs media edits as ffmpeg command lines. Frame extraction and the concat list both use
 * AdUnits.INSTANCE.getFrameRate() as frames per second, so the two stay in step.
 */
public final class FFmpegRepeatProcessor implements RepeatProcessor {
	private final FFmpeg ffmpeg;

	private final String tag;

	private final SimpleDateFormat timeFormat;

	public FFmpegRepeatProcessor(Context context) {
		this.tag = "FFmpegLib";
		this.ffmpeg = FFmpeg.getInstance(context);
		// Formats millisecond offsets as ffmpeg times, and GMT keeps the local offset out. For
		// example, 83500 ms gives 00:01:23.500, and HH wraps at 24 hours.
		this.timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
		this.timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		this.loadFFmpeg();
	}

	@Override public void createRepeatedVideo(TempoTrack audio, String framesPath, ArrayList<Float> repeatList, String finalVideoPath, FFmpegListener fFmpegListener) {
		File input = this.createConcatFile(audio, framesPath, repeatList);
		// -r before -i gives each listed frame one step of display time, -safe 0 accepts absolute
		// paths in the list, and -shortest stops at the shorter input.
		String[] command = new String[]{"-r", String.valueOf(AdUnits.INSTANCE.getFrameRate()), "-f", "concat", "-safe", "0", "-i", input.getAbsolutePath(), "-i", audio.getFilePath(), "-preset", "ultrafast", "-tune", "zerolatency", "-tune", "fastdecode", "-pix_fmt", "yuv420p", "-shortest", finalVideoPath, "-y"};
		this.runCommand(command, fFmpegListener);
	}

	/**
	 * Rounds a millisecond position to the nearest frame index; for example, 110 ms at a 40 ms
	 * step gives 3.
	 */
	private final int toFrameIndex(int time, double step) {
		return (int)Math.round((double)time / step);
	}

	// Builds an ffmpeg concat list that plays frames forward and rewinds by the beat interval at each repeat point
	private final File createConcatFile(TempoTrack audio, String framesPath, ArrayList<Float> repeatList) {
		// framesPath must be an existing directory, since listFiles() returns null otherwise.
		// Frame i is framesList[i]: listFiles() gives no order, so the frames are sorted by the
		// number in their names (frame1.bmp, frame2.bmp, ...).
		File[] framesList = (new File(framesPath)).listFiles();
		Arrays.sort(framesList, Comparator.comparingInt(frame -> Integer.parseInt(frame.getName().replaceAll("\\D", ""))));
		ArrayList pathsList = new ArrayList();
		int totalPathsCount = framesList.length;
		// Milliseconds per frame; 25 frames per second gives 40.
		double stepMillis = (double)1000 / (double)AdUnits.INSTANCE.getFrameRate();
		double currentVideoPosition = 0.0D;
		double currentAudioPosition = 0.0D;
		Iterator repeatIterator = repeatList.iterator();

		while(repeatIterator.hasNext()) {
			float repeatPointMs = ((Number)repeatIterator.next()).floatValue();

			double newCurrentVideoPosition = currentVideoPosition;

			double newCurrentAudioPosition = currentAudioPosition;
			// Emits forward frames until the audio position passes the repeat point, and a frame
			// landing exactly on the point is included.
			while(Double.compare(repeatPointMs, newCurrentAudioPosition) >= 0) {
				File forwardFrame = this.getFrameAt(framesList, (int)newCurrentVideoPosition, stepMillis);
				// Out-of-range indices give null and are skipped, but both positions still
				// advance, so skipped steps count toward the next repeat point.
				if (forwardFrame != null) {
					pathsList.add(forwardFrame);
				}

				newCurrentVideoPosition += stepMillis;
				newCurrentAudioPosition += stepMillis;
			}

			// The rewind starts one frame before the last forward frame, and audio stays on the
			// last emitted position.
			currentVideoPosition = newCurrentVideoPosition - 2.0D * stepMillis;
			currentAudioPosition = newCurrentAudioPosition - stepMillis;

			Float beatInterval = audio.getBeatIntervalMs();

			double beatIntervalMs = beatInterval;
			// Rewinds across one beat interval. With a 40 ms step, a 120 ms beat and a repeat at
			// 100 ms, the frames run 0,1,2 then 1,0, and the steps at -1 and -2 find no frame.
			double rewindLimit = currentVideoPosition - beatIntervalMs;

			while(currentVideoPosition >= rewindLimit) {
				File backwardFrame = this.getFrameAt(framesList, (int)currentVideoPosition, stepMillis);
				if (backwardFrame != null) {
					pathsList.add(backwardFrame);
				}

				currentVideoPosition -= stepMillis;
				currentAudioPosition += stepMillis;
			}

			// Forward play resumes one step after the last rewind position, and audio at the next
			// list entry's time, so each later repeat point is met on time.
			currentVideoPosition += 2.0D * stepMillis;
			currentAudioPosition += stepMillis;
		}

		// After the last rewind, forward play runs on to the last frame; the end is counted in
		// milliseconds, as the position is.
		while(currentVideoPosition < (double)totalPathsCount * stepMillis) {
			File remainingFrame = this.getFrameAt(framesList, (int)currentVideoPosition, stepMillis);
			if (remainingFrame != null) {
				pathsList.add(remainingFrame);
			}

			currentVideoPosition += stepMillis;
		}

		BufferedWriter file = null;

		File concatFile;
		try {
			concatFile = File.createTempFile("input", ".txt");
			file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(concatFile)));
			Iterator pathsIterator = pathsList.iterator();

			while(pathsIterator.hasNext()) {
				File frame = (File)pathsIterator.next();
				File input = frame;
				file.write("file '" + input.getPath() + "'\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			// On a write failure the root directory is returned in place of the list file.
			concatFile = new File("/");
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException closeException) {
					closeException.printStackTrace();
				}
			}

		}

		return concatFile;
	}

	private final File getFrameAt(File[] framesList, int time, double stepMillis) {
		try {
			// Negative or too-large indices are caught here and reported as null.
			return framesList[toFrameIndex(time, stepMillis)];
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	@Override
	public void extractFrames(String videoPath, long duration, String framesOutputPath, FFmpegListener fFmpegListener) {
		// -t takes a length, so the duration is formatted directly as an offset from zero.
		String startSecs = this.timeFormat.format(new Date((long)0));
		String endSecs = this.timeFormat.format(new Date(duration));
		String[] command = new String[]{"-i", videoPath, "-ss", startSecs, "-t", endSecs, "-r", AdUnits.INSTANCE.getFrameRate() + "/1", framesOutputPath + "/frame%d.bmp"};
		this.runCommand(command, fFmpegListener);
	}

	@Override
	public void cutAudio(String audioPath, String cutAudioPath, int start, int end, FFmpegListener fFmpegListener) {
		String startSecs = this.timeFormat.format(new Date((long)start));
		// -t takes a length, so the end becomes end minus start; 2000 to 5000 ms gives -ss
		// 00:00:02.000 -t 00:00:03.000.
		String endSecs = this.timeFormat.format(new Date((long)end - (long)start));
		String[] command = new String[]{"-i", audioPath, "-ss", startSecs, "-t", endSecs, "-acodec", "copy", cutAudioPath, "-y"};
		this.runCommand(command, fFmpegListener);
	}

	@Override
	public void compressVideo(String videoPath, String outputPath, FFmpegListener fFmpegListener) {
		// keyint=1 makes every frame a keyframe, so a later stream-copy cut can begin on any
		// frame; audio is copied unchanged.
		String[] command = new String[]{"-i", videoPath, "-c:v", "libx264", "-preset", "superfast", "-x264opts", "keyint=1", "-acodec", "copy", "-f", "mp4", outputPath, "-y"};
		this.runCommand(command, fFmpegListener);
	}

	@Override
	public void cutVideo(String videoPath, String outputPath, int startTime, int endTime, FFmpegListener fFmpegListener) {
		// Putting -ss before -i seeks the input, and -c copy cuts without re-encoding, so the
		// start lands on a keyframe. The seek makes the output's times start at zero, so -to
		// takes the length, end minus start.
		String[] command = new String[]{"-ss", this.timeFormat.format(new Date((long)startTime)), "-i", videoPath, "-to", this.timeFormat.format(new Date((long)endTime - (long)startTime)), "-c", "copy", outputPath, "-y"};
		this.runCommand(command, fFmpegListener);
	}

	private final void loadFFmpeg() {
		try {
			// If the device is unsupported, the exception is only printed and construction
			// continues.
			this.ffmpeg.loadBinary(new FFmpegLoadHandler());
		} catch (FFmpegNotSupportedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The listener gets onSuccess or onFailure from ffmpeg; if another command is still running,
	 * it gets onFailure with the exception's message.
	 */
	private final void runCommand(String[] command, final FFmpegListener fFmpegListener) {
		try {
			this.ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
				@Override
				public void onSuccess(String s) {
					Log.i(tag, s);
					fFmpegListener.onSuccess();
				}

				@Override
				public void onProgress(String s) {
					Log.i(tag, s);
				}

				@Override
				public void onFailure(String s) {
					Log.e(tag, s);
					fFmpegListener.onFailure(s);
				}

				@Override
				public void onStart() {
					Log.i(tag, "onStart");
				}

				@Override
				public void onFinish() {
					Log.i(tag, "onFinish");
				}
			});
		} catch (FFmpegCommandAlreadyRunningException e) {
			e.printStackTrace();
			fFmpegListener.onFailure(e.getMessage());
		}
	}

	public interface FFmpegListener {
		void onSuccess();

		void onFailure(String message);
	}
}
