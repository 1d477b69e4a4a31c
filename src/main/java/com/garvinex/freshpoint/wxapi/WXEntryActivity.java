/*
 * Inherits all behaviour from the imported WXCallbackActivity and adds no members.
 */
package com.garvinex.freshpoint.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
