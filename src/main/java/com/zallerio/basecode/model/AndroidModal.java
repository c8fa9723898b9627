/*
 * Gson target whose annotations map the package_name and product_ids JSON keys onto camel-case
 * fields.
 */
package com.zallerio.basecode.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AndroidModal {
    @SerializedName("package_name")
    private String packageName;
    /**
     * Gson leaves this null when the JSON has no product_ids key.
     */
    @SerializedName("product_ids")
    private ArrayList<String> productIds;

    public String getPackageName() {
        return packageName;
    }

    public ArrayList<String> getProductIds() {
        return productIds;
    }
}
