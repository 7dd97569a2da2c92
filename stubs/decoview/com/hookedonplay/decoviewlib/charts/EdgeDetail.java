// Stands in for EdgeDetail of the DecoView chart library (com.hookedonplay:decoviewlib), which no
// registry serves; only the members the app calls.
package com.hookedonplay.decoviewlib.charts;

/**
 * A line drawn along the outer or inner edge of a series, its width a ratio of the series' line
 * width.
 */
public class EdgeDetail {

    public enum EdgeType {
        EDGE_OUTER,
        EDGE_INNER
    }

    private final EdgeType edgeType;
    private final int color;
    private final float ratio;

    public EdgeDetail(EdgeType edgeType, int color, float ratio) {
        this.edgeType = edgeType;
        this.color = color;
        this.ratio = ratio;
    }

    public EdgeType getEdgeType() {
        return edgeType;
    }

    public int getColor() {
        return color;
    }

    public float getRatio() {
        return ratio;
    }
}
