// Stands in for DecoView of the DecoView chart library (com.hookedonplay:decoviewlib), which no
// registry serves; only the members the app calls.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.EdgeDetail;
import com.hookedonplay.decoviewlib.charts.SeriesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart: each added series is drawn in the order added as an arc clockwise from the top,
 * over the part of a full circle its value fills in its range.
 */
public class DecoView extends View {

    private final List<SeriesItem> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Returns nothing in this stub; the library's addSeries returns the index of the added series.
     */
    public void addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float outerRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (SeriesItem item : series) {
            if (!item.isVisible()) continue;
            float lineWidth = item.getLineWidth() * density;
            float radius = outerRadius - lineWidth / 2;
            float sweep = 360f * item.getFraction();
            paint.setStrokeCap(item.isCapRounded() ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            drawArc(canvas, centerX, centerY, radius, lineWidth, item.getColor(), sweep);
            paint.setStrokeCap(Paint.Cap.BUTT);
            for (EdgeDetail edge : item.getEdgeDetails()) {
                float edgeWidth = lineWidth * edge.getRatio();
                float shift = (lineWidth - edgeWidth) / 2;
                drawArc(canvas, centerX, centerY,
                        edge.getEdgeType() == EdgeDetail.EdgeType.EDGE_OUTER ? radius + shift : radius - shift,
                        edgeWidth, edge.getColor(), sweep);
            }
        }
    }

    private void drawArc(Canvas canvas, float centerX, float centerY, float radius, float width, int color, float sweep) {
        paint.setStrokeWidth(width);
        paint.setColor(color);
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(oval, -90f, sweep, false, paint);
    }
}
