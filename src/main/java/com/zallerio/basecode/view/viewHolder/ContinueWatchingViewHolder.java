/*
 * Renders a continue-watching block inside a RecyclerView row. populateCard styles the header, nag
 * icon, message and accent bar from a BlocksModel and SetUpModel, then either shows a sign-in
 * prompt for a guest or asks CountinueWatchingPresenterImpl for the user's resume list. The holder
 * is itself the presenter's FragmentView, so the list comes back through onSuccess or onFailure,
 * which read the activity, models, utility and user id that populateCard stored in fields
 * beforehand. onSuccess fills a horizontal list with a phone or tablet ContinueWatchingAdapter,
 * while an empty list or a failure falls back to dataNotFound. Sign-in and sign-up taps open
 * ArticleDetailPage on an auth URL and wait for a result.
 */
package com.zallerio.basecode.view.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import com.zallerio.basecode.adapter.ContinueWatchingAdapter;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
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

public class ContinueWatchingViewHolder extends RecyclerView.ViewHolder implements ContinueWatchingFragmentContract.FragmentView {
    private View mainView;
    private RelativeLayout recommendedLayout,loginLayout;
    private RelativeLayout bottomBarLayout;
    private RecyclerView recyclerView;
    /**
     * Root views keyed by adapter position, filled by bindTo. A later bind for the same position
     * replaces the earlier entry.
     */
    private SparseArray<View> slider = new SparseArray<>();
    private TextView tvBlockTitle,tvTitleDetail;
    private Activity activity;
    private RelativeLayout signUpLayout;
    private Button btnSignIn;
    private TextView tvDontHaveAccount;
    private CardView loginBtnCardView;
    private ImageView thumbImage;
    private TextView tvSignInTittle;
    private BlocksModel blocksModel;
    private SetUpModel setUpModel;
    private UtilityClass utilityClass;
    /**
     * Starts as the empty string, so onSuccess treats a holder that never got a user id from
     * populateCard as logged out.
     */
    private String userId = "";
    /**
     * Each child view is looked up once here, so populateCard and the presenter callbacks can
     * restyle them on every bind without repeating findViewById.
     */
    public ContinueWatchingViewHolder(View itemView) {
        super(itemView);
        mainView = itemView;
        recommendedLayout = mainView.findViewById(R.id.recommendedLayout);
        loginLayout = mainView.findViewById(R.id.loginLayout);

        bottomBarLayout = mainView.findViewById(R.id.bottomBarLayout);
        recyclerView = mainView.findViewById(R.id.recycler_view);
        tvBlockTitle = mainView.findViewById(R.id.tvTitle);
        tvTitleDetail = mainView.findViewById(R.id.tvTitleDetail);
        signUpLayout = mainView.findViewById(R.id.signUpLayout);
        btnSignIn = mainView.findViewById(R.id.btnSignIn);
        tvDontHaveAccount = mainView.findViewById(R.id.tvDontHaveAccount);
        loginBtnCardView = mainView.findViewById(R.id.loginBtnCardView);
        thumbImage = mainView.findViewById(R.id.thumbImage);
        tvSignInTittle = mainView.findViewById(R.id.tvSignInTittle);
    }
    public void bindTo(int position) {
        slider.put(position, itemView);
    }

    /**
     * Does nothing unless the layout has a recycler_view and the block's style equals
     * "continue_watching", ignoring case. Otherwise the holder's views keep whatever state they
     * already had. Below, utilityClass.isNullOrEmpty(userId) picks the guest views when true and
     * the signed-in views when false.
     */
    public void populateCard(Activity activity, BlocksModel blocksModel, SetUpModel setUpModel, UtilityClass utilityClass, String userId) {

        if (recyclerView != null) {
            if(blocksModel.getStyle().equalsIgnoreCase("continue_watching")){
                // The fields are assigned before the presenter is created and asked for data.
                // onSuccess and onFailure read activity, utilityClass, blocksModel, setUpModel and
                // userId, and they must see this block's values rather than those left by an
                // earlier bind.
                this.userId = userId;
                this.activity = activity;
                this.blocksModel = blocksModel;
                this.setUpModel = setUpModel;
                this.utilityClass = utilityClass;
                // A new presenter is made on every bind with this holder as its view. The resume
                // list is fetched only for a signed-in user and arrives through the callbacks
                // below.
                CountinueWatchingPresenterImpl continueWatchingPresenter = new CountinueWatchingPresenterImpl(this);
                if (!utilityClass.isNullOrEmpty(userId)) {
                    continueWatchingPresenter.getResumeWatching(userId);
                }
                if(!utilityClass.isNullOrEmpty(userId)) {
                    try {
                        // A signed-in user gets the logged-in nag icon URL if one is set, else a
                        // bundled alert icon. The bundled drawable is applied only on Lollipop or
                        // later, because Activity.getDrawable(int) needs API 21.
                        if(!utilityClass.isNullOrEmpty(blocksModel.getNagIconLoggedIn())){
                            loadImageView(blocksModel.getNagIconLoggedIn(), thumbImage, activity);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                thumbImage.setImageDrawable(activity.getDrawable(R.drawable.message_alert_icon));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A guest sees the guest nag icon if one is set, else the bundled continue
                        // icon under the same API 21 guard.
                        if(!utilityClass.isNullOrEmpty(blocksModel.getNagIcon())) {
                            loadImageView(blocksModel.getNagIcon(), thumbImage, activity);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                thumbImage.setImageDrawable(activity.getDrawable(R.drawable.ic_continue_icon));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An alpha of 0.85 leaves the icon at 85% opacity.
                thumbImage.setAlpha(0.85f);
                try {
                    // The accent bar shows only when getAccentBar equals the actionEnabled string
                    // resource, ignoring case. A null value throws, and the catch hides the bar
                    // too.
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
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". A malformed
                    // or null colour throws and is caught, which leaves the bar's previous
                    // background in place.
                    bottomBarLayout.setBackgroundColor(Color.parseColor(blocksModel.getAccentColor()));
                } catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // SRC_ATOP paints the colour over only the icon's non-transparent pixels, so
                    // the icon keeps its shape but takes the block's text colour. If that colour
                    // cannot be parsed, a fixed grey tint is used instead.
                    thumbImage.setColorFilter(Color.parseColor(blocksModel.getTextColor()), android.graphics.PorterDuff.Mode.SRC_ATOP);
                } catch (Exception e){
                    e.printStackTrace();
                    thumbImage.setColorFilter(Color.parseColor("#aaaab1"), android.graphics.PorterDuff.Mode.SRC_ATOP);
                }

                if(!utilityClass.isNullOrEmpty(userId)) {
                    try {
                        // The message falls back to a string resource when the block's own message
                        // is null or empty, with separate texts for signed-in and guest users.
                        if (blocksModel.getNagMessageLoggedIn() != null && blocksModel.getNagMessageLoggedIn().length() > 0) {
                            tvSignInTittle.setText(blocksModel.getNagMessageLoggedIn());
                        } else {
                            tvSignInTittle.setText(activity.getString(R.string.continue_watching_login_text));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (blocksModel.getNagMessage() != null && blocksModel.getNagMessage().length() > 0) {
                            tvSignInTittle.setText(blocksModel.getNagMessage());
                        } else {
                            tvSignInTittle.setText(activity.getString(R.string.continue_watching_text));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    tvSignInTittle.setTextColor(Color.parseColor(blocksModel.getTextColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvBlockTitle.setVisibility(View.VISIBLE);
                tvBlockTitle.setText(blocksModel.getTitle());
                try {
                    // The title and the note use the light text colour only when the setup's
                    // background text colour is "light". Any other value, or none, gives the dark
                    // block-title colour.
                    if (!utilityClass.isNullOrEmpty(setUpModel.getBackGroundTextColor())) {
                        if (setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
                            tvBlockTitle.setTextColor(ContextCompat.getColor(activity, R.color.applicationLightTextColor));
                            tvTitleDetail.setTextColor(ContextCompat.getColor(activity, R.color.applicationLightTextColor));
                        }else{
                            tvBlockTitle.setTextColor(ContextCompat.getColor(activity, R.color.blockDarkTitleTextColor));
                            tvTitleDetail.setTextColor(ContextCompat.getColor(activity, R.color.blockDarkTitleTextColor));
                        }
                    }else{
                        tvBlockTitle.setTextColor(ContextCompat.getColor(activity, R.color.blockDarkTitleTextColor));
                        tvTitleDetail.setTextColor(ContextCompat.getColor(activity, R.color.blockDarkTitleTextColor));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    // The visibility chosen here is overridden by the login block further down,
                    // which runs later: a guest always sees tvTitleDetail and a signed-in user
                    // never does.
                    if (blocksModel.getTitleNote() == null || blocksModel.getTitleNote().equals("")) {
                        tvTitleDetail.setVisibility(View.GONE);
                    } else {
                        tvTitleDetail.setVisibility(View.VISIBLE);
                        tvTitleDetail.setText(blocksModel.getTitleNote());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // A guest gets the block with the sign-in card, the link and the note, and no
                // list. For a signed-in user, recommendedLayout stays hidden until onSuccess or
                // onFailure decides what to show.
                if (utilityClass.isNullOrEmpty(userId)) {
                    recommendedLayout.setVisibility(View.VISIBLE);
                    signUpLayout.setVisibility(View.VISIBLE);
                    tvDontHaveAccount.setVisibility(View.VISIBLE);
                    loginBtnCardView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    tvTitleDetail.setVisibility(View.VISIBLE);
                } else {
                    recommendedLayout.setVisibility(View.GONE);
                    tvTitleDetail.setVisibility(View.GONE);

                }

                try {
                    loginLayout.setBackgroundColor(Color.parseColor(blocksModel.getBackgroundColor()));
                } catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // This check also guards against a null setUpModel. "light" picks the light
                    // text colour and anything else picks the dark one.
                    if (setUpModel != null && setUpModel.getBackGroundTextColor() != null) {
                        if (setUpModel.getBackGroundTextColor().equalsIgnoreCase("light")) {
                            tvDontHaveAccount.setTextColor(ContextCompat.getColor(activity, R.color.applicationLightTextColor));
                        }else{
                            tvDontHaveAccount.setTextColor(ContextCompat.getColor(activity, R.color.applicationDarkTextColor));
                        }
                    }else{
                        tvDontHaveAccount.setTextColor(ContextCompat.getColor(activity, R.color.applicationDarkTextColor));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    btnSignIn.setBackgroundColor(Color.parseColor(blocksModel.getAccentColor()));
                } catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    btnSignIn.setTextColor(Color.parseColor(blocksModel.getAccentColorText()));
                } catch (Exception e){
                    e.printStackTrace();
                }
                // Both listeners set the same HomeActivity static flags before launching
                // ArticleDetailPage with an auth URL. That URL's return parameter is the app's
                // package name followed by "://login", which forms a custom-scheme URI. The two
                // listeners differ only in the source query value.
                btnSignIn.setOnClickListener(view -> {
                    HomeActivity.isFromLoginSignupPage = true;
                    HomeActivity.isSingleAssets = true;
                    HomeActivity.isMenuLogin = false;
                    HomeActivity.moreOrTopicClick = true;
                    String url = "https://www.news-site.example/tncms/auth/federated/?source=zallerio&return=" + activity.getApplication().getPackageName() + "://login";
                    NewAssetModel assestModel = new NewAssetModel();
                    assestModel.setUrl(url);
                    Intent intent = new Intent(activity, ArticleDetailPage.class);
                    intent.putExtra("assestModel", assestModel);
                    intent.putExtra("setUpModel", setUpModel);
                    intent.putExtra("search_location", "S");
                    // The result for request code 5333 is delivered to the activity's
                    // onActivityResult, not to this holder.
                    activity.startActivityForResult(intent, 5333);
                });
                // Same flow as the sign-in button, but it passes the sign-up source value.
                tvDontHaveAccount.setOnClickListener(view -> {
                    HomeActivity.isFromLoginSignupPage = true;
                    HomeActivity.isSingleAssets = true;
                    HomeActivity.isMenuLogin = false;
                    HomeActivity.moreOrTopicClick = true;
                    String url = "https://www.news-site.example/tncms/auth/federated/?source=zallerio-signup&return=" + activity.getApplication().getPackageName() + "://login";
                    NewAssetModel assestModel = new NewAssetModel();
                    assestModel.setUrl(url);
                    Intent intent = new Intent(activity, ArticleDetailPage.class);
                    intent.putExtra("assestModel", assestModel);
                    intent.putExtra("setUpModel", setUpModel);
                    intent.putExtra("search_location", "S");
                    activity.startActivityForResult(intent, 5333);
                });
            }
        }
    }
    /**
     * image goes straight to Glide.load, and here it is always a URL string from the block. The
     * placeholder shows while loading, ic_continue_icon replaces it on error, and
     * DiskCacheStrategy.ALL keeps both the source image and the resized image on disk.
     * Glide.with(activity) ties the request to that activity's lifecycle and throws for a
     * destroyed activity, which the catch absorbs.
     */
    private void loadImageView(Object image, ImageView imageView, Activity context) {
        try {
            RequestOptions myOptions = new RequestOptions()
                    .placeholder(R.drawable.place_holder)
                    .error(R.drawable.ic_continue_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load(image)
                    .apply(myOptions)
                    .into(imageView);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onSuccess(ArrayList<Result> resultArrayList) {
        // userId here is the value saved by populateCard. An empty one keeps the sign-up view
        // shown and the list hidden.
        if(userId.equalsIgnoreCase("")){
            signUpLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < resultArrayList.size(); i++){
                // When the isCustomLogin resource is "true", each item whose resource URL contains
                // ".m3u8" is rewritten in place by getUrlWithAdvertiseId before the adapter sees
                // the list. For example, an item ending in "video.m3u8" is rewritten, while one
                // ending in ".mp4" is left as it is.
                if(activity.getResources().getString(R.string.isCustomLogin).equalsIgnoreCase("true")){
                    if(!utilityClass.isNullOrEmpty(resultArrayList.get(i).getResourceUrl())) {
                        if (resultArrayList.get(i).getResourceUrl().contains(".m3u8")) {
                            resultArrayList.get(i).setResourceUrl(utilityClass.getUrlWithAdvertiseId(resultArrayList.get(i).getResourceUrl()));
                        }
                    }
                }
            }
            signUpLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Each success sets a fresh horizontal LinearLayoutManager and a fresh adapter,
            // replacing any from a previous bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // Phone and tablet use different ContinueWatchingAdapter classes with the same
            // constructor arguments: one from the adapter package and one from view.tabadapter.
            if(!AppController.isTablet(activity)) {
                ContinueWatchingAdapter adapter = new ContinueWatchingAdapter(resultArrayList, blocksModel, activity, setUpModel, utilityClass);
                recyclerView.setAdapter(adapter);
            } else {
                com.zallerio.basecode.view.tabadapter.ContinueWatchingAdapter adapter = new com.zallerio.basecode.view.tabadapter.ContinueWatchingAdapter(resultArrayList, blocksModel, activity, setUpModel, utilityClass);
                recyclerView.setAdapter(adapter);
            }
        }
        try {
            // A non-empty list shows the block. An empty one still shows it through dataNotFound,
            // but with the sign-in prompts and the note hidden.
            if(resultArrayList.size() > 0){
                recommendedLayout.setVisibility(View.VISIBLE);
            } else {
                dataNotFound();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onFailure(String appErrorMessage) {
        // dataNotFound runs after this line and sets recommendedLayout visible again. A failure
        // therefore ends with the block shown but without the sign-in prompts or the note.
        recommendedLayout.setVisibility(View.GONE);
        dataNotFound();
    }

    /**
     * Keeps the block visible while hiding the sign-in link, the sign-in button card and the title
     * note.
     */
    private void dataNotFound(){
        recommendedLayout.setVisibility(View.VISIBLE);
        tvDontHaveAccount.setVisibility(View.GONE);
        loginBtnCardView.setVisibility(View.GONE);
        tvTitleDetail.setVisibility(View.GONE);
    }

    @Override
    public void onRecommendedSuccess(RecommendedModal recommendedModal) {

    }
}
