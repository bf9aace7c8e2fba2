/*
 * Retrofit converter factory that handles only responses declared exactly as JSONObject.
 */
package szt.uniriho.com.isztlibrary.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 返回类型为JSONObject的接口用JsonResponseBodyConverter，其余交给后面的Gson
 */
final class JsonConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit ask the next registered factory. Only an exact JSONObject
        // type matches, not subclasses or wrappers.
        return type == JSONObject.class ? new JsonResponseBodyConverter<JSONObject>() : null;
    }
}
