/*
 * One callback passing a visibility flag together with an int height.
 */
package com.zallerio.basecode.interfaceCallback;

public interface LiveVideoAlertVisible {
    void AlertVideoVisible(boolean isVisible, int height);
}
