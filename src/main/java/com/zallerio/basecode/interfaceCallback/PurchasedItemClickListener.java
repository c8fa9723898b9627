/*
 * One callback that receives an int item id from its caller.
 */
package com.zallerio.basecode.interfaceCallback;

public interface PurchasedItemClickListener {
    void onPurchasedItemClicked(int itemId);
}
