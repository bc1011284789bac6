// Stand-in for Program AB's MagicStrings (org.alicebot.ab): the bot root folder and the reply given
// when no category matches.
package org.alicebot.ab;

public class MagicStrings {
    public static String root_path = ".";
    public static String default_bot_response = "I have no answer for that.";
}
