/*
 * One callback delivering a list of NewTopicDetailModel entries to its implementer.
 */
package com.zallerio.basecode.interfaceCallback;

import com.zallerio.basecode.model.NewTopicDetailModel;

import java.util.ArrayList;

public interface TopicListCallbackResponse {
    void getTopicCallbackResponse(ArrayList<NewTopicDetailModel> newTopicDetailModels);
}
