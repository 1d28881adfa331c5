/*
 * Sits at the package path WeChat's SDK expects and inherits all OAuth callback handling.
 */
package com.vellalia.info.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
