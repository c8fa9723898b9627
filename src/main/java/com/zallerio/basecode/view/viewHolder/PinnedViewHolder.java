package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.PinnedInterface;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.NewPinedContentModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.customView.DisableRecyclerView;

import java.util.ArrayList;

/**
 * Row of the pinned content ("PinnedContent" block, first in the feed): its title and its playable
 * assets side by side. A tap hands the asset to the fragment's setOnItemPinned, which plays it in
 * the floating player.
 */
public class PinnedViewHolder extends CardBlockViewHolder {

    public PinnedViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Builds the block header first, then gives the title the block's text colour. That colour
     * falls back to the pinned default when it is missing or unparsable. The same colour is passed
     * to the adapter, so the item titles match the block title.
     */
    public void populateCard(Activity activity, ArrayList<NewAssetModel> pinnedContentItemList, PinnedInterface callback, SetUpModel setUpModel, NewPinedContentModel newPinedContentModel, BlocksModel blocksModel, UtilityClass utilityClass, DisableRecyclerView mRecyclerView) {
        setUpBlockHeader(activity, blocksModel, setUpModel, utilityClass);
        // Pinned content has its own default colours, as the pinned label on top of the page.
        int textColor;
        try {
            // Color.parseColor throws on a string it cannot read and on null. Catching Exception
            // covers both cases.
            textColor = Color.parseColor(blocksModel.getTextColor());
        } catch (Exception e) {
            e.printStackTrace();
            textColor = ContextCompat.getColor(activity, R.color.pinnedContentTextColorDefault);
        }
        tvBlockTitle.setTextColor(textColor);
        // The row is one horizontally scrolling list, not a grid.
        setUpList(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false),
                new PinnedAdapter(activity, pinnedContentItemList, callback, setUpModel, utilityClass, textColor));
    }

    @Override
    protected int defaultBackgroundColor() {
        // Default background resource for the pinned block, used in place of the base class's one.
        return R.color.pinnedContentBackgroundDefault;
    }

    /**
     * Static, so it holds no reference to the outer holder; everything it uses is passed in.
     */
    private static class PinnedAdapter extends RecyclerView.Adapter<PinnedAdapter.PinnedItemHolder> {
        private Activity activity;
        private ArrayList<NewAssetModel> pinnedList;
        private PinnedInterface callback;
        private SetUpModel setUpModel;
        private UtilityClass utilityClass;
        private int textColor;

        PinnedAdapter(Activity activity, ArrayList<NewAssetModel> pinnedList, PinnedInterface callback, SetUpModel setUpModel, UtilityClass utilityClass, int textColor) {
            this.activity = activity;
            this.pinnedList = pinnedList;
            this.callback = callback;
            this.setUpModel = setUpModel;
            this.utilityClass = utilityClass;
            this.textColor = textColor;
        }

        @NonNull
        @Override
        public PinnedItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PinnedItemHolder holder = new PinnedItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pinned_content_item, parent, false));
            // The floating player covers the play area at the size the fragment's setOnItemPinned
            // works out: this width, 16:9, half the pinned bar and the flat theme's 98dp
            int width = UtilityClass.getDeviceWidthForPinnedContaint(activity);
            holder.rlPinnedThumb.getLayoutParams().width = width;
            // Integer division drops the fraction, and "+ 0.5f" then the int cast rounds the dp
            // value to the nearest pixel. For example, width 1080, a 150px bar and density 3 give
            // 607 + 75 + 294 = 976px.
            holder.rlPinnedThumb.getLayoutParams().height = width * 9 / 16
                    + activity.getResources().getDimensionPixelSize(R.dimen.pinnedBarHight) / 2
                    + (int) (98 * activity.getResources().getDisplayMetrics().density + 0.5f);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull PinnedItemHolder holder, int position) {
            NewAssetModel item = pinnedList.get(position);
            holder.tvPinnedTitle.setText(item.getTitle());
            holder.tvPinnedTitle.setTextColor(textColor);
            utilityClass.loadImageView(activity, item.getThumbnail(), holder.ivPinnedThumb, holder, setUpModel);
            // setOnItemPinned reads the asset from the play icon's tag, and hides the tapped
            // thumbnail while it plays.
            holder.ivPinnedPlay.setTag(item);
            // The floating player is lined up over the play area named by this tag.
            holder.rlPinnedThumb.setTag(R.string.videoClick, holder.rlPinnedThumb);
            // The position is read at tap time rather than captured at bind, so it still matches
            // after items above shift.
            holder.rlPinnedThumb.setOnClickListener(v -> callback.setOnItemPinned(holder.rlPinnedThumb, holder.getAdapterPosition(), holder.ivPinnedPlay));
        }

        @Override
        public int getItemCount() {
            // A null list shows no items instead of throwing.
            if (pinnedList != null) {
                return pinnedList.size();
            } else {
                return 0;
            }
        }

        static class PinnedItemHolder extends RecyclerView.ViewHolder {
            RelativeLayout rlPinnedThumb;
            ImageView ivPinnedThumb, ivPinnedPlay;
            TextView tvPinnedTitle;

            PinnedItemHolder(View itemView) {
                super(itemView);
                rlPinnedThumb = itemView.findViewById(R.id.rlPinnedThumb);
                ivPinnedThumb = itemView.findViewById(R.id.ivPinnedThumb);
                ivPinnedPlay = itemView.findViewById(R.id.ivPinnedPlay);
                tvPinnedTitle = itemView.findViewById(R.id.tvPinnedTitle);
            }
        }
    }
}
