// Stand-in for the Agora signalling client (a cloud service, not served): no call can reach anyone here, so each
// login and signal is logged and kept, in order, in sent, where a run can read it.
package io.agora.signal;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignalClient {

    public final List<String> sent = new CopyOnWriteArrayList<>();
    private final String appId;

    public SignalClient(String appId) {
        this.appId = appId;
    }

    public void login(String account) {
        record("login", account);
    }

    public void logout() {
        record("logout");
    }

    public void channelInviteUser2(String channelId, String account, String extra) {
        record("channelInviteUser2", channelId, account, extra);
    }

    public void channelInviteAccept(String channelId, String account, int uid, String extra) {
        record("channelInviteAccept", channelId, account, uid, extra);
    }

    public void channelInviteRefuse(String channelId, String account, int uid, String extra) {
        record("channelInviteRefuse", channelId, account, uid, extra);
    }

    public void channelInviteEnd(String channelId, String account, int uid) {
        record("channelInviteEnd", channelId, account, uid);
    }

    public void messageInstantSend(String account, int uid, String message, String messageId) {
        record("messageInstantSend", account, uid, message, messageId);
    }

    private void record(Object... parts) {
        String line = TextUtils.join(" ", Arrays.asList(parts));
        sent.add(line);
        Log.i("SignalClient", appId + ": " + line);
    }
}
