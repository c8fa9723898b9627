/*
 * Shows an asset's detail page, or every asset of a feed block paged sideways from the tapped one,
 * using what the intent carries. The adapter records its live fragments in pages by position, so
 * selecting a page can show an error that page hit while off screen. The static pagePosition
 * tracks the page on screen for those fragments and goes back to the caller with key_refresh in
 * backFromDetailspage. A behaviour call goes through ArticlePresenterImpl for the start page and
 * each page selected after it, only when a signed-up user id is stored.
 */
package com.zallerio.basecode.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zallerio.basecode.R;
import com.zallerio.basecode.model.BlocksModel;
import com.zallerio.basecode.model.NewAssetModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.playerPresenter.PlayerActivityContract;
import com.zallerio.basecode.utility.AppController;
import com.zallerio.basecode.view.fragments.ArticleDetailFragment;

import java.util.ArrayList;

/**
 * The detail pages of a block's assets, one ArticleDetailFragment per asset, paged sideways
 * from the asset that was tapped; or the single asset or url of "assestModel". Each page shown to
 * a signed-in user is sent as a behaviour call.
 */
public class ArticleDetailPage extends AppCompatActivity implements PlayerActivityContract.PlayerActivityView,
        PlayerActivityContract.PlayerSetDMP {

    // Page on screen; a page's error dialog shows only while it is this one
    public static int pagePosition;

    protected SetUpModel setUpModel;
    protected BlocksModel blocksModel;
    protected ArrayList<NewAssetModel> assetList = new ArrayList<>();
    /**
     * True only when the intent carried a non-empty asset list.
     */
    private boolean isFromBlock;
    /**
     * Passed through unchanged from the intent to the result in backFromDetailspage.
     */
    private int keyRefresh;
    private ViewPager viewPager;
    /**
     * Holds only fragments the adapter has instantiated; destroyItem removes them, so a position
     * the pager has dropped reads as null.
     */
    private final SparseArray<Fragment> pages = new SparseArray<>();
    private ArticlePresenterImpl articlePresenter;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        viewPager = findViewById(R.id.articleViewPager);
        articlePresenter = new ArticlePresenterImpl(this);
        // An empty string stands for no signed-up user, and sendBehaviour then sends nothing.
        userId = getSharedPreferences("signup_data", MODE_PRIVATE).getString("signup_id", "");

        Intent intent = getIntent();
        setUpModel = (SetUpModel) intent.getSerializableExtra("setUpModel");
        blocksModel = (BlocksModel) intent.getSerializableExtra("block_modal");
        keyRefresh = intent.getIntExtra("key_refresh", 0);
        int startPosition = 0;
        ArrayList<NewAssetModel> blockAssets = intent.getParcelableArrayListExtra("assestFeedList");
        if (blockAssets != null && blockAssets.size() > 0) {
            // Opened from a card: every asset of the block, starting at the tapped one
            isFromBlock = true;
            assetList = blockAssets;
            // The match ignores case; a null or unmatched guid keeps the start at 0, while a match
            // on the third asset gives startPosition 2.
            String guid = intent.getStringExtra("assestGuid");
            for (int i = 0; i < assetList.size(); i++) {
                if (guid != null && guid.equalsIgnoreCase(assetList.get(i).getUuid())) {
                    startPosition = i;
                    break;
                }
            }
        } else {
            // Without this extra as well, the list stays empty and the pager has no page to show.
            NewAssetModel assetModel = intent.getParcelableExtra("assestModel");
            if (assetModel != null) {
                assetList.add(assetModel);
            }
        }

        // Set before the adapter builds the first fragments, so the start page already counts as
        // the page on screen.
        pagePosition = startPosition;
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The adapter calls this only when it has no saved fragment state for the
                // position.
                return createPage(assetList.get(position), position, assetList.size());
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // super may hand back a fragment restored from saved state, which never passed
                // through getItem, so pages is filled here.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                pages.put(position, fragment);
                return fragment;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                pages.remove(position);
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return assetList.size();
            }
        });
        // The page listener is added after this jump, so it is not told about the start page; the
        // next line sends its behaviour call instead.
        viewPager.setCurrentItem(startPosition, false);
        sendBehaviour(startPosition);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagePosition = position;
                // pages.get gives null for a page not instantiated, and showPendingError's
                // instanceof check lets null through with no effect.
                showPendingError(pages.get(position));
                sendBehaviour(position);
            }
        });
    }

    private void sendBehaviour(int position) {
        // For a stored id, the call carries the profile id, "asset_id=" plus the page's uuid, the
        // user id and the stored advert id.
        if (!userId.isEmpty()) {
            articlePresenter.setBehavioural(setUpModel.getProfileId(), "asset_id=" + assetList.get(position).getUuid(),
                    userId, AppController.getInstance().getAdvertId());
        }
    }

    /**
     * Answers to the behaviour call are not used by this screen.
     */
    @Override
    public void onResponOnDMP(String response) {
    }

    /**
     * A failed behaviour call is ignored, so paging goes on as normal.
     */
    @Override
    public void onFailureOnDMP(String message) {
    }

    /**
     * Every page gets the same setup model, block and HomeActivity.favoriteMainList, plus its own
     * position and the total count of pages.
     */
    protected Fragment createPage(NewAssetModel assetModel, int position, int totalCard) {
        return ArticleDetailFragment.newInstance(assetModel, setUpModel, position, false, blocksModel,
                HomeActivity.favoriteMainList, totalCard);
    }

    /**
     * A page that failed while off screen shows its error once it is paged to.
     */
    protected void showPendingError(Fragment fragment) {
        // The flag is cleared before the dialog is shown, so each pending error shows once.
        if (fragment instanceof ArticleDetailFragment && ((ArticleDetailFragment) fragment).isErrorDialogNotShow) {
            ((ArticleDetailFragment) fragment).isErrorDialogNotShow = false;
            ((ArticleDetailFragment) fragment).showErrorDialog();
        }
    }

    /**
     * True when the page was opened from a feed block, whose row is refreshed on the way back.
     */
    public boolean getDetailsArticleLocation() {
        // Decided once in onCreate, from whether a block asset list came with the intent.
        return isFromBlock;
    }

    /**
     * Back to the feed with the block to refresh.
     */
    public void backFromDetailspage() {
        // The result always reports RESULT_OK, carrying the intent's key_refresh and the page on
        // screen when leaving.
        Intent intent = new Intent();
        intent.putExtra("key_refresh", keyRefresh);
        intent.putExtra("pagePosition", pagePosition);
        setResult(RESULT_OK, intent);
        finish();
    }
}
