// Stands in for SeriesItem of the DecoView chart library (com.hookedonplay:decoviewlib), which no
// registry serves; only the members the app calls.
package com.hookedonplay.decoviewlib.charts;

import java.util.ArrayList;
import java.util.List;

/**
 * One arc of a DecoView: its colour, its range with the current value, its line width (dp) and
 * the lines along its edges.
 */
public class SeriesItem {

    private static final float DEFAULT_LINE_WIDTH = 24f;

    private final int color;
    private final float minValue;
    private final float maxValue;
    private final float value;
    private final boolean visible;
    private final boolean capRounded;
    private final List<EdgeDetail> edgeDetails;

    private SeriesItem(Builder builder) {
        color = builder.color;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        value = builder.value;
        visible = builder.visible;
        capRounded = builder.capRounded;
        edgeDetails = builder.edgeDetails;
    }

    public int getColor() {
        return color;
    }

    /**
     * Part of the range the value fills, kept within 0 and 1.
     */
    public float getFraction() {
        float fraction = (value - minValue) / (maxValue - minValue);
        return Math.max(0f, Math.min(1f, fraction));
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isCapRounded() {
        return capRounded;
    }

    public float getLineWidth() {
        return DEFAULT_LINE_WIDTH;
    }

    public List<EdgeDetail> getEdgeDetails() {
        return edgeDetails;
    }

    public static class Builder {
        private final int color;
        private float minValue;
        private float maxValue = 100f;
        private float value;
        /**
         * Hidden unless set in this stub, so onDraw skips the series; the library shows a series
         * by default.
         */
        private boolean visible;
        private boolean capRounded = true;
        private final List<EdgeDetail> edgeDetails = new ArrayList<>();

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.value = initialValue;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setCapRounded(boolean capRounded) {
            this.capRounded = capRounded;
            return this;
        }

        public Builder addEdgeDetail(EdgeDetail edgeDetail) {
            edgeDetails.add(edgeDetail);
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
