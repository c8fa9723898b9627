/*
 * Three button callbacks, each given the Dialog and an int key.
 */
package com.zallerio.basecode.interfaceCallback;

import android.app.Dialog;

public interface DialogButtonPressResponse {
    void dialogLeftButtonPressed(Dialog dialog, int key);

    void dialogRightButtonPressed(Dialog dialog, int key);

    void dialogOKButtonPressed(Dialog dialog, int key);
}
