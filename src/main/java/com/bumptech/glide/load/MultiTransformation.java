package com.bumptech.glide.load;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

/**
 * Applies its transformations in iteration order, each one fed the previous output; equality, hash
 * and disk cache key all derive from that same ordered collection.
 */
public class MultiTransformation<T> implements Transformation<T> {
    private final Collection<? extends Transformation<T>> transforms;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        // An empty chain would make transform return its input unchanged and add nothing to the
        // cache key, so it is rejected up front.
        if (transformations.length < 1) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transforms = Arrays.asList(transformations);
    }

    public MultiTransformation(Collection<? extends Transformation<T>> collection) {
        if (collection.isEmpty()) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        // The collection is kept as given, not copied, so later changes by the caller alter
        // equality and the cache key.
        this.transforms = collection;
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int width, int height) {
        Resource<T> previous = resource;
        for (Transformation<T> transformation : this.transforms) {
            Resource<T> transformed = transformation.transform(context, previous, width, height);
            // Release intermediate results that are neither the input nor the latest output
            if (!(previous == null || previous.equals(resource) || previous.equals(transformed))) {
                // The caller's input resource is never released here, and neither is a result that
                // a transformation returned unchanged.
                previous.e();
            }
            previous = transformed;
        }
        return previous;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MultiTransformation) {
            return this.transforms.equals(((MultiTransformation) obj).transforms);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.transforms.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Order matters: the same transformations in a different order give a different key.
        for (Transformation<T> transformation : this.transforms) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }
}
