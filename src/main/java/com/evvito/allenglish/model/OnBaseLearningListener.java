/*
 * Callbacks of a word lookup: a built BaseWord on success, an error call on failure, and LeanCloud
 * rows through their own callback.
 */
package com.evvito.allenglish.model;

import com.evvito.allenglish.bean.BaseWord;
import com.evvito.allenglish.bean.LeanCloudApiBean;

import java.util.List;

public interface OnBaseLearningListener {
    void onGetBaseWordSuccess(BaseWord baseWord);

    void onGetBaseWordError();

    void onGetLeanCloudSuccess(List<LeanCloudApiBean.ResultsEntity> resultsEntities);
}
