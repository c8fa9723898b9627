/*
 * Shows the names from the zoneTabNames string array as tabs and tracks one selected index. The
 * selected tab gets the bold typeface and a visible indicator in the header colour. The others get
 * regular text and a hidden indicator. A tap moves the index, redraws the old and new tabs, then
 * reports the position to TabViewClickListener.
 */
package com.zallerio.basecode.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.TabViewClickListener;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.UtilityClass;

/**
 * Tab strip of the "flex-now-app-zones" skin: one tab per feed zone. A tap marks the tab and
 * hands its position to the fragment, which shows that zone.
 */
public class TabViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private SetUpModel setUpModel;
    private TabViewClickListener tabViewClickListener;
    /**
     * Read once in the constructor; its length is the item count and positions index it directly.
     */
    private String[] tabNames;
    // The fragment starts on the first zone.
    private int selectedPosition = 0;

    public TabViewAdapter(Activity activity, SetUpModel setUpModel, TabViewClickListener tabViewClickListener, UtilityClass utilityClass) {
        this.activity = activity;
        this.setUpModel = setUpModel;
        this.tabViewClickListener = tabViewClickListener;
        // Resources are read here, so the Activity must be usable at construction, not only at
        // bind time.
        this.tabNames = activity.getResources().getStringArray(R.array.zoneTabNames);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_view_row, parent, false);
        return new TabHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TabHolder tabHolder = (TabHolder) holder;
        tabHolder.tvTabName.setText(tabNames[position]);
        int selectedColor;
        try {
            // A null or unparseable header colour throws and falls back to the bundled
            // tabSelectedColor; a value such as #FF0000 makes the indicator red.
            selectedColor = Color.parseColor(setUpModel.getHeaderColor());
        } catch (Exception e) {
            e.printStackTrace();
            selectedColor = ContextCompat.getColor(activity, R.color.tabSelectedColor);
        }
        // Both branches set typeface and visibility, because a recycled holder may still carry the
        // other tab's state.
        if (position == selectedPosition) {
            tabHolder.tvTabName.setTypeface(AppController.getInstance().latoBold);
            tabHolder.tabIndicator.setBackgroundColor(selectedColor);
            tabHolder.tabIndicator.setVisibility(View.VISIBLE);
        } else {
            tabHolder.tvTabName.setTypeface(AppController.getInstance().latoRegular);
            // INVISIBLE, unlike GONE, keeps the indicator's space, so the tab's layout does not
            // shift when selection moves.
            tabHolder.tabIndicator.setVisibility(View.INVISIBLE);
        }
        tabHolder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, since items may have
            // moved. NO_POSITION means the holder is no longer bound to an item, so the tap is
            // dropped.
            int clicked = tabHolder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            // Redraws both old and new tabs. Moving from 0 to 2 turns item 0 regular and item 2
            // bold. Tapping the already selected tab redraws it twice and still reports it.
            int previous = selectedPosition;
            selectedPosition = clicked;
            notifyItemChanged(previous);
            notifyItemChanged(selectedPosition);
            tabViewClickListener.tabClickListener(clicked);
        });
    }

    @Override
    public int getItemCount() {
        return tabNames.length;
    }

    public static class TabHolder extends RecyclerView.ViewHolder {
        public TextView tvTabName;
        public View tabIndicator;

        public TabHolder(View itemView) {
            super(itemView);
            tvTabName = itemView.findViewById(R.id.tvTabName);
            tabIndicator = itemView.findViewById(R.id.tabIndicator);
        }
    }
}
