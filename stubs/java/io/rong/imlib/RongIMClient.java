// Stand-in for RongCloud's IM client (a cloud service, not served): an in-process IM. It keeps each conversation's
// messages; one sent into the chat room that it has joined reaches its receive listener, if its type is registered.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RongIMClient {

    private static final RongIMClient instance = new RongIMClient();
    private static final Set<Class<?>> messageTypes = ConcurrentHashMap.newKeySet();

    static {
        messageTypes.add(TextMessage.class);
    }

    private final Map<String, List<MessageContent>> conversations = new ConcurrentHashMap<>();
    private OnReceiveMessageListener listener;
    private String chatRoomId;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.add(type);
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.listener = listener;
    }

    /**
     * Joins at once and always calls onSuccess before returning, unlike RongCloud's client, which
     * answers only after its server replies and may call onError instead.
     */
    public void joinChatRoom(String roomId, int messagesCount, OperationCallback callback) {
        chatRoomId = roomId;
        callback.onSuccess();
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        if (roomId != null && roomId.equals(chatRoomId)) {
            chatRoomId = null;
        }
        callback.onSuccess();
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        getHistory(type, targetId).add(content);
        if (type == Conversation.ConversationType.CHATROOM && targetId != null && targetId.equals(chatRoomId)
                && listener != null && messageTypes.contains(content.getClass())) {
            listener.onReceived(content);
        }
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        getHistory(type, targetId).add(content);
    }

    public List<MessageContent> getHistory(Conversation.ConversationType type, String targetId) {
        return conversations.computeIfAbsent(type + ":" + targetId, key -> new ArrayList<>());
    }

    public void disconnect() {
        chatRoomId = null;
    }

    public interface OnReceiveMessageListener {
        void onReceived(MessageContent message);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();
    }
}
