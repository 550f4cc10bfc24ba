package cn.pelderix.meetoftuhao.module.pay.activity;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

/**
 * @describe 会员页面
 **/
public class VipActivity extends BaseActivity {
}
