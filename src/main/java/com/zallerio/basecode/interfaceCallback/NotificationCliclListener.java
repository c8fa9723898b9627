/*
 * One callback given a UtilityClass, a TopicModal and an int position.
 */
package com.zallerio.basecode.interfaceCallback;

import com.zallerio.basecode.model.TopicModal;
import com.zallerio.basecode.utility.UtilityClass;

public interface NotificationCliclListener {
    void notificationClicked(UtilityClass utility, TopicModal topicModal, int position);
}
