/*
 * Holds the optional RelativeGuide of one highlight. Only the Builder can make one, and a guide
 * left unset stays null, which means no hint.
 */
package com.tencent.easyearn.common.ui.guide.model;

/**
 * Extra settings of one highlight: the hint placed next to it.
 */
public class HighlightOptions {
    public final RelativeGuide relativeGuide;

    private HighlightOptions(Builder builder) {
        this.relativeGuide = builder.relativeGuide;
    }

    public static class Builder {
        private RelativeGuide relativeGuide;

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            this.relativeGuide = relativeGuide;
            return this;
        }

        public HighlightOptions build() {
            return new HighlightOptions(this);
        }
    }
}
