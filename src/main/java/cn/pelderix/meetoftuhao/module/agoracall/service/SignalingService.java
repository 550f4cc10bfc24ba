/*
 * One client, built at class load from AGORA_APP_ID; changing that field later does not rebuild
 * it.
 */
package cn.pelderix.meetoftuhao.module.agoracall.service;

import cn.pelderix.meetoftuhao.config.AppConfig;

import io.agora.signal.SignalClient;

/**
 * @describe 信令：视频通话的邀请、接受、拒绝、挂断与消息都经过 signal
 **/
public class SignalingService {

    public static final SignalClient signal = new SignalClient(AppConfig.AGORA_APP_ID);
}
