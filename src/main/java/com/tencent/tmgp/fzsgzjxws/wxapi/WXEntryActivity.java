/*
 * Exposes DybWXEntryActivity under this package's wxapi path, adding no behavior of its own.
 */
package com.tencent.tmgp.fzsgzjxws.wxapi;

import com.dorrivan.gamecenter.sdk.envelopes.wx.DybWXEntryActivity;

public class WXEntryActivity extends DybWXEntryActivity {
}
