/*
 * Renders a "behavioral_recommendations" block inside a RecyclerView row, either as a sign-in
 * prompt or as a horizontal list of recommended items. populateCard stores the activity, models,
 * helper and listener in fields, styles the prompt area from BlocksModel and SetUpModel, and asks
 * a CountinueWatchingPresenterImpl for recommendations when a user id is present. The presenter
 * later calls back onRecommendedSuccess or onFailure on this holder, and those callbacks read the
 * stored fields. So populateCard must run before any callback arrives.
 */
package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zallerio.basecode.R;
import com.zallerio.basecode.adapter.RecommendedAdapter;
import com.zallerio.basecode.interfaceCallback.RecommendedClickListener;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.RecommendedItem;
import com.zallerio.basecode.model.RecommendedModal;
import com.zallerio.basecode.model.Result;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.playerPresenter.ContinueWatchingFragmentContract;
import com.zallerio.basecode.playerPresenter.CountinueWatchingPresenterImpl;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.activities.ArticleDetailPage;
import com.zallerio.basecode.view.activities.HomeActivity;

import java.util.ArrayList;

/**
 * Implements the presenter's FragmentView contract so that the presenter created in populateCard
 * can report results straight back to this holder.
 */
public class RecommendedViewHolder extends RecyclerView.ViewHolder implements ContinueWatchingFragmentContract.FragmentView {
    private View mainView;
    private TextView tvTitleDetail, tvBlockTitle;
    private RecyclerView recyclerView;
    private RelativeLayout bottomBarLayout;
    private RelativeLayout recommendedLayout;
    private RelativeLayout signUpLayout;
    private Button btnSignIn;
    private TextView tvSignInTittle, tvDontHaveAccount;
    private CardView loginBtnCardView;
    private RelativeLayout loginLayout;
    private ImageView thumbImage;

    private Activity activity;
    private SetUpModel setUpModel;
    private BlocksModel blocksModel;
    private UtilityClass utilityClass;
    private RecommendedClickListener recommendedClickListener;

    private ArrayList<RecommendedItem> recommendedList;
    /**
     * Maps adapter positions to item views; bindTo fills it and nothing here removes entries.
     */
    private SparseArray<View> slider = new SparseArray<>();
    /**
     * Replaced on every populateCard call; the recommendation request is only issued when
     * isNullOrEmpty reports it as non-empty.
     */
    private String userId = "";

    /**
     * Looks up each child view once, so later populateCard calls reuse the references; of these
     * lookups, populateCard only null-checks recyclerView before use.
     */
    public RecommendedViewHolder(View view) {
        super(view);
        mainView = view;
        tvBlockTitle = mainView.findViewById(R.id.tvTitle);
        tvTitleDetail = mainView.findViewById(R.id.tvTitleDetail);
        recommendedLayout = mainView.findViewById(R.id.recommendedLayout);
        loginLayout = mainView.findViewById(R.id.loginLayout);
        bottomBarLayout = mainView.findViewById(R.id.bottomBarLayout);
        recyclerView = mainView.findViewById(R.id.recycler_view);
        tvTitleDetail = mainView.findViewById(R.id.tvTitleDetail);
        signUpLayout = mainView.findViewById(R.id.signUpLayout);
        btnSignIn = mainView.findViewById(R.id.btnSignIn);
        thumbImage = mainView.findViewById(R.id.thumbImage);

        tvSignInTittle = mainView.findViewById(R.id.tvSignInTittle);
        tvDontHaveAccount = mainView.findViewById(R.id.tvDontHaveAccount);
        loginBtnCardView = mainView.findViewById(R.id.loginBtnCardView);
    }

    /**
     * Keeps every argument in a field because the presenter callbacks run later and need them.
     * Nothing happens unless recyclerView exists and the block style matches
     * "behavioral_recommendations" ignoring case; getStyle() is dereferenced outside any try, so a
     * null style throws here.
     */
    public void populateCard(Activity activity, BlocksModel blocksModel, UtilityClass utilityClass, SetUpModel setUpModel, RecommendedClickListener recommendedClickListener, String userId) {
        this.userId = userId;
        this.activity = activity;
        this.blocksModel = blocksModel;
        this.setUpModel = setUpModel;
        this.utilityClass = utilityClass;
        this.recommendedClickListener = recommendedClickListener;
        if (recyclerView != null) {

            if (blocksModel.getStyle().equalsIgnoreCase("behavioral_recommendations")) {

                // A new presenter is created on each bind with this holder as its view; without a
                // user id no request is made, so logged-out rows never receive a callback and keep
                // only the prompt.
                CountinueWatchingPresenterImpl fragmentPresenter = new CountinueWatchingPresenterImpl(this);
                if (!utilityClass.isNullOrEmpty(userId)) {
                    fragmentPresenter.getRecommended(userId, utilityClass.getDeviceID(activity));
                }

                // Picks the prompt text: the logged-in nag message when signed in, the regular nag
                // message otherwise, and the matching string resource whenever the block's message
                // is null or empty.
                if (!utilityClass.isNullOrEmpty(userId)) {
                    try {
                        if (blocksModel.getNagMessageLoggedIn() != null && blocksModel.getNagMessageLoggedIn().length() > 0) {
                            tvSignInTittle.setText(blocksModel.getNagMessageLoggedIn());
                        } else {
                            tvSignInTittle.setText(activity.getString(R.string.recommended_login_text));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (blocksModel.getNagMessage() != null && blocksModel.getNagMessage().length() > 0) {
                            tvSignInTittle.setText(blocksModel.getNagMessage());
                        } else {
                            tvSignInTittle.setText(activity.getString(R.string.recommended_text));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Each styling step sits in its own try, so a missing or malformed color string
                // from the block only skips that one step and the rest of the card is still
                // styled.
                try {
                    tvSignInTittle.setTextColor(Color.parseColor(blocksModel.getTextColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The accent bar shows only when the block value equals the actionEnabled
                    // string; any exception, such as a null value, leaves the bar hidden.
                    if (blocksModel.getAccentBar().equalsIgnoreCase(activity.getString(R.string.actionEnabled))) {
                        bottomBarLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomBarLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bottomBarLayout.setVisibility(View.GONE);
                }

                try {
                    bottomBarLayout.setBackgroundColor(Color.parseColor(blocksModel.getAccentColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // Only a "light" background text setting gives light text; anything else,
                    // including a null setUpModel, falls back to the dark color.
                    if (setUpModel != null && setUpModel.getBackGroundTextColor() != null && setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
                        tvDontHaveAccount.setTextColor(ContextCompat.getColor(activity, R.color.applicationLightTextColor));
                    } else {
                        tvDontHaveAccount.setTextColor(ContextCompat.getColor(activity, R.color.applicationDarkTextColor));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    loginLayout.setBackgroundColor(Color.parseColor(blocksModel.getBackgroundColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A configured icon URL is loaded through Glide; otherwise a built-in drawable is
                // used, set only on API 21 and later because Activity.getDrawable(int) appeared in
                // Lollipop, so older devices keep whatever image the view already had.
                if (!utilityClass.isNullOrEmpty(userId)) {
                    try {
                        if (!utilityClass.isNullOrEmpty(blocksModel.getNagIconLoggedIn())) {
                            loadImageView(blocksModel.getNagIconLoggedIn(), thumbImage, activity);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                thumbImage.setImageDrawable(activity.getDrawable(R.drawable.message_alert_icon));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (!utilityClass.isNullOrEmpty(blocksModel.getNagIcon())) {
                            loadImageView(blocksModel.getNagIcon(), thumbImage, activity);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                thumbImage.setImageDrawable(activity.getDrawable(R.drawable.ic_thumb_up));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Tints the icon with the block text color; if that color cannot be parsed, a
                    // fixed fallback color is applied instead, so this step always leaves a tint
                    // in place.
                    thumbImage.setColorFilter(Color.parseColor(blocksModel.getTextColor()), android.graphics.PorterDuff.Mode.SRC_ATOP);
                } catch (Exception e) {
                    e.printStackTrace();
                    thumbImage.setColorFilter(Color.parseColor("#aaaab1"), android.graphics.PorterDuff.Mode.SRC_ATOP);
                }
                thumbImage.setAlpha(0.85f);

                // Logged out: the prompt, sign-up area, sign-up link and login button are shown
                // and the list is hidden. Logged in: the whole recommended area stays hidden until
                // a presenter callback decides what to show.
                if (utilityClass.isNullOrEmpty(userId)) {
                    recommendedLayout.setVisibility(View.VISIBLE);
                    signUpLayout.setVisibility(View.VISIBLE);
                    tvDontHaveAccount.setVisibility(View.VISIBLE);
                    loginBtnCardView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recommendedLayout.setVisibility(View.GONE);
                }
                tvBlockTitle.setVisibility(View.VISIBLE);
                tvBlockTitle.setText(blocksModel.getTitle());
                try {
                    if (!utilityClass.isNullOrEmpty(setUpModel.getBackGroundTextColor()) && setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
                        tvBlockTitle.setTextColor(ContextCompat.getColor(activity, R.color.applicationLightTextColor));
                        tvTitleDetail.setTextColor(ContextCompat.getColor(activity, R.color.applicationLightTextColor));
                    } else {
                        tvBlockTitle.setTextColor(ContextCompat.getColor(activity, R.color.blockDarkTitleTextColor));
                        tvTitleDetail.setTextColor(ContextCompat.getColor(activity, R.color.blockDarkTitleTextColor));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // An empty or null title note hides the detail line, so no blank line takes
                    // space under the title.
                    if (blocksModel.getTitleNote() == null || blocksModel.getTitleNote().equals("")) {
                        tvTitleDetail.setVisibility(View.GONE);
                    } else {
                        tvTitleDetail.setVisibility(View.VISIBLE);
                        tvTitleDetail.setText(blocksModel.getTitleNote());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Before launching, sets four static flags on HomeActivity, which is state shared
                // across the app. It then opens ArticleDetailPage with a login URL whose return
                // parameter is the package name followed by "://login". startActivityForResult
                // sends the result to the hosting activity under request code 5333.
                btnSignIn.setOnClickListener(view -> {
                    HomeActivity.isFromLoginSignupPage = true;
                    HomeActivity.isSingleAssets = true;
                    HomeActivity.isMenuLogin = false;
                    HomeActivity.moreOrTopicClick = true;

                    String url = "https://www.news-portal.example/tncms/auth/federated/?source=zallerio&return=" + activity.getApplication().getPackageName() + "://login";

                    NewAssetModel newAssetModel = new NewAssetModel();
                    newAssetModel.setUrl(url);
                    Intent toIntent = new Intent(activity, ArticleDetailPage.class);
                    toIntent.putExtra("assestModel", newAssetModel);
                    toIntent.putExtra("setUpModel", setUpModel);
                    toIntent.putExtra("search_location", "S");
                    activity.startActivityForResult(toIntent, 5333);
                });

                // Same flow as the sign-in button except for the source value in the URL; both use
                // request code 5333, so the result handler cannot tell sign-in from sign-up by the
                // code alone.
                tvDontHaveAccount.setOnClickListener(v -> {
                    HomeActivity.isFromLoginSignupPage = true;
                    HomeActivity.isSingleAssets = true;
                    HomeActivity.isMenuLogin = false;
                    HomeActivity.moreOrTopicClick = true;

                    String url = "https://www.news-portal.example/tncms/auth/federated/?source=zallerio-signup&return=" + activity.getApplication().getPackageName() + "://login";
                    NewAssetModel newAssetModel = new NewAssetModel();
                    newAssetModel.setUrl(url);
                    Intent toIntent = new Intent(activity, ArticleDetailPage.class);
                    toIntent.putExtra("assestModel", newAssetModel);
                    toIntent.putExtra("setUpModel", setUpModel);
                    toIntent.putExtra("search_location", "S");
                    activity.startActivityForResult(toIntent, 5333);
                });
                try {
                    btnSignIn.setBackgroundColor(Color.parseColor(blocksModel.getAccentColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    btnSignIn.setTextColor(Color.parseColor(blocksModel.getAccentColorText()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Stores the current item view under its adapter position; binding the same position again
     * replaces the earlier view.
     */
    public void bindTo(int position) {
        slider.put(position, itemView);
    }

    /**
     * Glide is bound to the activity's lifecycle. The placeholder shows while loading, ic_thumb_up
     * replaces a failed load, and DiskCacheStrategy.ALL caches both the source and the transformed
     * image. Any exception thrown while building the request is printed and the view is left as it
     * was.
     */
    private void loadImageView(Object imageURI, ImageView imageView, Activity activity) {
        try {

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.place_holder)
                    .error(R.drawable.ic_thumb_up)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(activity)
                    .load(imageURI)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Used when no list can be shown: it reveals the recommended area but hides the sign-up link,
     * login button and title note, so only the nag text and icon remain as the message.
     */
    private void dataNotFound() {
        recommendedLayout.setVisibility(View.VISIBLE);
        tvDontHaveAccount.setVisibility(View.GONE);
        loginBtnCardView.setVisibility(View.GONE);
        tvTitleDetail.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String info) {
        // Both branches finish with dataNotFound, which sets recommendedLayout to visible; info is
        // dereferenced, so a null value throws.
        if (info.equalsIgnoreCase("all")) {
            recommendedLayout.setVisibility(View.GONE);
            dataNotFound();
        } else {
            dataNotFound();
        }
    }

    @Override
    public void onRecommendedSuccess(RecommendedModal modal) {
        // Copies the items into a new list on each success, so the adapter gets its own list; a
        // null item list throws before any view changes.
        recommendedList = new ArrayList<>();
        for (int j = 0; j < modal.getItems().size(); j++) {
            recommendedList.add(modal.getItems().get(j));
        }
        // An empty user id keeps the prompt. Otherwise the list is shown horizontally, with the
        // phone or tablet adapter chosen by AppController.isTablet; both adapters receive the same
        // list, models and click listener.
        if (userId.equalsIgnoreCase("")) {
            tvTitleDetail.setVisibility(View.VISIBLE);
            signUpLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvTitleDetail.setVisibility(View.GONE);
            signUpLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            if (!AppController.isTablet(activity)) {
                recyclerView.setAdapter(new RecommendedAdapter(recommendedList, blocksModel, activity, setUpModel, recommendedClickListener, utilityClass));
            } else {
                recyclerView.setAdapter(new com.zallerio.basecode.view.tabadapter.RecommendedAdapter(recommendedList, blocksModel, activity, setUpModel, recommendedClickListener, utilityClass));
            }
        }

        try {
            // A non-empty list reveals the area that populateCard hid. With zero items the code
            // goes to dataNotFound, so the user sees the nag message instead of an empty strip.
            if (recommendedList.size() > 0) {
                recommendedLayout.setVisibility(View.VISIBLE);
            } else {
                dataNotFound();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ArrayList<Result> data) {

    }

}
