// Stand-in for Program AB's Chat (org.alicebot.ab): one conversation with a Bot, keeping its
// predicates (<set>/<get>), the last reply (<that>) and the topic.
package org.alicebot.ab;

import java.util.HashMap;
import java.util.Map;

public class Chat {
    final Bot bot;
    final Map<String, String> predicates = new HashMap<>();
    String that = "unknown";
    String input = "";

    public Chat(Bot bot) {
        this.bot = bot;
    }

    /** Answers each sentence of the request and joins the answers. */
    public String multisentenceRespond(String request) {
        StringBuilder reply = new StringBuilder();
        for (String sentence : request.split("[.!?。！？]+")) {
            if (sentence.trim().isEmpty()) continue;
            input = sentence.trim();
            String topic = predicates.containsKey("topic") ? predicates.get("topic") : "unknown";
            String answer = AIMLProcessor.respond(input, that, topic, this, 0);
            String[] sentences = answer.split("[.!?。！？]+");
            that = sentences.length > 0 && !sentences[sentences.length - 1].trim().isEmpty()
                    ? sentences[sentences.length - 1].trim() : "unknown";
            if (reply.length() > 0) reply.append(' ');
            reply.append(answer);
        }
        return reply.length() > 0 ? reply.toString() : MagicStrings.default_bot_response;
    }
}
