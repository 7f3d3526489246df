/*
 * Closed set of four message priorities, represented as shared instances that the constructor
 * records in a static string-keyed map. Lookup by string goes through fromValue, which fromString
 * and readResolve both reuse. Axis EnumSerializer and EnumDeserializer translate to and from the
 * XML type MessagePriority. Equality is by reference, so two priorities are equal only when they
 * are the same object.
 */
package org.telvivex.www.schema.parlayx.mm.v1_0;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

public class MessagePriority implements Serializable {
    private String _value_;
    /**
     * Declared before the constants: each constructor call registers itself here.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _Default = "Default";
    public static final String _Low = "Low";
    public static final String _Normal = "Normal";
    public static final String _High = "High";
    public static final MessagePriority Default = new MessagePriority(_Default);
    public static final MessagePriority Low = new MessagePriority(_Low);
    public static final MessagePriority Normal = new MessagePriority(_Normal);
    public static final MessagePriority High = new MessagePriority(_High);
    private static TypeDesc typeDesc;

    /**
     * put overwrites by key, so constructing another instance with an existing string makes
     * fromValue return that instance from then on.
     */
    protected MessagePriority(String value) {
        this._value_ = value;
        _table_.put(this._value_, this);
    }

    public String getValue() {
        return this._value_;
    }

    /**
     * Unknown or null values throw IllegalArgumentException.
     */
    public static MessagePriority fromValue(String value) throws IllegalArgumentException {
        // Exact, case-sensitive match: "High" yields High, while "HIGH" throws.
        MessagePriority enumeration = (MessagePriority) _table_.get(value);
        if (enumeration != null) {
            return enumeration;
        }
        throw new IllegalArgumentException();
    }

    public static MessagePriority fromString(String value) throws IllegalArgumentException {
        return fromValue(value);
    }

    public boolean equals(Object obj) {
        return obj == this;
    }

    public int hashCode() {
        // Derived from the string value, so it is the same across JVM runs for the same priority.
        return toString().hashCode();
    }

    public String toString() {
        return this._value_;
    }

    /**
     * Keeps one instance per value after deserialization.
     */
    public Object readResolve() throws ObjectStreamException {
        // Replaces the deserialized object with the registered constant so that reference equality
        // still holds; a value missing from the table makes deserialization throw.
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
        typeDesc = new TypeDesc(MessagePriority.class);
        typeDesc.setXmlType(new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "MessagePriority"));
    }
}
