package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.R;

/**
 * Row of a "notification_slider" block: the notification topics of NotificationTopicViewHolder as
 * image cards in a horizontal list.
 */
public class NotificationSliderViewHolder extends NotificationTopicViewHolder {

    public NotificationSliderViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Only the orientation and the row layout differ. Binding, colours and switch handling all
     * come from NotificationTopicViewHolder.
     */
    @Override
    protected RecyclerView.LayoutManager getTopicLayoutManager(Activity activity) {
        return new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected int getTopicRowLayout() {
        return R.layout.notification_slider_item;
    }
}
