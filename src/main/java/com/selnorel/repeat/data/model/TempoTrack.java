/*
 * Describes an audio track by its display text, file path, tempo and repeat points, and maps
 * millisecond times onto its beat grid. Beats fall at offsetMs plus whole multiples of 60000 /
 * bpm. ceilToBeat moves a time to the next beat at or after it and snapToBeat moves it to the
 * nearest beat, and both need bpm set first. Sorting compares titles only.
 */
package com.selnorel.repeat.data.model;

import java.util.ArrayList;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TempoTrack implements Comparable<TempoTrack> {
    private Float bpm;
    private String filePath;
    private String label;
    private String name;
    private Integer position;
    /**
     * Starts empty rather than null, and the setter rejects null, so callers can iterate it
     * without a null check.
     */
    private ArrayList<Float> repeatPoints = new ArrayList<>();
    private String subtitle;
    private String title;
    private Integer trackIndex;
    /**
     * Primitive, so it defaults to 0 and the grid starts at time zero until setOffsetMs is called.
     */
    private float offsetMs;

    @Override
    public int compareTo(TempoTrack other) {
        return this.compareByTitle(other);
    }

    public final int compareByTitle(TempoTrack other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        // compareValues orders a null title before any non-null one and otherwise uses String
        // order, so untitled tracks sort first.
        return ComparisonsKt.compareValues(this.title, other.title);
    }

    public final Float getBeatIntervalMs() {
        Float bpm = this.bpm;
        if (bpm == null) {
            return null;
        }
        // Example: bpm 120 gives 60000 / 120 = 500 ms per beat. A bpm of 0 gives Infinity under
        // float division instead of an exception.
        return Float.valueOf(60000.0f / bpm.floatValue());
    }

    /**
     * Throws NullPointerException when bpm is null. Example: bpm 120, offset 100 and gridMs 1130
     * give relative 1030; 1030 / 500 = 2.06, which ceils to 3, so the result is 3 × 500 + 100 =
     * 1600, the first beat at or after gridMs.
     */
    public final float ceilToBeat(long gridMs) {
        // gridMs becomes a float here, which holds whole milliseconds exactly only up to 2^24,
        // about 4.6 hours.
        float relative = gridMs - this.offsetMs;
        Float beatIntervalMs = this.getBeatIntervalMs();
        if (beatIntervalMs == null) {
            Intrinsics.throwNpe();
        }
        double ceil = Math.ceil((double) (relative / beatIntervalMs));
        return (float) (ceil * beatIntervalMs.floatValue() + this.offsetMs);
    }

    public final Float snapToBeat(long gridMs) {
        float relative = gridMs - this.offsetMs;
        Float beatIntervalMs = this.getBeatIntervalMs();
        if (beatIntervalMs == null) {
            Intrinsics.throwNpe();
        }
        // Math.round rounds halves up. With bpm 120, offset 100 and gridMs 1130, 1030 / 500 = 2.06
        // rounds to 2, giving 1100; a relative time of 1250 (2.5 steps) rounds to 3.
        float steps = (float) Math.round(relative / beatIntervalMs.floatValue());
        return Float.valueOf(steps * beatIntervalMs.floatValue() + this.offsetMs);
    }

    public final void setOffsetMs(float offsetMs) {
        this.offsetMs = offsetMs;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final Integer getTrackIndex() {
        return this.trackIndex;
    }

    public final void setTrackIndex(Integer trackIndex) {
        this.trackIndex = trackIndex;
    }

    public final void setBpm(Float bpm) {
        this.bpm = bpm;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final ArrayList<Float> getRepeatPoints() {
        // Returns the stored list itself, so changes made through it alter this track.
        return this.repeatPoints;
    }

    public final void setRepeatPoints(ArrayList<Float> repeatPoints) {
        Intrinsics.checkParameterIsNotNull(repeatPoints, "<set-?>");
        this.repeatPoints = repeatPoints;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getPosition() {
        return this.position;
    }

    public final void setPosition(Integer position) {
        this.position = position;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
