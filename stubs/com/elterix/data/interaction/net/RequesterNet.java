// Stand-in for the Snowball access SDK's network requester (com.elterix.data.interaction.net.RequesterNet,
// loaded by name): posts the request as JSON over OkHttp and reads the JSON answer with Gson.
package com.elterix.data.interaction.net;

import android.content.Context;

import com.elterix.common.bean.TaskResult;
import com.elterix.data.interaction.IRequester;
import com.elterix.data.interaction.RequesterParam;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequesterNet implements IRequester {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient client;

    @Override
    public void init(Context context) {
        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    }

    @Override
    public void release() {
        client = null;
    }

    @Override
    public <T> TaskResult<T> requestData(RequesterParam<?> param, Class<T> type) {
        if (client == null) {
            init(param.getContext());
        }
        Request.Builder request = new Request.Builder().url(param.getServerUrl())
                .post(RequestBody.create(JSON, String.valueOf(param.getRequestObj())));
        if (param.getHeaderParam() != null) {
            for (Map.Entry<String, String> head : param.getHeaderParam().entrySet()) {
                if (head.getValue() != null) {
                    request.header(head.getKey(), head.getValue());
                }
            }
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return new TaskResult<T>(String.valueOf(response.code()), response.message(), null);
            }
            return new TaskResult<T>("0", "success", new Gson().fromJson(response.body().string(), type));
        } catch (IOException | RuntimeException e) {
            return new TaskResult<T>("499999", String.valueOf(e.getMessage()), null);
        }
    }
}
