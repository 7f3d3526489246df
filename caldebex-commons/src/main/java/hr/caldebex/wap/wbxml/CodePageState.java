/*
 * Holds the two WBXML code pages the encoder has active, one for tag tokens and one for attribute
 * tokens, both starting at page 0. The encoder reads them to decide whether a switch-page token
 * must be emitted, and it updates them right after emitting one.
 */
package hr.caldebex.wap.wbxml;

/**
 * WBXML code page state of tags and attributes.
 */
class CodePageState {
    private int tagCodePage = 0;
    private int attributeCodePage = 0;

    public CodePageState() {
    }

    public int getAttributeCodePage() {
        return attributeCodePage;
    }

    public int getTagCodePage() {
        return tagCodePage;
    }

    public void setAttributeCodePage(final int attributeCodePage) {
        this.attributeCodePage = attributeCodePage;
    }

    public void setTagCodePage(final int tagCodePage) {
        this.tagCodePage = tagCodePage;
    }

    public String toString() {
        return new StringBuffer()
                .append('[')
                .append("tagCodePage=")
                .append(tagCodePage)
                .append(" attributeCodePage=")
                .append(attributeCodePage)
                .append(']')
                .toString();
    }
}
