/*
 * Two callbacks: one gets a NewAssetModel with a View, the other takes nothing.
 */
package com.zallerio.basecode.interfaceCallback;

import android.view.View;

import com.zallerio.basecode.model.NewAssetModel;

public interface AudioClickListener {
    void getAudioResponse(NewAssetModel newAssetModel, View view);

    void stopPlayingMp3();
}
