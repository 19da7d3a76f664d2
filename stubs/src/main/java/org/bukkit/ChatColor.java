package org.bukkit;

/**
 * Stand-in for Bukkit's chat colours: each prints as the section sign and its colour code, which
 * the stand-in host strips when it prints a message.
 */
public enum ChatColor {
    DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), GOLD('6'), BLUE('9'), GREEN('a'), AQUA('b'),
    RED('c'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String stripColor(String text) {
        // Bukkit strips only valid codes after §.
        return text == null ? null : text.replaceAll("\u00a7.", "");
    }
}
