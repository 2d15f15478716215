package com.zalritix.ui.adatper.itemAnimator;

/**
 * Avatar colour set. ContactAdapter keeps MATERIAL but draws no colours with it, so nothing more
 * is here.
 */
public class ColorGenerator {
    public static final ColorGenerator MATERIAL = new ColorGenerator();
}
