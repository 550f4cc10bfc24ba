package cn.pelderix.meetoftuhao.module.boblive.ui.pay;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

import com.boblive.host.utils.common.ILiveCloseListener;

/**
 * @describe 视频聊天付费页面
 **/
public class VideoPayActivity extends BaseActivity implements ILiveCloseListener {
}
