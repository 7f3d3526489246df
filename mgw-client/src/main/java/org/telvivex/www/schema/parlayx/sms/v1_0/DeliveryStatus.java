/*
 * Models four delivery states as fixed singleton instances keyed by their string value, in the
 * type-safe enum style. Each constructor call registers its instance in a shared static map, which
 * fromValue and readResolve consult, so each state has one canonical object and identity equality
 * holds. Axis uses the static TypeDesc and the enum serializer factories to map the class to its
 * XML schema type.
 */
package org.telvivex.www.schema.parlayx.sms.v1_0;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

public class DeliveryStatus implements Serializable {
    private String _value_;
    /**
     * Must stay declared above the constants: static fields initialize in text order, so otherwise
     * the constructors run by the constants would put into a null map.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _Delivered = "Delivered";
    public static final String _DeliveryUncertain = "DeliveryUncertain";
    public static final String _DeliveryImpossible = "DeliveryImpossible";
    public static final String _MessageWaiting = "MessageWaiting";
    public static final DeliveryStatus Delivered = new DeliveryStatus(_Delivered);
    public static final DeliveryStatus DeliveryUncertain = new DeliveryStatus(_DeliveryUncertain);
    public static final DeliveryStatus DeliveryImpossible = new DeliveryStatus(_DeliveryImpossible);
    public static final DeliveryStatus MessageWaiting = new DeliveryStatus(_MessageWaiting);
    private static TypeDesc typeDesc;

    /**
     * Registers itself under its value; a later instance with the same value replaces the earlier
     * map entry.
     */
    protected DeliveryStatus(String value) {
        this._value_ = value;
        _table_.put(this._value_, this);
    }

    public String getValue() {
        return this._value_;
    }

    public static DeliveryStatus fromValue(String value) throws IllegalArgumentException {
        DeliveryStatus enumeration = (DeliveryStatus) _table_.get(value);
        if (enumeration != null) {
            return enumeration;
        }
        // Values with no registered instance end here, with no message.
        throw new IllegalArgumentException();
    }

    public static DeliveryStatus fromString(String value) throws IllegalArgumentException {
        return fromValue(value);
    }

    public boolean equals(Object obj) {
        // Identity comparison suffices because fromValue and readResolve return the registered
        // instance.
        return obj == this;
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return this._value_;
    }

    /**
     * Java deserialization creates a fresh object; swapping it for the registered one keeps
     * identity-based equals correct.
     */
    public Object readResolve() throws ObjectStreamException {
        return fromValue(this._value_);
    }

    public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
        return new EnumSerializer(_javaType, _xmlType);
    }

    public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
        return new EnumDeserializer(_javaType, _xmlType);
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    static {
        typeDesc = new TypeDesc(DeliveryStatus.class);
        typeDesc.setXmlType(new QName("http://www.telvivex.org/schema/parlayx/sms/v1_0", "DeliveryStatus"));
    }
}
