/*
 * Receives the tapped position from TabViewAdapter after both tab redraws are queued.
 */
package com.zallerio.basecode.interfaceCallback;

public interface TabViewClickListener {
    void tabClickListener(int tabPosition);
}
