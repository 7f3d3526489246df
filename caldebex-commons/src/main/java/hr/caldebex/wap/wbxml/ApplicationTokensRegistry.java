package hr.caldebex.wap.wbxml;

import hr.caldebex.wap.wbxml.tokens.ApplicationToken;
import hr.caldebex.wap.wbxml.tokens.AttrStartToken;
import hr.caldebex.wap.wbxml.tokens.AttrValueToken;
import hr.caldebex.wap.wbxml.tokens.TagToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Application token look-up assistant for finding tags,
 * attributes and attribute values in current XML context.
 */
class ApplicationTokensRegistry {
    /**
     * Each map goes from a code page number to a map from search key to token on that page.
     */
    private final Map tagCodePageMap;
    private final Map attrStartCodePageMap;
    private final Map attrValueCodePageMap;

    /**
     * All three arrays are required, but an empty one is allowed; lookups against it just return
     * null.
     */
    public ApplicationTokensRegistry(final TagToken[] tagTokens,
                                     final AttrStartToken[] attrStartTokens,
                                     final AttrValueToken[] attrValueTokens) {
        if (tagTokens == null) {
            throw new IllegalArgumentException("tag tokens argument is null");
        }
        if (attrStartTokens == null) {
            throw new IllegalArgumentException("attribute start tokens argument is null");
        }
        if (attrValueTokens == null) {
            throw new IllegalArgumentException("attribute value tokens argument is null");
        }

        this.tagCodePageMap = constructCodePageMap(tagTokens);
        this.attrStartCodePageMap = constructCodePageMap(attrStartTokens);
        this.attrValueCodePageMap = constructCodePageMap(attrValueTokens);
    }

    /**
     * A token whose search key already appears on the same code page replaces the earlier token.
     */
    private Map constructCodePageMap(final ApplicationToken[] applicationTokens) {
        // constructs map of code-page-index to map of search-key/tokens
        final Map codePageMap = new HashMap();

        // arrange the tokens in map set according to their code page
        for (int i = 0; i < applicationTokens.length; i++) {
            final ApplicationToken applicationToken = applicationTokens[i];
            final Integer codePage = new Integer(applicationToken.getCodePage());

            if (codePageMap.get(codePage) == null) {
                codePageMap.put(codePage, new HashMap());
            }

            final Map tokensMap = (Map) codePageMap.get(codePage);
            tokensMap.put(applicationToken.getSearchKey(), applicationToken);
        }

        return codePageMap;
    }

    /**
     * Look-ups for tag token for given tag name in context of given code pages state.
     * <p/>
     * <p/> If finds one in current code page, that has a priority, if not searches in other available.
     *
     * @param codePageState a code pages state to search in
     * @param tagName       a tag name to know a token for
     * @return found token if any, or <code>null</code>
     */
    public TagToken findTagToken(final CodePageState codePageState, final String tagName) {
        // The tag's current code page is searched first, so a name defined on several pages keeps
        // the page already in use and needs no SWITCH_PAGE.
        final List codePagesList = constructSortedListOfCodePages(codePageState.getTagCodePage(),
                tagCodePageMap);

        for (final Iterator iterator = codePagesList.iterator(); iterator.hasNext();) {
            final Integer codePage = (Integer) iterator.next();
            final Map tagTokensMap = (Map) tagCodePageMap.get(codePage);
            final TagToken tagToken = (TagToken) tagTokensMap.get(tagName);
            if (tagToken != null) {
                return tagToken;
            }
        }

        return null;
    }

    /**
     * This is a swap, not a sort. Only the active page moves to the front, and the rest keep
     * HashMap key order. If the active page has no tokens, the list is left as it is.
     */
    private List constructSortedListOfCodePages(final int activeCodePage, final Map codePageMap) {
        final List codePagesList = new ArrayList(codePageMap.keySet());
        final Integer activeCodePageInt = new Integer(activeCodePage);
        final int indexOfActiveCodePage = codePagesList.indexOf(activeCodePageInt);
        if (indexOfActiveCodePage != -1) {
            Collections.swap(codePagesList, indexOfActiveCodePage, 0);
        }

        return codePagesList;
    }

    /**
     * Look-ups for attribute start token for given attribute name= pair in context
     * of given code pages state.
     * <p/>
     * <p/> All available code pages are searched, the current code page first.
     * <p/>
     * <p/> Search keys of attribute start tokens may be prefixes of one another,
     * therefore the algorithm looks for the longest search key that the
     * name=value string starts with.
     *
     * @param codePageState   a code pages state to search in
     * @param attributeName   a name of the attribute to know a token for
     * @param attributeValue  an initial attribute value
     * @return found token if any, or <code>null</code>
     */
    public AttrStartToken findAttributeStartToken(final CodePageState codePageState, 
                                                  final String attributeName, 
                                                  final String attributeValue) {
        final String nameEqualsValue = new StringBuffer().append(attributeName).append('=').append(attributeValue).toString();
        final List codePagesList = constructSortedListOfCodePages(codePageState.getAttributeCodePage(),
                attrStartCodePageMap);

        // find best match for all possible code pages
        AttrStartToken match = null;
        for (final Iterator iterator = codePagesList.iterator(); iterator.hasNext();) {
            final Integer codePage = (Integer) iterator.next();
            final Map attrStartTokensMap = (Map) attrStartCodePageMap.get(codePage);

            for (final Iterator iterTokens = attrStartTokensMap.entrySet().iterator(); iterTokens.hasNext();) {
                final Map.Entry entry = (Map.Entry) iterTokens.next();
                final String searchKey = (String) entry.getKey();

                // The comparison is strictly longer, so on equal length the first key seen wins.
                // The active page is visited first, which decides ties across pages.
                if (nameEqualsValue.startsWith(searchKey) && isSearchKeyLonger(searchKey, match)) {
                    match = (AttrStartToken) entry.getValue();
                }
            }
        }

        return match;
    }

    private boolean isSearchKeyLonger(final String searchKey, final AttrStartToken match) {
        return match == null || searchKey.length() > match.getSearchKey().length();
    }

    /**
     * Looks for a well known attribute value token in given <b>value</b>. And
     * it looks for attribute value token in given <b>codePageState</b>.
     *
     * @param value         a value to find a well-known attribute value token in
     * @param codePageState a code pages state to search in
     * @return a found attribute value token, or <code>null</code>
     */
    public AttrValueToken findAttributeValueToken(final String value, final CodePageState codePageState) {
        // Only the current attribute code page is searched, because the caller writes value tokens
        // without a page switch.
        AttrValueToken match = null;
        final Integer attributeCodePage = new Integer(codePageState.getAttributeCodePage());
        final Map attrValueTokensMap = (Map) attrValueCodePageMap.get(attributeCodePage);

        if (attrValueTokensMap != null) {
            int matchIndex = Integer.MAX_VALUE;

            for (final Iterator iterator = attrValueTokensMap.values().iterator(); iterator.hasNext();) {
                final AttrValueToken token = (AttrValueToken) iterator.next();
                final int index = value.indexOf(token.getValue());

                // The earliest occurrence in the value wins. When two tokens start at the same
                // index, the one iterated first wins, and HashMap order decides that.
                if (index != -1 && index < matchIndex) {
                    matchIndex = index;
                    match = token;
                }
            }
        }

        return match;
    }
}
