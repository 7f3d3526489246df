/*
 * Holds one delivery-report entry that pairs an end-user address with a DeliveryStatus constant,
 * as a bean Axis reads and writes as the DeliveryStatusType XML type. The static block builds the
 * TypeDesc that getSerializer and getDeserializer both pass to the bean serializers, so its field
 * names must match the getter and setter pairs. equals and hashCode each use a per-instance flag
 * so that a cycle leading back to this object ends the recursion instead of looping.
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

public class DeliveryStatusType implements Serializable {
    private EndUserIdentifier destinationAddress;
    private DeliveryStatus deliveryStatus;
    /**
     * Non-null only while equals runs and holds the object being compared; a nested call for the
     * same pair answers by identity instead of comparing fields again.
     */
    private Object __equalsCalc = null;
    /**
     * True while hashCode runs; a re-entrant call returns 0, so a cycle adds nothing to the sum.
     */
    private boolean __hashCodeCalc = false;
    private static TypeDesc typeDesc;

    public DeliveryStatusType() {
    }

    public DeliveryStatusType(EndUserIdentifier destinationAddress, DeliveryStatus deliveryStatus) {
        this.destinationAddress = destinationAddress;
        this.deliveryStatus = deliveryStatus;
    }

    public EndUserIdentifier getDestinationAddress() {
        return this.destinationAddress;
    }

    public void setDestinationAddress(EndUserIdentifier destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public DeliveryStatus getDeliveryStatus() {
        return this.deliveryStatus;
    }

    public void setDeliveryStatus(DeliveryStatus deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    /**
     * Synchronized because __equalsCalc guards against cyclic references per instance.
     */
    public synchronized boolean equals(Object obj) {
        // The instanceof test runs before the cast, so null or an object of another type returns
        // false without a ClassCastException.
        if (!(obj instanceof DeliveryStatusType)) {
            return false;
        }
        DeliveryStatusType other = (DeliveryStatusType) obj;
        if (this == obj) {
            return true;
        }
        if (this.__equalsCalc != null) {
            return this.__equalsCalc == obj;
        }
        this.__equalsCalc = obj;
        // A field matches when both sides are null or when this side is non-null and its equals
        // accepts the other's value; deliveryStatus therefore compares by identity, because
        // DeliveryStatus.equals is ==.
        boolean _equals = ((this.destinationAddress == null && other.getDestinationAddress() == null) || (this.destinationAddress != null && this.destinationAddress.equals(other.getDestinationAddress())))
                && ((this.deliveryStatus == null && other.getDeliveryStatus() == null) || (this.deliveryStatus != null && this.deliveryStatus.equals(other.getDeliveryStatus())));
        // Reset before returning so that the next comparison, with any object, takes the full path
        // again.
        this.__equalsCalc = null;
        return _equals;
    }

    public synchronized int hashCode() {
        if (this.__hashCodeCalc) {
            return 0;
        }
        this.__hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash, so both fields null gives 1; int
        // overflow in the sum just wraps.
        int _hashCode = 1;
        if (getDestinationAddress() != null) {
            _hashCode += getDestinationAddress().hashCode();
        }
        if (getDeliveryStatus() != null) {
            _hashCode += getDeliveryStatus().hashCode();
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
        typeDesc = new TypeDesc(DeliveryStatusType.class, true);
        typeDesc.setXmlType(new QName("http://www.telvivex.org/schema/parlayx/sms/v1_0", "DeliveryStatusType"));
        ElementDesc elemField;
        elemField = new ElementDesc();
        elemField.setFieldName("destinationAddress");
        elemField.setXmlName(new QName("", "destinationAddress"));
        // The address element uses the common-schema EndUserIdentifier type, so a mapping for that
        // type must be registered wherever this bean is serialized, as the receive-message stub
        // does.
        elemField.setXmlType(new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("deliveryStatus");
        elemField.setXmlName(new QName("", "deliveryStatus"));
        elemField.setXmlType(new QName("http://www.telvivex.org/schema/parlayx/sms/v1_0", "DeliveryStatus"));
        // Both elements are declared not nillable.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }
}
