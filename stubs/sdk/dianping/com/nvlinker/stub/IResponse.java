// Stand-in for the NV linker's response view: what Response2 shows to the linker.
package dianping.com.nvlinker.stub;

import java.util.HashMap;

/**
 * A network response.
 */
public interface IResponse {

    int statusCode();

    Object error();

    HashMap<String, String> headers();

    boolean isSuccess();

    byte[] result();
}
