// Stand-in for the Snowball access SDK's requester interface (com.elterix.data.interaction.IRequester).
package com.elterix.data.interaction;

import android.content.Context;

import com.elterix.common.bean.TaskResult;

public interface IRequester {

    void init(Context context);

    void release();

    /** Sends the request and reads the answer as a T; a failed request gives a result without data. */
    <T> TaskResult<T> requestData(RequesterParam<?> param, Class<T> type);
}
