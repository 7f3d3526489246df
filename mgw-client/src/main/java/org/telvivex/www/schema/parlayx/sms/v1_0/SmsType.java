/*
 * Bean carrying an SMS text and its sender address, described to Axis through a static TypeDesc so
 * BeanSerializer and BeanDeserializer can map it to and from the SmsType XML type. equals and
 * hashCode compare and hash both fields by value and use per-instance flags, guarded by the
 * object's lock, to stop endless recursion if a comparison or hash re-enters the same object
 * through its fields.
 */
package org.telvivex.www.schema.parlayx.sms.v1_0;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;

public class SmsType implements Serializable {
    private String message;
    private EndUserIdentifier senderAddress;
    /**
     * Holds the object being compared while equals runs; a nested call on this instance returns
     * true only for that same object.
     */
    private Object __equalsCalc = null;
    /**
     * True while hashCode runs, so a nested call returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    private static TypeDesc typeDesc;

    public SmsType() {
    }

    public SmsType(String message, EndUserIdentifier senderAddress) {
        this.message = message;
        this.senderAddress = senderAddress;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EndUserIdentifier getSenderAddress() {
        return this.senderAddress;
    }

    public void setSenderAddress(EndUserIdentifier senderAddress) {
        this.senderAddress = senderAddress;
    }

    public synchronized boolean equals(Object obj) {
        boolean _equals;
        if (!(obj instanceof SmsType)) {
            return false;
        }
        SmsType other = (SmsType) obj;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (this.__equalsCalc != null) {
            if (this.__equalsCalc == obj) {
                return true;
            }
            return false;
        }
        this.__equalsCalc = obj;
        // A field matches when both sides are null or this value equals the other's; null against
        // non-null is unequal.
        if ((this.message != null || other.getMessage() != null) && (this.message == null || !this.message.equals(other.getMessage()))) {
            _equals = false;
        } else {
            _equals = true;
        }
        if (_equals && (this.senderAddress != null || other.getSenderAddress() != null)
                && (this.senderAddress == null || !this.senderAddress.equals(other.getSenderAddress()))) {
            _equals = false;
        }
        // Cleared before returning so the next comparison starts fresh.
        this.__equalsCalc = null;
        return _equals;
    }

    public synchronized int hashCode() {
        if (this.__hashCodeCalc) {
            return 0;
        }
        int _hashCode = 1;
        this.__hashCodeCalc = true;
        if (getMessage() != null) {
            // Example: message "hi" with no sender gives 1 + 3329 = 3330; with both fields null
            // the result stays 1.
            _hashCode = 1 + getMessage().hashCode();
        }
        if (getSenderAddress() != null) {
            _hashCode += getSenderAddress().hashCode();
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
        typeDesc = new TypeDesc(SmsType.class, true);
        typeDesc.setXmlType(new QName("http://www.telvivex.org/schema/parlayx/sms/v1_0", "SmsType"));
        // Each field is declared as a non-nillable element in the empty namespace; message uses
        // the XML Schema string type and senderAddress the common EndUserIdentifier type.
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("message");
        elemField.setXmlName(new QName("", "message"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("senderAddress");
        elemField.setXmlName(new QName("", "senderAddress"));
        elemField.setXmlType(new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }
}
