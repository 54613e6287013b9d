/*
 * Stand-in for the DCloud runtime's (io.dcloud) class of this name: that runtime is a host program that no
 * registry serves. It does only what WXEntryActivity needs: reads WeChat's answer through the WeChat SDK,
 * hands it to the login or share that waits for it, and closes.
 */
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class AbsWXCallbackActivity extends Activity implements IWXAPIEventHandler {
  /** Set by the login or share that waits for WeChat's answer. */
  public static IWXAPIEventHandler handler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handleAndFinish(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    handleAndFinish(intent);
  }

  private void handleAndFinish(Intent intent) {
    WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this);
    finish();
  }

  @Override
  public void onReq(BaseReq req) {
    if (handler != null) handler.onReq(req);
  }

  @Override
  public void onResp(BaseResp resp) {
    if (handler != null) handler.onResp(resp);
  }
}
