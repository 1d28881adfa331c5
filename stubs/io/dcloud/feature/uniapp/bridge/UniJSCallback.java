// Stand-in for the host SDK's callback that hands a result back to script code.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
