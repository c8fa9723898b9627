/*
 * Binds a block of notification topics. populateCard styles the header, shows an optional note
 * under the title and picks the topic list. It then mounts a private adapter whose rows show each
 * topic's image, title and a switch. The switch's initial state comes from comparing topic ids
 * with the device's subscribed list. A switch change either is reverted when system notifications
 * are off, or subscribes or unsubscribes through UtilityClass and reports the change to whichever
 * home page fragment is the listener. Layout manager and row layout are hooks a subclass can
 * override.
 */
package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerio.basecode.R;
import com.zallerio.basecode.database.DataBaseHandler;
import com.zallerio.basecode.interfaceCallback.NotificationCliclListener;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewTopicDetailModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.model.TopicModal;
import com.zallerio.basecode.segmentAnalytics.SegmentAnalytics;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;
import com.zallerio.basecode.utility.UtilityClass;

import java.util.ArrayList;

/**
 * Row of a "notification_topics" block: the push topics with a switch each. A switch is on when the
 * server lists the topic among this device's subscriptions; turning it subscribes or unsubscribes
 * the device through UtilityClass and keeps the home page's topic list in step.
 */
public class NotificationTopicViewHolder extends CardBlockViewHolder {
    /**
     * Note shown under the block title; it is hidden when the block has none.
     */
    private TextView tvTitleDetail;

    /**
     * Uses the one-argument base constructor, so this holder has no view map and bindTo must not
     * be used on it.
     */
    public NotificationTopicViewHolder(View itemView) {
        super(itemView);
        // Every layout this holder inflates must contain tvTitleDetail.
        tvTitleDetail = itemView.findViewById(R.id.tvTitleDetail);
    }

    public void populateCard(NotificationCliclListener notificationCliclListener, Activity activity, BlocksModel blocksModel, UtilityClass utilityClass, DataBaseHandler dataBaseHandler, SetUpModel setUpModel, ArrayList<TopicModal> notificationTopicList, ArrayList<TopicModal> topicModalArrayList, ArrayList<NewTopicDetailModel> newTopicDetailArrayList, GoogleAnalyticsMethods googleAnalyticsMethods, SegmentAnalytics segmentAnalytics) {
        setUpBlockHeader(activity, blocksModel, setUpModel, utilityClass);
        // Checked each bind, so a recycled holder hides a note left over from an earlier block.
        if (utilityClass.isNullOrEmpty(blocksModel.getTitleNote())) {
            tvTitleDetail.setVisibility(View.GONE);
        } else {
            tvTitleDetail.setVisibility(View.VISIBLE);
            tvTitleDetail.setText(blocksModel.getTitleNote());
            // Copies the colour setUpBlockHeader just chose for the title, which is why the header
            // call must come first.
            tvTitleDetail.setTextColor(tvBlockTitle.getCurrentTextColor());
        }
        // The block's own topics, or else every topic of the feed.
        ArrayList<TopicModal> topicList = blocksModel.getNotificationTopicList();
        // The fallback list may itself be null; getItemCount then reports zero rows instead of
        // failing.
        if (topicList == null || topicList.size() == 0) {
            topicList = notificationTopicList;
        }
        // For example "#336699" parses directly, while a null or unparsable value throws and lands
        // in the catch.
        int textColor;
        try {
            textColor = Color.parseColor(blocksModel.getTextColor());
        } catch (Exception e) {
            e.printStackTrace();
            // Dark default text colour for topic titles when the block gives none or gives a bad
            // one.
            textColor = ContextCompat.getColor(activity, R.color.applicationDarkTextColor);
        }
        // The two hooks are called here, so a subclass changes orientation and row look without
        // touching this binding.
        setUpList(getTopicLayoutManager(activity), new TopicAdapter(notificationCliclListener, activity, utilityClass, setUpModel,
                topicList, newTopicDetailArrayList, getTopicRowLayout(), textColor));
    }

    /**
     * Vertical by default; the slider subclass returns a horizontal manager instead.
     */
    protected RecyclerView.LayoutManager getTopicLayoutManager(Activity activity) {
        return new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Any replacement layout must contain ivTopicImage, tvTopicTitle and swTopic, or the holder's
     * fields are null.
     */
    protected int getTopicRowLayout() {
        return R.layout.notification_topic_item;
    }

    /**
     * Static, so it holds no reference to the outer holder; everything it needs comes through the
     * constructor.
     */
    private static class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicHolder> {
        private NotificationCliclListener notificationCliclListener;
        private Activity activity;
        private UtilityClass utilityClass;
        private SetUpModel setUpModel;
        private ArrayList<TopicModal> topicList;
        /**
         * Topic ids the device is subscribed to, read on each bind by isSubscribed; null means
         * nothing is shown as subscribed.
         */
        private ArrayList<NewTopicDetailModel> subscribedList;
        /**
         * Layout resource inflated for every row.
         */
        private int rowLayout;
        /**
         * Resolved colour value, not a resource id, applied directly to each title.
         */
        private int textColor;

        TopicAdapter(NotificationCliclListener notificationCliclListener, Activity activity, UtilityClass utilityClass, SetUpModel setUpModel,
                     ArrayList<TopicModal> topicList, ArrayList<NewTopicDetailModel> subscribedList, int rowLayout, int textColor) {
            this.notificationCliclListener = notificationCliclListener;
            this.activity = activity;
            this.utilityClass = utilityClass;
            this.setUpModel = setUpModel;
            this.topicList = topicList;
            this.subscribedList = subscribedList;
            this.rowLayout = rowLayout;
            this.textColor = textColor;
        }

        @NonNull
        @Override
        public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, as RecyclerView needs to add the view
            // itself.
            return new TopicHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TopicHolder holder, int position) {
            // The position comes from the RecyclerView, so it stays below getItemCount and
            // topicList is non-null here.
            TopicModal topicModal = topicList.get(position);
            holder.tvTopicTitle.setText(topicModal.getTitle());
            holder.tvTopicTitle.setTextColor(textColor);
            // The holder goes along with the image view.
            utilityClass.loadImageView(activity, topicModal.getImage(), holder.ivTopicImage, holder, setUpModel);
            // Set before the new listener is attached, so binding the stored state does not count
            // as a user change.
            holder.swTopic.setChecked(isSubscribed(topicModal));
            // A click listener rather than a change listener, so only taps reach this code.
            holder.swTopic.setOnClickListener(v -> {
                // The switch has already toggled when the click arrives, so this is the state the
                // user asked for.
                boolean isTopicSelected = holder.swTopic.isChecked();
                // With notifications off in the system settings the switch goes back, and the
                // home page offers to open the settings.
                if (!utilityClass.isNotificationsEnabled()) {
                    // Restores the state from before the tap, so the switch never shows a
                    // subscription that was not made.
                    holder.swTopic.setChecked(!isTopicSelected);
                    // Adapter position is read at tap time, since the bound position may have
                    // shifted.
                    notificationCliclListener.notificationClicked(utilityClass, topicModal, holder.getAdapterPosition());
                    return;
                }
                // Both calls use the profile id from the setup, so the subscription belongs to
                // that profile.
                if (isTopicSelected) {
                    utilityClass.subscribeNotificationTopic(topicModal.getId(), setUpModel.getProfileId());
                } else {
                    utilityClass.unsSubscribeNotificationTopic(topicModal.getId(), setUpModel.getProfileId());
                }
                // Only the id is set; that is all isSubscribed compares on.
                NewTopicDetailModel newTopicDetailModel = new NewTopicDetailModel();
                newTopicDetailModel.setId(topicModal.getId());
                // The switch keeps its new state now; later binds show whatever subscribedList
                // then holds.
                updateTopicList(newTopicDetailModel, isTopicSelected);
            });
        }

        /**
         * The server's list of this device's topics holds the ids the device subscribed with.
         */
        private boolean isSubscribed(TopicModal topicModal) {
            // A topic without an id never counts as subscribed.
            if (subscribedList == null || topicModal.getId() == null) {
                return false;
            }
            for (int i = 0; i < subscribedList.size(); i++) {
                // The comparison ignores case, so "Sports" and "sports" match.
                if (topicModal.getId().equalsIgnoreCase(subscribedList.get(i).getId())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The phone and tablet home pages each keep their own topic list.
         */
        private void updateTopicList(NewTopicDetailModel newTopicDetailModel, boolean isTopicSelected) {
            // A listener of neither home page type gets no list update, though the subscription
            // call above has already been made.
            if (notificationCliclListener instanceof com.zallerio.basecode.view.fragments.HomePageFragment) {
                ((com.zallerio.basecode.view.fragments.HomePageFragment) notificationCliclListener).updateToicList(newTopicDetailModel, isTopicSelected);
            } else if (notificationCliclListener instanceof com.zallerio.basecode.view.tabfragment.HomePageFragment) {
                ((com.zallerio.basecode.view.tabfragment.HomePageFragment) notificationCliclListener).updateToicList(newTopicDetailModel, isTopicSelected);
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty block, not a crash.
            if (topicList != null) {
                return topicList.size();
            } else {
                return 0;
            }
        }

        /**
         * Looks up its three views once at creation, so binds only set values.
         */
        static class TopicHolder extends RecyclerView.ViewHolder {
            ImageView ivTopicImage;
            TextView tvTopicTitle;
            SwitchCompat swTopic;

            TopicHolder(View itemView) {
                super(itemView);
                ivTopicImage = itemView.findViewById(R.id.ivTopicImage);
                tvTopicTitle = itemView.findViewById(R.id.tvTopicTitle);
                swTopic = itemView.findViewById(R.id.swTopic);
            }
        }
    }
}
