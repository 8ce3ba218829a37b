// Stand-in for the NV linker's response builder view.
package dianping.com.nvlinker.stub;

/**
 * Builds a network response.
 */
public interface IResponseBuilder {

    IResponse build();
}
