// Stand-in part of the Retrofit fork: one service method's annotations, read once, and the
// requests made from its arguments.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The HTTP method and relative URL of a service method, the meaning of each parameter, its call
 * adapter and its converters.
 */
final class ServiceMethod {
    final CallAdapter<Object, Object> callAdapter;
    final Converter<ResponseBody, Object> responseConverter;
    private final String httpMethod;
    private final String relativeUrl;
    private final boolean formEncoded;
    private final boolean multipart;
    /** The fork's annotation of each parameter. */
    private final Annotation[] parameterAnnotations;
    private Converter<Object, RequestBody> bodyConverter;

    @SuppressWarnings("unchecked")
    ServiceMethod(Retrofit retrofit, Method method) {
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        if (get == null && post == null) {
            throw new IllegalArgumentException("No @GET or @POST on " + method);
        }
        httpMethod = get != null ? "GET" : "POST";
        relativeUrl = get != null ? get.value() : post.value();
        formEncoded = method.isAnnotationPresent(FormUrlEncoded.class);
        multipart = method.isAnnotationPresent(Multipart.class);
        Annotation[][] annotations = method.getParameterAnnotations();
        parameterAnnotations = new Annotation[annotations.length];
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation.annotationType().getPackage() == GET.class.getPackage()) {
                    parameterAnnotations[i] = annotation;
                }
            }
            if (parameterAnnotations[i] == null) {
                throw new IllegalArgumentException("No annotation on parameter " + i + " of " + method);
            }
            if (parameterAnnotations[i] instanceof Body) {
                bodyConverter = (Converter<Object, RequestBody>) retrofit.requestBodyConverter(
                        method.getGenericParameterTypes()[i], annotations[i], method.getAnnotations());
            }
        }
        callAdapter = (CallAdapter<Object, Object>) retrofit.callAdapter(method.getGenericReturnType(), method.getAnnotations());
        responseConverter = (Converter<ResponseBody, Object>) retrofit.responseBodyConverter(
                callAdapter.responseType(), method.getAnnotations());
    }

    /**
     * The request for one call's arguments; null arguments and map values are left out.
     */
    Request toRequest(okhttp3.HttpUrl baseUrl, Object[] args) throws IOException {
        String url = relativeUrl;
        List<String> query = new ArrayList<>();
        Request.Builder request = new Request.Builder().method(httpMethod);
        FormBody.Builder form = new FormBody.Builder();
        List<MultipartBody.Part> parts = new ArrayList<>();
        RequestBody body = null;
        for (int i = 0; i < args.length; i++) {
            Annotation annotation = parameterAnnotations[i];
            Object value = args[i];
            if (value == null) {
                continue;
            }
            if (annotation instanceof Url) {
                url = value.toString();
            } else if (annotation instanceof Path) {
                url = url.replace("{" + ((Path) annotation).value() + "}",
                        URLEncoder.encode(value.toString(), StandardCharsets.UTF_8).replace("+", "%20"));
            } else if (annotation instanceof Query) {
                query.add(((Query) annotation).value());
                query.add(value.toString());
            } else if (annotation instanceof Header) {
                request.addHeader(((Header) annotation).value(), value.toString());
            } else if (annotation instanceof Field) {
                form.add(((Field) annotation).value(), value.toString());
            } else if (annotation instanceof Part) {
                parts.add(value instanceof MultipartBody.Part ? (MultipartBody.Part) value
                        : new MultipartBody.Part("form-data; name=\"" + ((Part) annotation).value() + "\"", (RequestBody) value));
            } else if (annotation instanceof Body) {
                body = bodyConverter.convert(value);
            } else {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    if (annotation instanceof QueryMap) {
                        query.add(entry.getKey().toString());
                        query.add(entry.getValue().toString());
                    } else if (annotation instanceof FieldMap) {
                        form.add(entry.getKey().toString(), entry.getValue().toString());
                    }
                }
            }
        }
        okhttp3.HttpUrl resolved = baseUrl.resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("Malformed URL: " + baseUrl + " + " + url);
        }
        okhttp3.HttpUrl.Builder target = resolved.newBuilder();
        for (int i = 0; i < query.size(); i += 2) {
            target.addQueryParameter(query.get(i), query.get(i + 1));
        }
        if (formEncoded) {
            body = form.build();
        } else if (multipart) {
            body = new MultipartBody(parts);
        }
        return request.url(target.build().toString()).body(body).build();
    }
}
