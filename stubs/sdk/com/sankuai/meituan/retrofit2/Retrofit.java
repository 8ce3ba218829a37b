// Stand-in for the Retrofit fork: makes service interfaces, annotated with the fork's own
// com.sankuai.meituan.retrofit2.http annotations, into calls through its interceptors and call factory.
package com.sankuai.meituan.retrofit2;

import com.google.gson.reflect.TypeToken;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.ByteArrayInputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds a base URL, interceptors, a call factory and the adapter and converter factories; create()
 * gives a dynamic proxy whose methods make requests from their annotations and arguments.
 */
public final class Retrofit {
    final okhttp3.HttpUrl baseUrl;
    final List<Interceptor> interceptors;
    final RawCall.Factory callFactory;
    private final List<CallAdapter.Factory> callAdapterFactories;
    private final List<Converter.Factory> converterFactories;
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    private Retrofit(Builder builder) {
        baseUrl = okhttp3.HttpUrl.get(builder.baseUrl);
        interceptors = new ArrayList<>(builder.interceptors);
        callFactory = builder.callFactory;
        callAdapterFactories = new ArrayList<>(builder.callAdapterFactories);
        converterFactories = new ArrayList<>(builder.converterFactories);
    }

    /**
     * An implementation of the service interface; each method call gives its adapted call.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                ServiceMethod serviceMethod = serviceMethods.computeIfAbsent(method, m -> new ServiceMethod(Retrofit.this, m));
                return serviceMethod.callAdapter.adapt(new ServiceCall<>(Retrofit.this, serviceMethod, args == null ? new Object[0] : args));
            }
        });
    }

    /** The first adapter a factory gives; a Call return type is kept as it is. */
    CallAdapter<?, ?> callAdapter(Type returnType, Annotation[] annotations) {
        for (CallAdapter.Factory factory : callAdapterFactories) {
            CallAdapter<?, ?> adapter = factory.get(returnType, annotations, this);
            if (adapter != null) {
                return adapter;
            }
        }
        if (TypeToken.get(returnType).getRawType() == Call.class && returnType instanceof ParameterizedType) {
            final Type bodyType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
            return new CallAdapter<Object, Call<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public Call<Object> adapt(Call<Object> call) {
                    return call;
                }
            };
        }
        throw new IllegalArgumentException("No call adapter for " + returnType);
    }

    /** A ResponseBody is read into memory as it is; other types go to the converter factories. */
    Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations) {
        if (type == ResponseBody.class) {
            return body -> new ResponseBody.Builder().contentType(body.contentType()).contentLength(body.contentLength())
                    .soure(new ByteArrayInputStream(body.bytes())).build();
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("No response converter for " + type);
    }

    /** A RequestBody is sent as it is; other types go to the converter factories. */
    Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        if (RequestBody.class.isAssignableFrom(TypeToken.get(type).getRawType())) {
            return (Converter<RequestBody, RequestBody>) body -> body;
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("No request converter for " + type);
    }

    /**
     * Collects the parts of a Retrofit; baseUrl and callFactory are required. Lists are copied at
     * build(), so later changes to a list passed in do not reach the built instance.
     */
    public static final class Builder {
        private String baseUrl;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private RawCall.Factory callFactory;
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private final List<Converter.Factory> converterFactories = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addInterceptors(List<Interceptor> interceptors) {
            this.interceptors.addAll(interceptors);
            return this;
        }

        public Builder callFactory(RawCall.Factory callFactory) {
            this.callFactory = callFactory;
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Retrofit build() {
            if (baseUrl == null) throw new IllegalStateException("Base URL required.");
            if (callFactory == null) throw new IllegalStateException("Call factory required.");
            return new Retrofit(this);
        }
    }
}
