package hr.caldebex.mime;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A MIME header: a name, a value and the parameters that follow the value
 * (<code>name: value; param=value</code>), kept in the order they were set.
 */
public class MimeHeader {

    private final String name;
    private final String value;
    private final Map params = new LinkedHashMap();

    public MimeHeader(String theName, String theValue) {
        this.name = theName;
        this.value = theValue;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Sets a parameter; setting the same name again replaces its value.
     */
    public void setParam(String paramName, String paramValue) {
        params.put(paramName, paramValue);
    }

    /**
     * The parameters as a read-only view, from name to value.
     */
    public Map getParams() {
        return java.util.Collections.unmodifiableMap(params);
    }
}
