/*
 * Sets each cell's offsets from its column, its position modulo the span count, so that every
 * column loses the same width. With edges on, a cell's left and right offsets add up to spacing
 * plus spacing divided by span; with edges off, they add up to spacing minus that share.
 */
package com.velnenix.phone.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/// Equal gaps between the cells of a grid, and at its edges when asked
public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private final int miSpanCount;
    private final int miSpacing;
    private final boolean mbIncludeEdge;

    public SpacingItemDecoration(int iSpanCount, int iSpacingPx, boolean bIncludeEdge)
    {
        miSpanCount = iSpanCount;
        miSpacing = iSpacingPx;
        mbIncludeEdge = bIncludeEdge;
    }

    @Override
    public void getItemOffsets(Rect rOutRect, View rView, RecyclerView rParent, RecyclerView.State rState)
    {
        int iPosition = rParent.getChildAdapterPosition(rView);
        int iColumn = iPosition % miSpanCount;
        if (mbIncludeEdge)
        {
            // For example, spacing 12 and span 3 give left/right offsets of 12/4, 8/8 and 4/12.
            // That leaves 12 px at both outer edges and 4 + 8 = 12 between cells.
            rOutRect.left = miSpacing - iColumn * miSpacing / miSpanCount;
            rOutRect.right = (iColumn + 1) * miSpacing / miSpanCount;
            // Only the first row gets a top gap, and every row gets a bottom gap, so rows are one
            // spacing apart and one spacing from both ends.
            if (iPosition < miSpanCount) rOutRect.top = miSpacing;
            rOutRect.bottom = miSpacing;
        }
        else
        {
            // For example, spacing 12 and span 3 give 0/8, 4/4 and 8/0. The outer edges get
            // nothing and neighbouring cells get 8 + 4 = 12.
            rOutRect.left = iColumn * miSpacing / miSpanCount;
            rOutRect.right = miSpacing - (iColumn + 1) * miSpacing / miSpanCount;
            // Every row except the first gets a top gap.
            if (iPosition >= miSpanCount) rOutRect.top = miSpacing;
        }
    }
}
