/*
 * Holds the outcome of a send request, a request identifier string and an int count, as a
 * serializable bean that Apache Axis maps to and from the SendResultType XML type. The static
 * block fills one TypeDesc once. That TypeDesc tells the bean serializer and deserializer which
 * field maps to which unqualified XML element. The static factory methods hand the same descriptor
 * to each new serializer or deserializer they build.
 */
package hr.obnenex.schema.parlayx.common.v1_0;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public class SendResultType implements Serializable {
    private String requestIdentifier;
    private int count;
    /**
     * Holds the object being compared while equals runs, so a re-entrant call returns an identity
     * check against it instead of recursing again.
     */
    private Object __equalsCalc = null;
    /**
     * Set while hashCode runs, so a re-entrant call returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Built once when the class loads.
     */
    private static TypeDesc typeDesc = new TypeDesc(SendResultType.class, true);

    static {
        typeDesc.setXmlType(new QName("http://obnenex.hr/schema/parlayx/common/v1_0", "SendResultType"));
        // Both elements use an empty namespace and are described as non-nillable.
        ElementDesc requestIdentifierDesc = new ElementDesc();
        requestIdentifierDesc.setFieldName("requestIdentifier");
        requestIdentifierDesc.setXmlName(new QName("", "requestIdentifier"));
        requestIdentifierDesc.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        requestIdentifierDesc.setNillable(false);
        typeDesc.addFieldDesc(requestIdentifierDesc);
        ElementDesc countDesc = new ElementDesc();
        countDesc.setFieldName("count");
        countDesc.setXmlName(new QName("", "count"));
        countDesc.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "int"));
        countDesc.setNillable(false);
        typeDesc.addFieldDesc(countDesc);
    }

    public SendResultType() {
    }

    public SendResultType(String requestIdentifier, int count) {
        this.requestIdentifier = requestIdentifier;
        this.count = count;
    }

    public String getRequestIdentifier() {
        return requestIdentifier;
    }

    public void setRequestIdentifier(String requestIdentifier) {
        this.requestIdentifier = requestIdentifier;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof SendResultType)) {
            return false;
        }

        SendResultType other = (SendResultType) obj;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }

        if (__equalsCalc != null) {
            return __equalsCalc == obj;
        }
        __equalsCalc = obj;
        // Two null identifiers count as equal; otherwise String.equals decides, and the counts
        // must match exactly.
        boolean equals = (((requestIdentifier == null && other.getRequestIdentifier() == null) || (requestIdentifier != null && requestIdentifier.equals(other.getRequestIdentifier())))
                && count == other.getCount());
        __equalsCalc = null;
        return equals;
    }

    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the identifier's hash and the count: identifier "a" (hash 97) with
        // count 3 gives 1 + 97 + 3 = 101. A null identifier adds nothing, and the sum wraps on int
        // overflow.
        int hashCode = 1;
        if (getRequestIdentifier() != null) {
            hashCode += getRequestIdentifier().hashCode();
        }
        hashCode += getCount();
        __hashCodeCalc = false;

        return hashCode;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * mechType is ignored, and each call builds a new BeanSerializer over the shared typeDesc.
     */
    public static Serializer getSerializer(String mechType, Class type, QName qName) {
        return new BeanSerializer(type, qName, typeDesc);
    }

    public static Deserializer getDeserializer(String mechType, Class type, QName qName) {
        return new BeanDeserializer(type, qName, typeDesc);
    }
}
