package com.torravio.fragment;

import com.torravio.api.ApiRequest;
import com.torravio.model.response.DaymsgResponse;

class StudyDaymsgCallback extends ApiRequest<DaymsgResponse> {
    final StudyFragment fragment;

    @Override
    public void onError(int i, String s)
    {
    }

    @Override
    public void onSuccess(DaymsgResponse daymsgresponse)
    {
        new StringBuilder();
        // Content is replaced only when a response object is present.
        if(daymsgresponse != null)
            fragment.scrollText.setScrollContent(fragment.extractMessages(daymsgresponse));
    }

    StudyDaymsgCallback(StudyFragment studyfragment, String callback, Object obj, Class class1, boolean flag) {
        super(callback, obj, class1, flag);
        fragment = studyfragment;
    }
}
