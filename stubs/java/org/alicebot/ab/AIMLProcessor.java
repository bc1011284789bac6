// Stand-in for Program AB's AIMLProcessor (org.alicebot.ab): reads AIML categories (pattern, that,
// topic, template) into a word tree and answers an input from it. Patterns take the wildcards
// # and _ (before exact words) and ^ and * (after them); # and ^ match zero or more words, _ and *
// one or more. Templates evaluate star/thatstar/topicstar, srai, sr, random/li, think, get, set,
// bot, condition/li, uppercase, lowercase, formal, input, that, br; other tags give their content.
package org.alicebot.ab;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

public class AIMLProcessor {

    /**
     * Stored but never consulted in this stub, so no extension tag is ever evaluated, unlike
     * Program AB, whose template evaluation hands the tags an extension declares to that
     * extension.
     */
    public static AIMLProcessorExtension extension;

    private static final String THAT = "<THAT>", TOPIC = "<TOPIC>";
    private static final int MAX_DEPTH = 32;
    private static final Random random = new Random();

    static class Branch {
        final Map<String, Branch> children = new HashMap<>();
        Element template;
    }

    static void loadFile(File file, Bot bot) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            NodeList categories = doc.getElementsByTagName("category");
            for (int i = 0; i < categories.getLength(); i++) {
                Element category = (Element) categories.item(i);
                Element template = child(category, "template");
                if (template == null) continue;
                String topic = category.getParentNode() instanceof Element
                        && ((Element) category.getParentNode()).getTagName().equals("topic")
                        ? ((Element) category.getParentNode()).getAttribute("name") : "*";
                String pattern = patternText(child(category, "pattern"), bot);
                Element that = child(category, "that");
                add(bot.brain, pattern + " " + THAT + " " + (that == null ? "*" : patternText(that, bot))
                        + " " + TOPIC + " " + topic, template);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void add(Branch root, String path, Element template) {
        Branch node = root;
        for (String word : words(path, true)) {
            Branch next = node.children.get(word);
            if (next == null) node.children.put(word, next = new Branch());
            node = next;
        }
        node.template = template;
    }

    /**
     * Only a <bot> element inside a pattern or that is replaced here, by its property; any other
     * element, such as <set>, gives its text, whereas Program AB matches <set> against the words
     * of a named set.
     */
    private static String patternText(Element pattern, Bot bot) {
        if (pattern == null) return "*";
        StringBuilder text = new StringBuilder();
        for (Node n = pattern.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals("bot")) {
                text.append(' ').append(bot.property(((Element) n).getAttribute("name")));
            } else {
                text.append(' ').append(n.getTextContent());
            }
        }
        return text.toString();
    }

    /** Upper-cased words; punctuation dropped; each CJK character is a word of its own. */
    static List<String> words(String text, boolean pattern) {
        StringBuilder out = new StringBuilder();
        for (String token : text.toUpperCase(Locale.ROOT).trim().split("\\s+")) {
            if (token.equals(THAT) || token.equals(TOPIC)) {
                out.append(' ').append(token).append(' ');
                continue;
            }
            for (int i = 0; i < token.length(); i++) {
                char c = token.charAt(i);
                if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                    out.append(' ').append(c).append(' ');
                } else if (Character.isLetterOrDigit(c) || c == '\'' || (pattern && "*_#^".indexOf(c) >= 0)) {
                    out.append(c);
                } else {
                    out.append(' ');
                }
            }
            out.append(' ');
        }
        List<String> words = new ArrayList<>();
        for (String w : out.toString().trim().split("\\s+")) if (!w.isEmpty()) words.add(w);
        return words;
    }

    /** Matched template plus the words each wildcard took, per section (0 input, 1 that, 2 topic). */
    private static class Match {
        Element template;
        final List<List<String>> stars = new ArrayList<>();

        Match() {
            for (int i = 0; i < 3; i++) stars.add(new ArrayList<String>());
        }
    }

    static String respond(String input, String that, String topic, Chat chat, int depth) {
        if (depth > MAX_DEPTH) return "";
        List<String> path = words(input, false);
        path.add(THAT);
        path.addAll(orStar(words(that, false)));
        path.add(TOPIC);
        path.addAll(orStar(words(topic, false)));
        Match match = new Match();
        if (!search(chat.bot.brain, path, 0, 0, match)) return MagicStrings.default_bot_response;
        return eval(match.template, match, chat, depth).replaceAll("\\s+", " ").trim();
    }

    private static String srai(String input, Chat chat, int depth) {
        String topic = chat.predicates.containsKey("topic") ? chat.predicates.get("topic") : "unknown";
        return respond(input, chat.that, topic, chat, depth + 1);
    }

    private static List<String> orStar(List<String> words) {
        if (words.isEmpty()) words.add("UNKNOWN");
        return words;
    }

    private static boolean search(Branch node, List<String> path, int i, int section, Match match) {
        if (i == path.size() && node.template != null) {
            match.template = node.template;
            return true;
        }
        String word = i < path.size() ? path.get(i) : null;
        boolean marker = THAT.equals(word) || TOPIC.equals(word);
        String[] keys = {"#", "_", word, "^", "*"};
        for (int k = 0; k < keys.length; k++) {
            Branch next = keys[k] == null ? null : node.children.get(keys[k]);
            if (next == null) continue;
            if (k == 2) {
                if (search(next, path, i + 1, marker ? section + 1 : section, match)) return true;
                continue;
            }
            for (int end = i + (k == 0 || k == 3 ? 0 : 1); end <= path.size(); end++) {
                if (end > i && (path.get(end - 1).equals(THAT) || path.get(end - 1).equals(TOPIC))) break;
                List<String> stars = match.stars.get(section);
                stars.add(join(path.subList(i, end)));
                if (search(next, path, end, section, match)) return true;
                stars.remove(stars.size() - 1);
            }
        }
        return false;
    }

    private static String join(List<String> words) {
        StringBuilder b = new StringBuilder();
        for (String w : words) b.append(b.length() > 0 ? " " : "").append(w);
        return b.toString();
    }

    private static String eval(Node node, Match match, Chat chat, int depth) {
        if (!(node instanceof Element)) return node.getNodeType() == Node.TEXT_NODE
                || node.getNodeType() == Node.CDATA_SECTION_NODE ? node.getNodeValue() : "";
        Element e = (Element) node;
        switch (e.getTagName()) {
            case "star": return star(match, 0, e);
            case "thatstar": return star(match, 1, e);
            case "topicstar": return star(match, 2, e);
            case "srai": return srai(children(e, match, chat, depth), chat, depth);
            case "sr": return srai(star(match, 0, e), chat, depth);
            case "random": {
                List<Element> items = elements(e, "li");
                return items.isEmpty() ? "" : children(items.get(random.nextInt(items.size())), match, chat, depth);
            }
            case "think": children(e, match, chat, depth); return "";
            case "get": return value(chat, e.getAttribute("name"));
            case "set": {
                String value = children(e, match, chat, depth).trim();
                chat.predicates.put(e.getAttribute("name"), value);
                return value;
            }
            case "bot": return chat.bot.property(e.getAttribute("name"));
            case "condition": {
                String name = e.getAttribute("name");
                if (e.hasAttribute("value")) {
                    return matches(value(chat, name), e.getAttribute("value")) ? children(e, match, chat, depth) : "";
                }
                for (Element li : elements(e, "li")) {
                    String liName = li.hasAttribute("name") ? li.getAttribute("name") : name;
                    if (!li.hasAttribute("value") || matches(value(chat, liName), li.getAttribute("value"))) {
                        return children(li, match, chat, depth);
                    }
                }
                return "";
            }
            case "uppercase": return children(e, match, chat, depth).toUpperCase(Locale.ROOT);
            case "lowercase": return children(e, match, chat, depth).toLowerCase(Locale.ROOT);
            case "formal": {
                StringBuilder b = new StringBuilder();
                for (String w : children(e, match, chat, depth).trim().split("\\s+")) {
                    if (w.isEmpty()) continue;
                    b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0)))
                            .append(w.substring(1).toLowerCase(Locale.ROOT));
                }
                return b.toString();
            }
            // Any index attribute on <input> and <that> is ignored in this stub, which gives the
            // current sentence and the last reply; Program AB picks earlier inputs and replies by
            // that index.
            case "input": return chat.input;
            case "that": return chat.that;
            case "br": return "\n";
            // An unknown tag yields only its evaluated content in this stub, where Program AB
            // passes it through as XML around that content.
            default: return children(e, match, chat, depth);
        }
    }

    private static String children(Element e, Match match, Chat chat, int depth) {
        StringBuilder b = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) b.append(eval(n, match, chat, depth));
        return b.toString();
    }

    private static String star(Match match, int section, Element e) {
        int index = e.hasAttribute("index") ? Integer.parseInt(e.getAttribute("index").trim()) : 1;
        List<String> stars = match.stars.get(section);
        return index >= 1 && index <= stars.size() ? stars.get(index - 1).toLowerCase(Locale.ROOT) : "";
    }

    private static String value(Chat chat, String name) {
        String value = chat.predicates.get(name);
        return value == null ? "unknown" : value;
    }

    private static boolean matches(String value, String expected) {
        return expected.equals("*") ? !value.equals("unknown") : value.equalsIgnoreCase(expected.trim());
    }

    private static Element child(Element parent, String tag) {
        List<Element> found = elements(parent, tag);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Element> elements(Element parent, String tag) {
        List<Element> found = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) found.add((Element) n);
        }
        return found;
    }
}
