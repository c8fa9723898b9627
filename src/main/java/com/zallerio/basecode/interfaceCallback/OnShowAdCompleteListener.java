/*
 * A single callback with no arguments for completion to be signalled through.
 */
package com.zallerio.basecode.interfaceCallback;

public interface OnShowAdCompleteListener {
    void onShowAdComplete();
}
