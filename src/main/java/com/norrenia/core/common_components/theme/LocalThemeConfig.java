package com.norrenia.core.common_components.theme;

/** The server-delivered skin: top bar text colour and logo URL. */
public class LocalThemeConfig {
    public int topTxtColor;
    public String topIconUrl;
}
