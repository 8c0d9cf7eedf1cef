/*
 * Puts the daily messages from a response into the StudyFragment scrolling text, using the
 * fragment's extractMessages. Errors and a null response change nothing, so the text keeps its
 * earlier content.
 */
package com.torravio.fragment;

import com.torravio.api.ApiRequest;
import com.torravio.model.response.DaymsgResponse;

class StudyDaymsgCallback extends ApiRequest<DaymsgResponse> {
    final StudyFragment fragment;

    @Override
    public void onError(int errCode, String errMsg)
    {
    }

    @Override
    public void onSuccess(DaymsgResponse daymsgResponse)
    {
        if(daymsgResponse != null)
            fragment.scrollText.setScrollContent(fragment.extractMessages(daymsgResponse));
    }

    StudyDaymsgCallback(StudyFragment studyFragment, String url, Object params, Class responseClass, boolean useCache) {
        super(url, params, responseClass, useCache);
        fragment = studyFragment;
    }
}
