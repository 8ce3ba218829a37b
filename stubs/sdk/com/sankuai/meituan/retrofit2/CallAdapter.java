// Stand-in for the Retrofit fork's call adapter: turns a Call into the method's return type.
package com.sankuai.meituan.retrofit2;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * Adapts a call of body type responseType() to the service method's return type.
 */
public interface CallAdapter<R, T> {

    Type responseType();

    T adapt(Call<R> call);

    /**
     * Gives an adapter for the return types it handles and null for the others.
     */
    abstract class Factory {

        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

        protected static Class<?> getRawType(Type type) {
            return TypeToken.get(type).getRawType();
        }

        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            Type parameter = type.getActualTypeArguments()[index];
            return parameter instanceof WildcardType ? ((WildcardType) parameter).getUpperBounds()[0] : parameter;
        }
    }
}
