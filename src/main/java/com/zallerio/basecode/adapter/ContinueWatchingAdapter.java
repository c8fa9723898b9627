/*
 * Binds each Result of the list to a thumbnail-and-title row, the title coloured by the block's
 * text colour. The list is only read. A tap turns that row's Result into a NewAssetModel fixed as
 * video and starts the phone or tablet MultimediaPlayerActivity for a result, carrying that model
 * and the setup model.
 */
package com.zallerio.basecode.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.Result;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.activities.MultimediaPlayerActivity;

import java.util.ArrayList;

/**
 * Horizontal list of the videos the signed-in user has started: thumbnail and title; a tap plays
 * the video's resource url in the multimedia player.
 */
public class ContinueWatchingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; positions index straight into it.
     */
    private ArrayList<Result> resultList;
    private BlocksModel blocksModel;
    private Activity activity;
    private SetUpModel setUpModel;
    private UtilityClass utilityClass;

    public ContinueWatchingAdapter(ArrayList<Result> resultList, BlocksModel blocksModel, Activity activity, SetUpModel setUpModel, UtilityClass utilityClass) {
        this.resultList = resultList;
        this.blocksModel = blocksModel;
        this.activity = activity;
        this.setUpModel = setUpModel;
        this.utilityClass = utilityClass;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.continue_watching_row, parent, false);
        return new ContinueWatchingHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only ContinueWatchingHolder.
        ContinueWatchingHolder continueHolder = (ContinueWatchingHolder) holder;
        Result result = resultList.get(position);
        continueHolder.tvTitle.setText(result.getTitle());
        try {
            // An unreadable block text colour makes Color.parseColor throw, and the title then
            // falls back to the app's dark text colour.
            continueHolder.tvTitle.setTextColor(Color.parseColor(blocksModel.getTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
            continueHolder.tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.applicationDarkTextColor));
        }
        // Thumbnail loading goes through UtilityClass with the setup model, the same helper path
        // the rest of the app uses.
        utilityClass.loadImageView(activity, result.getThumbnail(), continueHolder.thumbImage, setUpModel);

        // The listener captures this bind's Result, so a recycled row opens the video it now
        // shows; the model is built only on a tap, not on every bind.
        continueHolder.itemView.setOnClickListener(v -> {
            // Only the fields set below are filled, and the others keep NewAssetModel's defaults;
            // the asset type is fixed to video whatever the Result's type is.
            NewAssetModel assetModel = new NewAssetModel();
            assetModel.setUuid(result.getId());
            assetModel.setTitle(result.getTitle());
            assetModel.setUrl(result.getUrl());
            assetModel.setThumbnail(result.getThumbnail());
            assetModel.setType(result.getType());
            assetModel.setAssetType("video");
            // The resource url already carries the advertising id when the custom login is on.
            assetModel.setResourceUrl(result.getResourceUrl());
            Intent intent;
            // AppController.isTablet chooses between two player classes of the same name in
            // different packages, which is why the tablet one is written fully qualified.
            if (!AppController.isTablet(activity)) {
                intent = new Intent(activity, MultimediaPlayerActivity.class);
            } else {
                intent = new Intent(activity, com.zallerio.basecode.view.tabactivity.MultimediaPlayerActivity.class);
            }
            intent.putExtra("setUpModel", setUpModel);
            intent.putExtra("assestFeedList", assetModel);
            // The extra keys must match the ones the player reads; its result comes back to this
            // activity's onActivityResult under request code 557.
            activity.startActivityForResult(intent, 557);
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        if (resultList != null) {
            return resultList.size();
        } else {
            return 0;
        }
    }

    public static class ContinueWatchingHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public TextView tvTitle;

        public ContinueWatchingHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumbImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTitle.setTypeface(AppController.getInstance().latoRegular);
        }
    }
}
