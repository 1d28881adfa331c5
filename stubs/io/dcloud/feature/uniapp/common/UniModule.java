// Stand-in for the host SDK's base class of a script-callable native module; empty here.
package io.dcloud.feature.uniapp.common;

public abstract class UniModule {
}
