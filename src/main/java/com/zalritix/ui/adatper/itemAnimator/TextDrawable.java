package com.zalritix.ui.adatper.itemAnimator;

/**
 * Letter-avatar builder. ContactAdapter keeps a round one but draws nothing with it, so only the
 * calls it makes are here.
 */
public class TextDrawable {

    public static Builder builder() {
        return new Builder();
    }

    public interface IBuilder {
    }

    public static class Builder implements IBuilder {
        public IBuilder round() {
            return this;
        }
    }
}
