package com.dorlevel.orderservice.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/****************************************************
 * 文件：WXEntryActivity.java
 *__________________________________________________
 * 含义 : 微信客户端回调入口类
 * 备注 :
 * <p>
 *__________________________________________________
 ****************************************************/
public class WXEntryActivity extends AbsWXCallbackActivity {}
