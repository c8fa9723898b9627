/*
 * Fills one inflated row per RecommendedItem in the list it was given. The title is coloured from
 * the block, the thumbnail is loaded through UtilityClass with the setup model, and each tap sends
 * the setup model and item id to the listener. Rows are built in onCreateViewHolder and filled in
 * onBindViewHolder. The list is kept as passed, not copied, so later changes the caller makes to
 * it are read at the next bind.
 */
package com.zallerio.basecode.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.RecommendedClickListener;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.RecommendedItem;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.UtilityClass;

import java.util.ArrayList;

/**
 * Horizontal list of the assets recommended to the signed-in user: thumbnail and title; a tap
 * hands the asset id to the RecommendedClickListener, which opens it.
 */
public class RecommendedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by position at bind time; it may be null, which getItemCount treats as no rows.
     */
    private ArrayList<RecommendedItem> recommendedList;
    /**
     * Only its text colour string is used here, for the row title.
     */
    private BlocksModel blocksModel;
    private Activity activity;
    /**
     * Passed through to the image loader and handed back to the listener on each tap.
     */
    private SetUpModel setUpModel;
    private RecommendedClickListener recommendedClickListener;
    private UtilityClass utilityClass;

    public RecommendedAdapter(ArrayList<RecommendedItem> recommendedList, BlocksModel blocksModel, Activity activity, SetUpModel setUpModel, RecommendedClickListener recommendedClickListener, UtilityClass utilityClass) {
        this.recommendedList = recommendedList;
        this.blocksModel = blocksModel;
        this.activity = activity;
        this.setUpModel = setUpModel;
        this.recommendedClickListener = recommendedClickListener;
        this.utilityClass = utilityClass;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_row, parent, false);
        return new RecommendedHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only RecommendedHolder rows, whatever
        // the viewType.
        RecommendedHolder recommendedHolder = (RecommendedHolder) holder;
        RecommendedItem item = recommendedList.get(position);
        recommendedHolder.tvTitle.setText(item.getTitle());
        // Color.parseColor throws on a null or malformed string, and a null BlocksModel throws
        // here too. The catch then applies the bundled dark text colour so the row still draws.
        try {
            recommendedHolder.tvTitle.setTextColor(Color.parseColor(blocksModel.getTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
            recommendedHolder.tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.applicationDarkTextColor));
        }
        utilityClass.loadImageView(activity, item.getThumbnail(), recommendedHolder.thumbImage, setUpModel);
        // The lambda captures this bind's item, so a recycled row gets a fresh listener each time
        // and opens the item it now shows.
        recommendedHolder.itemView.setOnClickListener(v -> recommendedClickListener.recomendedClicked(setUpModel, item.getId()));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        if (recommendedList != null) {
            return recommendedList.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up the two child views once per inflated row, so binding does no view lookups.
     */
    public static class RecommendedHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public TextView tvTitle;

        public RecommendedHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumbImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            // Set once per holder rather than per bind, because the typeface never depends on the
            // item.
            tvTitle.setTypeface(AppController.getInstance().latoRegular);
        }
    }
}
