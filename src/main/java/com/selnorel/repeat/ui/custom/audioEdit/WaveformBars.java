/*
 * Averages audio samples in groups of 50 and shows each average as one bar view in the container.
 * setSamples replaces the stored samples and recomputes the bars. It then rebuilds the container's
 * children, one inflated item per bar, and each bar's average becomes its layout weight.
 */
package com.selnorel.repeat.ui.custom.audioEdit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnorel.repeat.binding.ItemWaveformDataBinding;

import java.util.ArrayList;
import java.util.List;

public final class WaveformBars {


    private final Context context;
    /**
     * The number of samples in each bar, and the divisor for every full group.
     */
    private final int barSize = 50;
    private final ViewGroup container;

    private final ArrayList<Float> samples = new ArrayList<>();
    private final ArrayList<Float> bars = new ArrayList<>();

    public WaveformBars(Context context, ViewGroup root) {
        container = root;
        this.context = context;

    }

    public final List<Float> getBars() {
        return bars;
    }

    public final void setSamples(List<Float> newSamples) {
        samples.clear();
        // Samples, bars and their views from earlier calls are all replaced.
        bars.clear();
        container.removeAllViews();
        samples.addAll(newSamples);

        float sum = 0F;

        int listSize = samples.size();

        for (int i = 0; i < listSize; i++) {
            // A bar is closed at each multiple of 50 after index 0, so the sum then holds exactly
            // 50 samples; the last group is handled after the loop.
            if ((i % barSize == 0) && i != 0) {
                bars.add(sum / barSize);
                sum = 0f;
            }
            sum += samples.get(i);
        }

        // A tail whose sum is exactly zero adds no bar, and empty input gives no bars at all.
        if (sum != 0f) {
            // 120 samples give bars at i = 50 and 100, then the tail (samples 100..119)
            // averaged over 120 % 50 = 20.
            int remainder = samples.size() % barSize;
            // When the count is a multiple of 50 the last group is full, so it is divided by 50
            // rather than by 0.
            if (remainder == 0) {
                remainder = barSize;
            }
            bars.add(sum / remainder);
        }

        for (int i = 0; i < bars.size(); i++) {
            ItemWaveformDataBinding barBinding =
                    ItemWaveformDataBinding.inflate(LayoutInflater.from(context), container, false);

            // The height is 0 and the weight is the average, so the weight alone sets the bar's
            // size in its parent layout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            params.weight = bars.get(i);
            barBinding.vBar.setLayoutParams(params);


            container.addView(barBinding.getRoot());
        }

    }

    public final int getBarSize() {
        return barSize;
    }
}
