// Stand-in for RongCloud's IM (a cloud service, not served).
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE,
        CHATROOM
    }
}
