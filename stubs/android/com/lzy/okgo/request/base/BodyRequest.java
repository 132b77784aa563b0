/*
 * Stand-in for OkGo 3 (com.lzy.okgo.request.base.BodyRequest): a request with a body. The fields go
 * form-encoded, or as multipart/form-data when isMultipart(true) or a file was added; upJson(...)
 * sends a JSON body instead (fields then go into the query string).
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.model.HttpParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    protected boolean isMultipart;
    protected String content;
    protected MediaType mediaType;

    public BodyRequest(String url) {
        super(url);
    }

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R upJson(String json) {
        this.content = json;
        this.mediaType = MEDIA_TYPE_JSON;
        return (R) this;
    }

    public R upJson(JSONObject jsonObject) {
        return upJson(jsonObject.toString());
    }

    public R upJson(JSONArray jsonArray) {
        return upJson(jsonArray.toString());
    }

    public R upString(String string) {
        this.content = string;
        this.mediaType = MEDIA_TYPE_PLAIN;
        return (R) this;
    }

    @Override
    protected String finalUrl() {
        // With a JSON or text body this stub puts the fields into the query string, while OkGo 3
        // does that only after isSpliceUrl(true) and otherwise leaves them out of a request that
        // carries its own content.
        return content != null ? appendQuery(url, params) : url;
    }

    @Override
    protected RequestBody generateRequestBody() throws IOException {
        if (content != null) {
            return RequestBody.create(mediaType, content);
        }
        if (isMultipart || !params.fileParamsMap.isEmpty()) {
            return multipartBody(params);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                form.add(e.getKey(), value);
            }
        }
        return form.build();
    }

    private static RequestBody multipartBody(HttpParams params) throws IOException {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                multipart.addFormDataPart(e.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                if (!file.isFile()) {
                    throw new IOException("no such file: " + file);
                }
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        if (params.isEmpty()) {
            // MultipartBody needs at least one part.
            return RequestBody.create(null, new byte[0]);
        }
        return multipart.build();
    }
}
