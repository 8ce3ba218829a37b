// Stand-in for the React Native runtime (com.facebook.react 0.54): the source of a package's module descriptions.
package com.facebook.react.module.model;

/**
 * Describes a package's modules.
 */
public interface ReactModuleInfoProvider {
}
