/*
 * Axis bean grouping six fields: the strings messageRefIdentifier, messageServiceActivationNumber,
 * subject and message, a sender EndUserIdentifier and a MessagePriority. The static initializer
 * registers all six as unqualified, non-nillable elements of the XML type MessageRef, and the
 * serializer factories give that description to Axis bean serializers. equals and hashCode cover
 * every field, reusing EndUserIdentifier value comparison and MessagePriority identity.
 * Per-instance flags stop re-entrant calls from recursing.
 */
package org.telvivex.www.schema.parlayx.mm.v1_0;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;

public class MessageRef implements Serializable {
    private String messageRefIdentifier;
    private String messageServiceActivationNumber;
    private EndUserIdentifier senderAddress;
    private String subject;
    private MessagePriority priority;
    private String message;
    /**
     * Set to the other object only for the duration of equals; null means no comparison is in
     * progress.
     */
    private Object __equalsCalc = null;
    /**
     * True only while hashCode is summing the fields.
     */
    private boolean __hashCodeCalc = false;
    private static TypeDesc typeDesc;

    /**
     * Leaves all six fields null until the setters fill them in.
     */
    public MessageRef() {
    }

    /**
     * Stores the arguments as given, with no null or format checks.
     */
    public MessageRef(String messageRefIdentifier, String messageServiceActivationNumber, EndUserIdentifier senderAddress, String subject, MessagePriority priority, String message) {
        this.messageRefIdentifier = messageRefIdentifier;
        this.messageServiceActivationNumber = messageServiceActivationNumber;
        this.senderAddress = senderAddress;
        this.subject = subject;
        this.priority = priority;
        this.message = message;
    }

    public String getMessageRefIdentifier() {
        return this.messageRefIdentifier;
    }

    public void setMessageRefIdentifier(String messageRefIdentifier) {
        this.messageRefIdentifier = messageRefIdentifier;
    }

    public String getMessageServiceActivationNumber() {
        return this.messageServiceActivationNumber;
    }

    public void setMessageServiceActivationNumber(String messageServiceActivationNumber) {
        this.messageServiceActivationNumber = messageServiceActivationNumber;
    }

    public EndUserIdentifier getSenderAddress() {
        return this.senderAddress;
    }

    public void setSenderAddress(EndUserIdentifier senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public MessagePriority getPriority() {
        return this.priority;
    }

    public void setPriority(MessagePriority priority) {
        this.priority = priority;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Synchronized because __equalsCalc guards against cyclic references per instance.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof MessageRef)) {
            return false;
        }
        MessageRef other = (MessageRef) obj;
        if (this == obj) {
            return true;
        }
        // Re-entry into equals for this instance short-circuits: it is equal only to the object
        // already being compared.
        if (this.__equalsCalc != null) {
            return this.__equalsCalc == obj;
        }
        this.__equalsCalc = obj;
        // The six null-or-equal tests are joined with &&, so the first differing field ends the
        // check; for example, two refs that are equal in the first three fields but have subjects
        // "a" and null stop at subject and return false. priority matches only when both hold the
        // same MessagePriority constant.
        boolean _equals = ((this.messageRefIdentifier == null && other.getMessageRefIdentifier() == null) || (this.messageRefIdentifier != null && this.messageRefIdentifier.equals(other.getMessageRefIdentifier())))
                && ((this.messageServiceActivationNumber == null && other.getMessageServiceActivationNumber() == null) || (this.messageServiceActivationNumber != null && this.messageServiceActivationNumber.equals(other.getMessageServiceActivationNumber())))
                && ((this.senderAddress == null && other.getSenderAddress() == null) || (this.senderAddress != null && this.senderAddress.equals(other.getSenderAddress())))
                && ((this.subject == null && other.getSubject() == null) || (this.subject != null && this.subject.equals(other.getSubject())))
                && ((this.priority == null && other.getPriority() == null) || (this.priority != null && this.priority.equals(other.getPriority())))
                && ((this.message == null && other.getMessage() == null) || (this.message != null && this.message.equals(other.getMessage())));
        // Cleared so that later calls are not mistaken for re-entry.
        this.__equalsCalc = null;
        return _equals;
    }

    public synchronized int hashCode() {
        if (this.__hashCodeCalc) {
            // A re-entrant call contributes 0 to the outer sum.
            return 0;
        }
        this.__hashCodeCalc = true;
        // Starts at 1 and adds each non-null field's hash; addition ignores field order, so
        // swapping the subject and message strings yields the same hash, and all fields null give
        // 1.
        int _hashCode = 1;
        if (getMessageRefIdentifier() != null) {
            _hashCode += getMessageRefIdentifier().hashCode();
        }
        if (getMessageServiceActivationNumber() != null) {
            _hashCode += getMessageServiceActivationNumber().hashCode();
        }
        if (getSenderAddress() != null) {
            // Delegates to EndUserIdentifier.hashCode, which is itself 1 plus its URI hash.
            _hashCode += getSenderAddress().hashCode();
        }
        if (getSubject() != null) {
            _hashCode += getSubject().hashCode();
        }
        if (getPriority() != null) {
            // MessagePriority hashes its string value, so Normal contributes "Normal".hashCode().
            _hashCode += getPriority().hashCode();
        }
        if (getMessage() != null) {
            _hashCode += getMessage().hashCode();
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
        // Describes the XML type MessageRef; each of the six addFieldDesc calls below names the
        // Java field, an unqualified element name, the XML type and non-nillability.
        typeDesc = new TypeDesc(MessageRef.class, true);
        typeDesc.setXmlType(new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "MessageRef"));
        ElementDesc elemField;
        elemField = new ElementDesc();
        elemField.setFieldName("messageRefIdentifier");
        elemField.setXmlName(new QName("", "messageRefIdentifier"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("messageServiceActivationNumber");
        elemField.setXmlName(new QName("", "messageServiceActivationNumber"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("senderAddress");
        elemField.setXmlName(new QName("", "senderAddress"));
        // Refers to the XML type that EndUserIdentifier registers for itself, in the common
        // namespace rather than this one.
        elemField.setXmlType(new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("subject");
        elemField.setXmlName(new QName("", "subject"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("priority");
        elemField.setXmlName(new QName("", "priority"));
        // Matches the XML type name that MessagePriority declares in its own description.
        elemField.setXmlType(new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "MessagePriority"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("message");
        elemField.setXmlName(new QName("", "message"));
        // message is plain xsd:string text like the other string fields, and no length limit is
        // declared here.
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }
}
