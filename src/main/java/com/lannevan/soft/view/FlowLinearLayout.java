/*
 * Places children left to right in rows and starts a new row when the next child would pass the
 * right edge, with an 8 dp gap between children and between rows. onMeasure and onLayout run the
 * same wrapping walk over the visible children, so their wrapping rules must stay identical.
 * onMeasure sizes each child with measureChildWithMargins, and onLayout places children using
 * those measured sizes. Margins count as part of each child's slot.
 */
package com.lannevan.soft.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排列，一行放不下时换行。
 */
public class FlowLinearLayout extends ViewGroup {
    /**
     * 8 dp in pixels, e.g. 24 at density 3.
     */
    private final int spacing;

    public FlowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child fits on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and add no gap.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Measures against the parent spec minus padding and margins, with no width used yet,
            // so a child may be as wide as a whole row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int cw = childWidth(child), ch = childHeight(child);
            // Wraps only when the row already holds a child, so a child wider than the row gets a
            // row of its own; e.g. maxWidth 300, spacing 8 and three 120 px children: the second
            // starts at 128 and fits, and the third would end at 376 and wraps.
            if (x > 0 && x + cw > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += cw + spacing;
            // x carries a trailing gap after each child, which is subtracted here so the widest
            // row counts no gap at its end.
            usedWidth = Math.max(usedWidth, x - spacing);
            lineHeight = Math.max(lineHeight, ch);
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Height is the top of the last row plus its tallest child, with no gap after it; with no
        // visible children it is just the padding.
        int height = resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The wrap width here comes from the final bounds; if these differ from the measured
        // width, rows may wrap differently from how the height was computed.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = childWidth(child), ch = childHeight(child);
            if (x > 0 && x + cw > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Margins offset the child inside its slot, whose width cw already includes both side
            // margins.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            // Children keep their measured size, and rows are top-aligned, so shorter children sit
            // at the top of their row.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw + spacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    private static int childWidth(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int childHeight(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only MarginLayoutParams pass, because childWidth, childHeight and onLayout cast to them;
        // other params are converted by generateLayoutParams(p).
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads the layout_margin attributes from XML.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copies only the width and height from plain LayoutParams; the margins start at 0.
        return new MarginLayoutParams(p);
    }
}
