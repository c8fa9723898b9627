/*
 * One callback passing a zip code string to its implementer.
 */
package com.zallerio.basecode.interfaceCallback;

public interface SettingZipcodeListener {
    void setZipCode(String zipCode);
}
