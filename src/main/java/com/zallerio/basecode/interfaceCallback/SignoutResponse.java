/*
 * One callback given the Dialog, a string value and a Button.
 */
package com.zallerio.basecode.interfaceCallback;

import android.app.Dialog;
import android.widget.Button;

public interface SignoutResponse {
    void signOut(Dialog dialog, String dialogValue, Button btnOk);
}
