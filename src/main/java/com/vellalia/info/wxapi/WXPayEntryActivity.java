/*
 * Sits at the package path WeChat's SDK expects and inherits all payment-result handling.
 */
package com.vellalia.info.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
