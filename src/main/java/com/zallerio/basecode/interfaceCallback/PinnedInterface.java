/*
 * One callback given a View, its position and an ImageView.
 */
package com.zallerio.basecode.interfaceCallback;

import android.view.View;
import android.widget.ImageView;

public interface PinnedInterface {
    void setOnItemPinned(View view, int position, ImageView playImage);
}
