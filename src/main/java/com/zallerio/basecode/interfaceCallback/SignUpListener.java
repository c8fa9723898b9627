/*
 * A single no-argument callback, OnSignUp, for implementers to handle.
 */
package com.zallerio.basecode.interfaceCallback;

public interface SignUpListener {
    void OnSignUp();
}
