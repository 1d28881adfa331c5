// Stand-in for the host SDK's WeChat sign-in callback screen. Sign-in is not rebuilt here:
// the screen takes WeChat's callback and finishes.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
