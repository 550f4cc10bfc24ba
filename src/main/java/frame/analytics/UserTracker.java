/*
 * Logs a logout as "logout <user id> new=<flag>"; with no user, the id prints as null.
 */
package frame.analytics;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.LogUtil;

/**
 * @describe 用户统计：没有统计 SDK，写入日志
 **/
public final class UserTracker {

    public static void onLogout(User user, boolean isNewUser) {
        LogUtil.log("UserTracker", "logout " + (user == null ? null : user.getUserId()) + " new=" + isNewUser);
    }
}
