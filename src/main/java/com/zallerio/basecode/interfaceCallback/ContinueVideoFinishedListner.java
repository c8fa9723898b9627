package com.zallerio.basecode.interfaceCallback;

public interface ContinueVideoFinishedListner {
    void onCompletedVideos(boolean isCalledFromHome);

    void OnContinueVideoFinished(int position);

    void stopFragmentOnHomePage();
}
