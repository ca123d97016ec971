/*
 * An empty final class with no fields, methods or state.
 */
package main.ClicFlyer.presentation;

public final class BaseApplication_ComponentTreeDeps {
}
