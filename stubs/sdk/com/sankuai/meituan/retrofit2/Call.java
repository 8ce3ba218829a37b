// Stand-in for the Retrofit fork's call: one service method invocation, run on the calling thread.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;

/**
 * A request of a service interface. A call runs once; clone() gives a new one for the same
 * arguments.
 */
public interface Call<T> extends Cloneable {

    Response<T> execute() throws IOException;

    void cancel();

    Call<T> clone();
}
