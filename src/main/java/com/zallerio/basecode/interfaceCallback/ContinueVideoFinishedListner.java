/*
 * Three callbacks: a completion flag, an int position and a no-argument stop.
 */
package com.zallerio.basecode.interfaceCallback;

public interface ContinueVideoFinishedListner {
    void onCompletedVideos(boolean isCompleted);

    void OnContinueVideoFinished(int position);

    void stopFragmentOnHomePage();
}
