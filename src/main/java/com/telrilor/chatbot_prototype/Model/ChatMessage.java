package com.telrilor.chatbot_prototype.Model;

/**
 * One message of the chat robot: text, or a picture carried as Base64 text; from the user
 * (isMine) or from the bot.
 */
public class ChatMessage {
    private final boolean isImage;
    private final boolean isMine;
    private final String content;

    public ChatMessage(boolean isImage, boolean isMine, String content) {
        this.isImage = isImage;
        this.isMine = isMine;
        this.content = content;
    }

    public boolean isImage() {
        return isImage;
    }

    public boolean isMine() {
        return isMine;
    }

    public String getContent() {
        return content;
    }
}
