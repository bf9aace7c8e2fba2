/*
 * Sends a JSON request to a server URL through the shared requester held by ConfigUtil and returns
 * the decoded ServerResponse. requestServer packs the URL, headers, JSON body and Context into a
 * RequesterParam, logs the headers and body, and passes the param to requestData with
 * ServerResponse as the target type. A SnowballException from that call yields null rather than an
 * exception.
 */
package com.elterix.accessforsp.util;

import android.content.Context;

import com.elterix.accessforsp.bean.ServerResponse;
import com.elterix.common.bean.TaskResult;
import com.elterix.common.exception.SnowballException;
import com.elterix.common.log.LogUtil;
import com.elterix.common.util.JsonUtil;
import com.elterix.data.interaction.RequesterParam;

import java.util.Map;

public class GetServerData {
    private static volatile GetServerData singleton;
    private ConfigUtil serverRequest;
    private String tag = "GetServerData";

    /**
     * Public, so callers can create extra instances besides the singleton; each one uses the same
     * ConfigUtil singleton.
     */
    public GetServerData() {
        serverRequest = ConfigUtil.getInstance();
    }

    public static GetServerData getInstance() {
        if (singleton == null) {
            synchronized (GetServerData.class) {
                if (singleton == null) {
                    singleton = new GetServerData();
                }
            }
        }
        return singleton;
    }

    /**
     * request data from server
     *
     * @return the server response, or null if the request failed
     */
    public ServerResponse requestServer(String serverUrl, Map<String, String> headMap, String paramJson, Context context) {
        RequesterParam<String> param = new RequesterParam<String>();
        param.setContext(context);
        param.setHeaderParam(headMap);
        param.setServerUrl(serverUrl);
        param.setRequestObj(paramJson);
        param.setRequestType(3);

        LogUtil.log(tag, "request header is: " + JsonUtil.getInstance().serializeObject(param.getHeaderParam()));
        LogUtil.log(tag, "request param is: " + paramJson);

        TaskResult<ServerResponse> taskServer = null;
        try {
            // If nothing is cached yet, a requester is created here by reflection, but init is not
            // called on it on this path.
            taskServer = serverRequest.instanceRequester().requestData(param, ServerResponse.class);
        } catch (SnowballException e) {
            e.printStackTrace();
        }

        ServerResponse result = null;
        // taskServer stays null when the call above threw, and the method then returns null.
        if (taskServer != null) {
            LogUtil.log(tag, " response is: " + JsonUtil.getInstance().serializeObject(taskServer.getData()));

            result = taskServer.getData();
        }

        return result;
    }
}
