/*
 * Holds the display settings that SSH and telnet connections both carry, each left null when
 * unset, and makes every subclass resolve a missing colour scheme against a group through
 * getMergedColorScheme.
 */
package com.server.auditor.ssh.client.models.properties;

/** What the SSH and telnet settings share: charset, colour scheme and font size. */
public abstract class ConnectionRemoteProperties {
    private String charset;
    private String colorScheme;
    /**
     * Boxed, so it can stay null when no own size is set.
     */
    private Integer fontSize;

    public String getCharset() { return charset; }
    public void setCharset(String charset) { this.charset = charset; }
    public String getColorScheme() { return colorScheme; }
    public void setColorScheme(String colorScheme) { this.colorScheme = colorScheme; }
    public Integer getFontSize() { return fontSize; }
    public void setFontSize(Integer fontSize) { this.fontSize = fontSize; }

    /** The own colour scheme, else the nearest one the group and its parents set. */
    public abstract String getMergedColorScheme(long groupId);
}
