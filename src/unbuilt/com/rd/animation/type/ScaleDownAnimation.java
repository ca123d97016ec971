/*
 * Builds the integer animator values for a shrinking scale effect by overriding the parent's
 * holder factory. The values run from the inherited f to f multiplied by g, or the other way round
 * when reversed.
 */
package com.rd.animation.type;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;

import androidx.annotation.NonNull;

import com.rd.animation.controller.ValueController;

public class ScaleDownAnimation extends ScaleAnimation {

    public ScaleDownAnimation(@NonNull ValueController.UpdateListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    protected PropertyValuesHolder d(boolean reverse) {
        int fromProgress;
        int toProgress;

        String key;
        // Reverse swaps the endpoints and uses its own key: with f = 10 and g = 0.5, forward gives
        // 10 → 5 and reverse gives 5 → 10. The product is cast to int, so any fraction is dropped.
        if (reverse) {
            toProgress = f;
            fromProgress = (int) (toProgress * g);
            key = "ANIMATION_SCALE_REVERSE";
        } else {
            fromProgress = f;
            toProgress = (int) (fromProgress * g);
            key = "ANIMATION_SCALE";
        }

        PropertyValuesHolder holder = PropertyValuesHolder.ofInt(key, fromProgress, toProgress);
        holder.setEvaluator(new IntEvaluator());

        return holder;
    }
}
