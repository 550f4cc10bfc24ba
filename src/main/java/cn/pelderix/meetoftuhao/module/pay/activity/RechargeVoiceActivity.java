package cn.pelderix.meetoftuhao.module.pay.activity;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

/**
 * @describe 充值页面
 **/
public class RechargeVoiceActivity extends BaseActivity {
}
