/*
 * Axis bean that wraps one URI and carries the static type description Axis uses to map it to the
 * XML type EndUserIdentifier, which has a single unqualified anyURI element named value. The
 * static initializer builds that description once at class load. getSerializer and getDeserializer
 * pass it to Axis bean serializers, so the XML shape depends only on the static block. equals and
 * hashCode work on the value alone.
 */
package org.telvivex.www.schema.parlayx.common.v1_0;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;
import org.apache.axis.types.URI;

public class EndUserIdentifier implements Serializable {
    private URI value;
    /**
     * Holds the object being compared while equals runs, and is null otherwise.
     */
    private Object __equalsCalc = null;
    private boolean __hashCodeCalc = false;
    private static TypeDesc typeDesc;

    public EndUserIdentifier() {
    }

    public EndUserIdentifier(URI value) {
        this.value = value;
    }

    public URI getValue() {
        return this.value;
    }

    public void setValue(URI value) {
        this.value = value;
    }

    /**
     * Synchronized because __equalsCalc guards against cyclic references per instance.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof EndUserIdentifier)) {
            return false;
        }
        EndUserIdentifier other = (EndUserIdentifier) obj;
        if (this == obj) {
            return true;
        }
        if (this.__equalsCalc != null) {
            return this.__equalsCalc == obj;
        }
        this.__equalsCalc = obj;
        // Both values null counts as equal; otherwise URI.equals decides, so an instance with a
        // value never equals one with a null value.
        boolean _equals = ((this.value == null && other.getValue() == null) || (this.value != null && this.value.equals(other.getValue())));
        this.__equalsCalc = null;
        return _equals;
    }

    public synchronized int hashCode() {
        if (this.__hashCodeCalc) {
            // A re-entrant call during the same computation contributes 0 instead of recursing.
            return 0;
        }
        this.__hashCodeCalc = true;
        // Starts at 1 and adds the URI hash, so a null value hashes to 1.
        int _hashCode = 1;
        if (getValue() != null) {
            _hashCode += getValue().hashCode();
        }
        this.__hashCodeCalc = false;
        return _hashCode;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }

    static {
        typeDesc = new TypeDesc(EndUserIdentifier.class, true);
        typeDesc.setXmlType(new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier"));
        ElementDesc elemField;
        elemField = new ElementDesc();
        elemField.setFieldName("value");
        elemField.setXmlName(new QName("", "value"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "anyURI"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }
}
