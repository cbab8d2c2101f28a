/*
 * Gives every row the same fixed insets, in pixels, whatever its position or the list state.
 */
package common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a horizontal and a vertical space around each list row.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public SpacingItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The vertical space is split in half per side, so neighbouring rows end up the full value
        // apart: 16 gives 8 + 8, while an odd value loses one, so 5 gives 2 + 2.
        outRect.set(horizontal, vertical / 2, horizontal, vertical / 2);
    }
}
