package com.zallerio.basecode;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Lays a feed's RecyclerView out tall enough that every row is created and bound, as scrolling through it does. */
public final class FeedRows {
    private FeedRows() {
    }

    /** How many rows of the feed are of holderType. */
    public static long count(RecyclerView recyclerView, Class<? extends RecyclerView.ViewHolder> holderType) {
        // Null holders are never instances, so rows not laid out are not counted.
        return layOutAll(recyclerView).stream().filter(holderType::isInstance).count();
    }

    /** The holder of every adapter position, in order. */
    public static List<RecyclerView.ViewHolder> layOutAll(RecyclerView recyclerView) {
        // Idled first so pending adapter updates reach the list.
        shadowOf(Looper.getMainLooper()).idle();
        // At least 480 wide, as a list not yet measured reports width 0.
        int width = Math.max(recyclerView.getWidth(), 480);
        // Tall enough that every row is laid out and bound at once. Rows beyond this height would
        // come back null.
        int height = 400_000;
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, width, height);
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        // findViewHolderForAdapterPosition gives null for a position that was not laid out.
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            holders.add(recyclerView.findViewHolderForAdapterPosition(i));
        }
        return holders;
    }

    /** The row of the nested list of the first feed row of holderType whose title is title, in the feed of page. */
    public static View assetRow(Fragment page, Class<? extends RecyclerView.ViewHolder> holderType, String title) {
        RecyclerView feed = page.getView().findViewById(R.id.recycler_view);
        for (RecyclerView.ViewHolder block : layOutAll(feed)) {
            if (holderType.isInstance(block)) {
                // The block's nested list shares the id R.id.recycler_view with the feed.
                for (RecyclerView.ViewHolder row : layOutAll(block.itemView.findViewById(R.id.recycler_view))) {
                    TextView tvTitle = row.itemView.findViewById(R.id.tv_headline_title);
                    // contentEquals compares with the shown CharSequence, styled or not.
                    if (tvTitle != null && title.contentEquals(tvTitle.getText())) {
                        return row.itemView;
                    }
                }
            }
        }
        throw new AssertionError("no row " + title);
    }
}
