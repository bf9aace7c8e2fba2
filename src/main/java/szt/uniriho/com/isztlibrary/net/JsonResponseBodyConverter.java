/*
 * A Retrofit converter that reads the whole body as text and parses it into a JSONObject. Text
 * that is not a JSON object becomes an IOException wrapping the JSONException.
 */
package szt.uniriho.com.isztlibrary.net;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    JsonResponseBodyConverter() {
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JSONObject jso=null;
        try {
            jso = new JSONObject(value.string());
        }catch(JSONException jse){
            throw new IOException(jse);
        }
        // This is an unchecked cast, so T must be JSONObject or a supertype of it.
        return (T)jso;
    }
}
