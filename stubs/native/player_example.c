/*
 * Stand-in for the Superpowered SDK's native library "PlayerExample" (libPlayerExample.so), written
 * for this app's build; it is not Superpowered. It provides the one JNI method the app calls:
 *
 *   float[] com.selnorel.repeat.data.local.repeat.audio.Superpowered.getInfo(String path)
 *     -> [bpm, beat-grid start in ms, waveform...]
 *
 * The file is decoded by running the host's ffmpeg (the Java system property "ffmpeg.binary",
 * default "ffmpeg") to mono 16-bit PCM at RATE Hz through popen. It is cut into windows of
 * RATE / 150 samples, so there are 150 windows per second of audio (the unit AudioEditView's
 * pixelScale counts), the last partial window included.
 *   - waveform: the PEAK absolute sample of each window divided by 32768, so 0..1 of full scale.
 *   - bpm: onset curve = positive rise of log(1 + 100 * RMS) from one window to the next;
 *     mean removed and smoothed over 5 windows, its autocorrelation is searched over the lags of
 *     60..200 bpm, each lag weighted by a wide log-normal preference around 120 bpm (this
 *     settles the 60-vs-120 kind of octave doubt); if the half lag is (within 10%) as strong,
 *     the faster tempo wins (a 180 bpm click is 180, not 90); the lag is refined by a parabola
 *     through its neighbours. Audio with no onsets at all (silence, or shorter than one 200 bpm
 *     beat) gets the preference's centre, 120.
 *   - beat-grid start: the phase (within one beat period) whose beats gather most onset
 *     strength; the first beat of that grid that lands on a strong onset (>= 30% of the
 *     strongest), moved to the strongest window within 2 windows of it, in ms.
 * A file ffmpeg cannot decode (or no ffmpeg) throws java.lang.IllegalArgumentException.
 */
#define _POSIX_C_SOURCE 200809L /* popen, pclose, strdup */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define RATE 22050
#define WINDOWS_PER_SECOND 150
#define WIN (RATE / WINDOWS_PER_SECOND) /* 147 samples */
#define MIN_BPM 60.0
#define MAX_BPM 200.0
#define PREFERRED_BPM 120.0

/* Growable float array. */
typedef struct { float *v; size_t n, cap; } floats;

static int push(floats *a, float x) {
    if (a->n == a->cap) {
        size_t cap = a->cap ? a->cap * 2 : 4096;
        float *v = realloc(a->v, cap * sizeof(float));
        if (!v) return 0;
        a->v = v;
        a->cap = cap;
    }
    a->v[a->n++] = x;
    return 1;
}

/* Appends s to out in single quotes, each ' written as '\''; returns the new end. */
static char *quote(char *out, const char *s) {
    *out++ = '\'';
    for (; *s; s++) {
        if (*s == '\'') { memcpy(out, "'\\''", 4); out += 4; }
        else *out++ = *s;
    }
    *out++ = '\'';
    *out = 0;
    return out;
}

/* System.getProperty("ffmpeg.binary", "ffmpeg") as a malloc'd C string. */
static char *ffmpeg_binary(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
        "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring)(*env)->CallStaticObjectMethod(env, system, get,
        (*env)->NewStringUTF(env, "ffmpeg.binary"), (*env)->NewStringUTF(env, "ffmpeg"));
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return copy;
}

/*
 * Decodes path; fills peak (waveform) and envelope (log RMS) with one value per window.
 * Returns 0 when ffmpeg fails or yields no samples.
 */
static int decode(const char *binary, const char *path, floats *peak, floats *envelope) {
    char *cmd = malloc(4 * (strlen(binary) + strlen(path)) + 128);
    char *end = quote(cmd, binary);
    end += sprintf(end, " -v quiet -nostdin -i ");
    end = quote(end, path);
    sprintf(end, " -f s16le -ac 1 -ar %d - </dev/null", RATE);
    FILE *pipe = popen(cmd, "r");
    free(cmd);
    if (!pipe) return 0;

    short buf[WIN];
    size_t got;
    while ((got = fread(buf, sizeof(short), WIN, pipe)) > 0) {
        double max = 0, sum = 0;
        for (size_t i = 0; i < got; i++) {
            double s = buf[i] / 32768.0;
            if (fabs(s) > max) max = fabs(s);
            sum += s * s;
        }
        if (!push(peak, (float)max) || !push(envelope, (float)log1p(100.0 * sqrt(sum / got)))) break;
    }
    int status = pclose(pipe);
    return status == 0 && peak->n > 0;
}

/* Mean-removed autocorrelation of x at lag, divided by the number of terms. */
static double autocorrelation(const float *x, size_t n, size_t lag) {
    if (lag >= n) return 0;
    double sum = 0;
    for (size_t i = 0; i + lag < n; i++) sum += x[i] * x[i + lag];
    return sum / (double)(n - lag);
}

/* Refines an autocorrelation peak at lag to a fractional lag by a parabola through neighbours. */
static double refine(const float *x, size_t n, size_t lag) {
    double y0 = autocorrelation(x, n, lag - 1), y1 = autocorrelation(x, n, lag),
           y2 = autocorrelation(x, n, lag + 1), denominator = y0 - 2 * y1 + y2;
    if (denominator < 0) {
        double shift = 0.5 * (y0 - y2) / denominator;
        if (shift > -1 && shift < 1) return lag + shift;
    }
    return lag;
}

/* Beat period in windows (fractional), from the mean-removed onset curve. */
static double beat_period(const float *onset, size_t n) {
    const double fps = WINDOWS_PER_SECOND, shortest = 60.0 * fps / MAX_BPM, longest = 60.0 * fps / MIN_BPM;
    double best_score = 0;
    size_t best = 0;
    for (size_t lag = (size_t)floor(shortest); lag <= (size_t)ceil(longest); lag++) {
        double octaves = log2((60.0 * fps / lag) / PREFERRED_BPM);
        double score = autocorrelation(onset, n, lag) * exp(-0.5 * octaves * octaves);
        if (score > best_score) { best_score = score; best = lag; }
    }
    if (best == 0) return 60.0 * fps / PREFERRED_BPM;
    /* Onsets as regular at half the lag as at the lag itself: the faster tempo explains them all. */
    size_t half = best / 2;
    if (half >= (size_t)floor(shortest)) {
        size_t at = half;
        for (size_t lag = half; lag <= half + 1; lag++)
            if (autocorrelation(onset, n, lag) > autocorrelation(onset, n, at)) at = lag;
        if (autocorrelation(onset, n, at) >= 0.9 * autocorrelation(onset, n, best)) best = at;
    }
    double period = refine(onset, n, best);
    return period < shortest ? shortest : period > longest ? longest : period;
}

/* Window index of the first strong onset on the best-fitting grid of the given period. */
static size_t beat_start(const float *onset, size_t n, double period) {
    double strongest = 0, best_sum = -1;
    size_t phase = 0;
    for (size_t i = 0; i < n; i++) if (onset[i] > strongest) strongest = onset[i];
    for (size_t p = 0; p < (size_t)ceil(period) && p < n; p++) {
        double sum = 0;
        for (double t = p; lround(t) < (long)n; t += period) {
            size_t c = (size_t)lround(t);
            float near = onset[c];
            if (c > 0 && onset[c - 1] > near) near = onset[c - 1];
            if (c + 1 < n && onset[c + 1] > near) near = onset[c + 1];
            sum += near;
        }
        if (sum > best_sum) { best_sum = sum; phase = p; }
    }
    double first = phase;
    while (first - period > -2.5) first -= period; /* earliest beat of the grid, even before 0 */
    for (double t = first; lround(t) < (long)n; t += period) {
        long centre = lround(t);
        size_t from = centre >= 2 ? (size_t)(centre - 2) : 0, at = from;
        for (size_t i = from; (long)i <= centre + 2 && i < n; i++) if (onset[i] > onset[at]) at = i;
        if (strongest > 0 && onset[at] >= 0.3 * strongest) return at;
    }
    return phase;
}

JNIEXPORT jfloatArray JNICALL
Java_com_selnorel_repeat_data_local_repeat_audio_Superpowered_getInfo(JNIEnv *env, jobject self, jstring jpath) {
    (void)self;
    if (jpath == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), "path is null");
        return NULL;
    }
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    char *binary = ffmpeg_binary(env);
    floats peak = {0}, envelope = {0};
    int ok = decode(binary, path, &peak, &envelope);
    free(binary);
    if (!ok) {
        char message[4200];
        snprintf(message, sizeof message, "ffmpeg could not decode audio (or found none) in: %s", path);
        (*env)->ReleaseStringUTFChars(env, jpath, path);
        free(peak.v);
        free(envelope.v);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), message);
        return NULL;
    }
    (*env)->ReleaseStringUTFChars(env, jpath, path);

    /* Onset curve: the rise of the envelope (window 0 rises from silence). */
    size_t n = envelope.n;
    float *onset = malloc(n * sizeof(float));
    double mean = 0;
    for (size_t i = 0; i < n; i++) {
        double rise = envelope.v[i] - (i ? envelope.v[i - 1] : 0);
        onset[i] = rise > 0 ? (float)rise : 0;
        mean += onset[i];
    }
    mean /= n;
    /* Mean removed and smoothed by a 5-window triangle, so a beat that falls between two
       windows still gives one clear autocorrelation peak. */
    float *centred = malloc(n * sizeof(float));
    for (size_t i = 0; i < n; i++) {
        double sum = 0;
        for (long j = (long)i - 2; j <= (long)i + 2; j++)
            if (j >= 0 && j < (long)n) sum += (3 - labs(j - (long)i)) * (onset[j] - mean);
        centred[i] = (float)(sum / 9);
    }

    double period = beat_period(centred, n);
    size_t start = beat_start(onset, n, period);

    jfloatArray result = (*env)->NewFloatArray(env, (jsize)(n + 2));
    if (result != NULL) {
        float head[2] = { (float)(60.0 * WINDOWS_PER_SECOND / period),
                          (float)(start * 1000.0 / WINDOWS_PER_SECOND) };
        (*env)->SetFloatArrayRegion(env, result, 0, 2, head);
        (*env)->SetFloatArrayRegion(env, result, 2, (jsize)n, peak.v);
    }
    free(onset);
    free(centred);
    free(peak.v);
    free(envelope.v);
    return result;
}
