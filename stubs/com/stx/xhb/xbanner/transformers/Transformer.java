// Working replacement for XBanner's Transformer: the page change effect; Default is the plain slide.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    /**
     * Only Default exists here; XBanner's enum lists further page effects.
     */
    Default
}
