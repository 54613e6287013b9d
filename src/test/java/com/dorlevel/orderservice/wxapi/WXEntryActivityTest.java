/*
 * Drives WXEntryActivity with answers packed the way the WeChat SDK delivers them, and checks what
 * reaches the static AbsWXCallbackActivity.handler. Each test installs a recording handler before
 * it runs and clears it afterwards, because the field is static and shared across tests.
 * fromWeChat packs a response into a Bundle, sends it through MMessageActV2, and captures the
 * resulting intent instead of a real launch.
 */
package com.dorlevel.orderservice.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
  /**
   * Collects every request and response the handler sees, in arrival order; the tests check its
   * size and first element.
   */
  private final List<Object> received = new ArrayList<>();

  @Before
  public void waitForAnswer() {
    AbsWXCallbackActivity.handler = new IWXAPIEventHandler() {
      @Override public void onReq(BaseReq req) { received.add(req); }
      @Override public void onResp(BaseResp resp) { received.add(resp); }
    };
  }

  @After
  public void stopWaiting() {
    AbsWXCallbackActivity.handler = null;
  }

  /** The intent that WeChat sends with its answer. */
  private static Intent fromWeChat(BaseResp resp) {
    Application app = RuntimeEnvironment.getApplication();
    Bundle bundle = new Bundle();
    resp.toBundle(bundle);
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = app.getPackageName();
    args.bundle = bundle;
    // Robolectric records the started activity rather than launching it, so the next line reads
    // back the intent that send built and checks that it targets WXEntryActivity.
    assertTrue(MMessageActV2.send(app, args));
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
    // The tests expect the SDK's handleIntent to accept this value in the wx_token_key extra; the
    // forged-intent test overwrites it to show a rejection.
    return intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
  }

  @Test
  public void loginAnswerReachesWaitingHandlerAndActivityCloses() {
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.errCode = BaseResp.ErrCode.ERR_OK;
    resp.code = "auth-code";
    resp.state = "login-state";

    WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();

    assertEquals(1, received.size());
    SendAuth.Resp got = (SendAuth.Resp) received.get(0);
    assertEquals(BaseResp.ErrCode.ERR_OK, got.errCode);
    assertEquals("auth-code", got.code);
    assertEquals("login-state", got.state);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void shareAnswerToRunningActivityReachesWaitingHandler() {
    // Started with an empty intent, so onCreate delivers nothing, and received stays empty until
    // newIntent brings the answer.
    ActivityController<WXEntryActivity> controller =
        Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup();
    SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
    resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    controller.newIntent(fromWeChat(resp));

    assertEquals(1, received.size());
    assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, ((SendMessageToWX.Resp) received.get(0)).errCode);
  }

  @Test
  public void intentNotFromWeChatReachesNobodyAndActivityCloses() {
    // The extra is replaced after fromWeChat set it, which leaves an otherwise valid auth response
    // that must be dropped.
    Intent forged = fromWeChat(new SendAuth.Resp()).putExtra("wx_token_key", "forged");

    WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, forged).setup().get();

    assertTrue(received.isEmpty());
    assertTrue(activity.isFinishing());
  }
}
