/*
 * Fills the promo page from the PromoPageModel extra; a missing model leaves the layout defaults.
 * A bad color or a failed image load is caught on its own, so the other styles still apply. One
 * click handler serves all three buttons, and sign up and login stack LoginSignUpFragment over the
 * promo page on the back stack, so back or popUpFragment returns to it.
 */
package com.zallerio.basecode.view.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zallerio.basecode.R;
import com.zallerio.basecode.model.PromoPageModel;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.UtilityClass;
import com.zallerio.basecode.view.fragments.LoginSignUpFragment;

/**
 * The promo page shown before the home screen, with sign up, login and skip. Login and sign up
 * run in LoginSignUpFragment, which returns RESULT_OK to SplashActivity when done; skip returns
 * RESULT_OK too. In "login" launch mode the login page opens at once.
 */
public class PromoLoginActivity extends AppCompatActivity implements View.OnClickListener {

    private PromoPageModel promoPageModel;
    private SetUpModel setUpModel;
    private UtilityClass utilityClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_login);
        utilityClass = new UtilityClass(this);
        // Either extra may be missing, which leaves that field null.
        promoPageModel = (PromoPageModel) getIntent().getSerializableExtra("promoData");
        setUpModel = (SetUpModel) getIntent().getSerializableExtra("setUpModel");

        View promoLayout = findViewById(R.id.promoLayout);
        ImageView ivPromoImage = findViewById(R.id.ivPromoImage);
        TextView tvPromoTitle = findViewById(R.id.tvPromoTitle);
        TextView tvPromoDescription = findViewById(R.id.tvPromoDescription);
        Button btnPromoSignUp = findViewById(R.id.btnPromoSignUp);
        Button btnPromoLogin = findViewById(R.id.btnPromoLogin);
        TextView tvPromoSkip = findViewById(R.id.tvPromoSkip);
        btnPromoSignUp.setOnClickListener(this);
        btnPromoLogin.setOnClickListener(this);
        tvPromoSkip.setOnClickListener(this);

        if (promoPageModel != null) {
            tvPromoTitle.setText(promoPageModel.getTitle());
            tvPromoDescription.setText(promoPageModel.getDescription());
            // An empty text keeps the button's label from the layout.
            if (!utilityClass.isNullOrEmpty(promoPageModel.getSignUpText())) {
                btnPromoSignUp.setText(promoPageModel.getSignUpText());
            }
            if (!utilityClass.isNullOrEmpty(promoPageModel.getLoginText())) {
                btnPromoLogin.setText(promoPageModel.getLoginText());
            }
            if (!utilityClass.isNullOrEmpty(promoPageModel.getSkipText())) {
                tvPromoSkip.setText(promoPageModel.getSkipText());
            }
            try {
                promoLayout.setBackgroundColor(Color.parseColor(promoPageModel.getBackgroundColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // One color is used for the title, the description and skip, while the buttons
                // keep their own.
                int textColor = Color.parseColor(promoPageModel.getTextColor());
                tvPromoTitle.setTextColor(textColor);
                tvPromoDescription.setTextColor(textColor);
                tvPromoSkip.setTextColor(textColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Glide.with(this).load(promoPageModel.getImage()).placeholder(R.drawable.place_holder).into(ivPromoImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A recreated activity restores the login fragment from saved state, so it is added only
        // on a fresh start. equalsIgnoreCase on the literal also accepts a null mode.
        if (savedInstanceState == null && setUpModel != null
                && "login".equalsIgnoreCase(setUpModel.getLaunchActionMode())) {
            openLoginSignUp(LoginSignUpFragment.LOGIN_REQUEST);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnPromoSignUp) {
            openLoginSignUp(LoginSignUpFragment.SIGN_UP_REQUEST);
        } else if (id == R.id.btnPromoLogin) {
            openLoginSignUp(LoginSignUpFragment.LOGIN_REQUEST);
        } else if (id == R.id.tvPromoSkip) {
            // Skip ends with the same RESULT_OK as a finished sign-in.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void openLoginSignUp(int requestType) {
        // The fragment is added rather than swapped in, so the promo views stay underneath, and
        // addToBackStack lets back remove it again.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.promoFragmentContainer, LoginSignUpFragment.newInstance(requestType))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Leaves the login page for the promo page.
     */
    public void popUpFragment() {
        getSupportFragmentManager().popBackStack();
    }
}
