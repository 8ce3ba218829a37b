// Stand-in for the Retrofit fork's converter: turns bodies into objects and objects into bodies.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converts one value.
 */
public interface Converter<F, T> {

    T convert(F value) throws IOException;

    /**
     * Gives converters for the types it handles and null for the others; Retrofit asks the
     * factories in the order they were added.
     */
    abstract class Factory {

        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return null;
        }

        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, Retrofit retrofit) {
            return null;
        }
    }
}
