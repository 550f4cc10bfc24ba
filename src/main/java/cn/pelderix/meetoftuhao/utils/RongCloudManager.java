/*
 * Single shared bridge to RongIMClient that registers itself as the receive listener when the
 * class is first used. It passes each received message to every added Handler. It remembers one
 * chat room id, which join sets, send uses and quit clears.
 */
package cn.pelderix.meetoftuhao.utils;

import android.os.Handler;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @describe 融云聊天室：收到的每条消息交给每个已添加的 Handler（obj 为消息内容）
 **/
public final class RongCloudManager implements RongIMClient.OnReceiveMessageListener {

    public static final RongCloudManager instance = new RongCloudManager();

    /**
     * Copy-on-write, so handlers can be added or removed while onReceived iterates over a
     * snapshot.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    /**
     * Null before the first join and after quit; joining again replaces it, so quit leaves only
     * the latest room.
     */
    private String chatRoomId;

    private RongCloudManager() {
        RongIMClient.getInstance().setOnReceiveMessageListener(this);
    }

    public void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public void addEventHandler(Handler handler) {
        handlers.add(handler);
    }

    public void removeEventHandler(Handler handler) {
        handlers.remove(handler);
    }

    public void joinChatRoom(String roomId, int messagesCount, RongIMClient.OperationCallback cb) {
        chatRoomId = roomId;
        RongIMClient.getInstance().joinChatRoom(roomId, messagesCount, cb);
    }

    public void quitChatRoom(RongIMClient.OperationCallback cb) {
        RongIMClient.getInstance().quitChatRoom(chatRoomId, cb);
        chatRoomId = null;
    }

    public void sendMessage(MessageContent content) {
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, chatRoomId, content);
    }

    @Override
    public void onReceived(MessageContent message) {
        for (Handler handler : handlers) {
            // Each handler gets its own Message with what 0, delivered on that handler's looper.
            handler.obtainMessage(0, message).sendToTarget();
        }
    }
}
