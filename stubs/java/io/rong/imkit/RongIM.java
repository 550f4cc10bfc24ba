// Stand-in for RongCloud's IM kit (a cloud service, not served): opens conversations, and keeps messages through the in-process RongIMClient.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.Locale;

public class RongIM {

    private static final RongIM instance = new RongIM();

    public static RongIM getInstance() {
        return instance;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle extras) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).putExtras(extras));
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        RongIMClient.getInstance().insertMessage(type, targetId, content);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }
}
