/*
 * Checks that WaveformBars cuts a sample list into groups of fifty and averages each group, a
 * shorter tail group included. Each average also becomes the layout weight of one bar view added
 * to the given container. A second setSamples call must replace the bars and views instead of
 * adding to them.
 */
package com.selnorel.repeat.ui.custom.audioEdit;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.LinearLayout;

import com.selnorel.repeat.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaveformBarsTest {

    @Test
    public void barsAverageGroupsOfFiftySamplesAndTheTail() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout container = new LinearLayout(context);
        // The container passed in is where WaveformBars adds one child view per bar.
        WaveformBars waveform = new WaveformBars(context, container);
        waveform.setSamples(ramp(120)); // samples 0, 1, ..., 119
        // 0..49, 50..99 (each boundary sample in its own group), tail 100..119 over its 20 samples
        assertEquals(List.of(24.5f, 74.5f, 109.5f), waveform.getBars());
        assertEquals(3, container.getChildCount());
        LinearLayout.LayoutParams bar = (LinearLayout.LayoutParams)
                container.getChildAt(1).findViewById(R.id.vBar).getLayoutParams();
        assertEquals(74.5f, bar.weight, 0f);

        WaveformBars whole = new WaveformBars(context, new LinearLayout(context));
        whole.setSamples(ramp(100)); // no tail: the last full group is still a bar
        assertEquals(List.of(24.5f, 74.5f), whole.getBars());
    }

    @Test
    public void newSamplesReplaceTheBars() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout container = new LinearLayout(context);
        WaveformBars waveform = new WaveformBars(context, container);
        waveform.setSamples(ramp(120));
        // Shrinking from 120 to 100 samples must drop the child count from 3 to 2, so the old
        // views are removed.
        waveform.setSamples(ramp(100));
        assertEquals(List.of(24.5f, 74.5f), waveform.getBars());
        assertEquals(2, container.getChildCount());
    }

    /**
     * The value at each index equals the index, so any group a..b averages (a + b) / 2; for
     * example, 100..119 gives 109.5.
     */
    private static List<Float> ramp(int size) {
        List<Float> samples = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            samples.add((float) i);
        }
        return samples;
    }
}
