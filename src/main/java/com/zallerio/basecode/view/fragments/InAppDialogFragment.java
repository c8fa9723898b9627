package com.zallerio.basecode.view.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.zallerio.basecode.R;
import com.zallerio.basecode.interfaceCallback.PurchasedItemClickListener;
import com.zallerio.basecode.model.SetUpModel;
import com.zallerio.basecode.utility.AppController;

import java.util.ArrayList;

/**
 * The paywall: the subscription products of the app profile and a sign in for subscribers.
 * A pick goes to the page behind it (1022 reloads the page, which reads the
 * "subscription_status" preference again; 1023 opens the sign in). Nothing here completes a
 * purchase.
 */
public class InAppDialogFragment extends DialogFragment {

    private static final int ITEM_PRODUCT = 1022;
    private static final int ITEM_SIGN_IN = 1023;

    private PurchasedItemClickListener purchasedItemClickListener;

    /**
     * setUpModel is not kept. The listener lives in a field, not the arguments bundle, so a
     * fragment recreated by the system has none and a pick only dismisses.
     */
    public static InAppDialogFragment newInstance(SetUpModel setUpModel, PurchasedItemClickListener purchasedItemClickListener) {
        InAppDialogFragment fragment = new InAppDialogFragment();
        fragment.purchasedItemClickListener = purchasedItemClickListener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<String> productIds = AppController.getInstance().getProductIdList();
        // A missing product list gives a dialog with only the sign in and cancel buttons.
        if (productIds == null) {
            productIds = new ArrayList<>();
        }
        String[] products = productIds.toArray(new String[0]);
        // Every product row sends the same ITEM_PRODUCT code; which row was tapped is not passed
        // on.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.paywallTitle)
                .setItems(products, (dialog, which) -> pick(ITEM_PRODUCT))
                .setPositiveButton(R.string.paywallSignIn, (dialog, which) -> pick(ITEM_SIGN_IN))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }

    private void pick(int itemId) {
        if (purchasedItemClickListener != null) {
            purchasedItemClickListener.onPurchasedItemClicked(itemId);
        }
        // Dismisses whether or not a listener is set.
        dismiss();
    }
}
