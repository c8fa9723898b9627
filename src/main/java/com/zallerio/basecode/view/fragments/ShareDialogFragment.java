/*
 * newInstance stores the title, URL, asset type and uuid in fields. The dialog previews the title
 * and URL joined by a newline, and its positive button calls share. share builds a plain-text
 * ACTION_SEND intent, logs a "share" analytics event with the asset type and uuid, then opens the
 * system chooser.
 */
package com.zallerio.basecode.view.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.zallerio.basecode.R;
import com.zallerio.basecode.utility.GoogleAnalyticsMethods;

/**
 * Shares an asset's title and link through the system chooser.
 */
public class ShareDialogFragment extends DialogFragment {

    private String title;
    private String url;
    private String assetType;
    private String uuid;

    public static ShareDialogFragment newInstance(String title, String url, String assetType, String uuid) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.title = title;
        fragment.url = url;
        fragment.assetType = assetType;
        fragment.uuid = uuid;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.shareTitle)
                .setMessage(title + "\n" + url)
                .setPositiveButton(R.string.shareButton, (dialog, which) -> share())
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }

    private void share() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        // The analytics call is wrapped so that a failure there still lets the chooser open. The
        // event is logged before the chooser appears, whether or not anything is then shared.
        try {
            new GoogleAnalyticsMethods(getActivity()).googleAnalyticsEvents("share", assetType, uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // createChooser makes the system show the app picker every time, under the same shareTitle
        // string as the dialog.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.shareTitle)));
    }
}
