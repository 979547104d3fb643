/*
 * Checks TempoTrack's beat grid: beats start at the offset and repeat every 60000 / bpm ms.
 * ceilToBeat rounds up onto that grid and snapToBeat to the nearest beat. A track with no tempo
 * has no interval, and both roundings throw.
 */
package com.selnorel.repeat.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class TempoTrackTest {

    @Test
    public void beatsFollowTheTempoFromTheOffset() {
        TempoTrack track = new TempoTrack();
        track.setBpm(120f);
        track.setOffsetMs(100);
        // 60000 / 120 bpm = 500 ms, so beats fall at 100, 600, 1100, 1600 and so on.
        assertEquals(500f, track.getBeatIntervalMs(), 0f);
        assertEquals(1600f, track.ceilToBeat(1130), 0f); // next beat at or after
        assertEquals(1100f, track.ceilToBeat(1100), 0f); // a beat stays
        assertEquals(1100f, track.snapToBeat(1130), 0f); // nearest beat
        // 1350 is exactly halfway between 1100 and 1600, and the tie goes to the later beat.
        assertEquals(1600f, track.snapToBeat(1350), 0f); // halves round up
        // 0 lies 100 ms from the first beat and further from any other, so it snaps to the offset
        // itself.
        assertEquals(100f, track.snapToBeat(0), 0f);
    }

    @Test
    public void withoutTempoThereAreNoBeats() {
        TempoTrack track = new TempoTrack();
        assertNull(track.getBeatIntervalMs());
        assertThrows(NullPointerException.class, () -> track.ceilToBeat(1000));
        assertThrows(NullPointerException.class, () -> track.snapToBeat(1000));
    }
}
