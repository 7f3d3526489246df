/*
 * Carries a terminal's position as longitude, latitude, an accuracy level and a timestamp, as a
 * bean Axis maps to the LocationInfo XML type. The static block lists the four elements with their
 * schema types, and both serializer factories receive that TypeDesc. equals and hashCode cover
 * every field and use per-instance flags that stop recursion if a cycle leads back to the same
 * object.
 */
package org.telvivex.www.schema.parlayx.terminal_location.v1_0;

import java.io.Serializable;
import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public class LocationInfo implements Serializable {
    /**
     * Primitive float fields are 0.0f until set, so unlike accuracy and dateTime they can never be
     * absent or null.
     */
    private float longitude;
    private float latitude;
    private LocationAccuracy accuracy;
    private Calendar dateTime;
    /**
     * Non-null only while equals runs; holds the object being compared so that a nested call on
     * the same pair answers by identity.
     */
    private Object __equalsCalc = null;
    /**
     * True while hashCode runs; a re-entrant call returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    private static TypeDesc typeDesc;

    public LocationInfo() {
    }

    public LocationInfo(float longitude, float latitude, LocationAccuracy accuracy, Calendar dateTime) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
        this.dateTime = dateTime;
    }

    public float getLongitude() {
        return this.longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLatitude() {
        return this.latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public LocationAccuracy getAccuracy() {
        return this.accuracy;
    }

    public void setAccuracy(LocationAccuracy accuracy) {
        this.accuracy = accuracy;
    }

    public Calendar getDateTime() {
        return this.dateTime;
    }

    public void setDateTime(Calendar dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Synchronized because __equalsCalc guards against cyclic references per instance.
     */
    public synchronized boolean equals(Object obj) {
        // The type test comes before the cast, so null or another class yields false.
        if (!(obj instanceof LocationInfo)) {
            return false;
        }
        LocationInfo other = (LocationInfo) obj;
        if (this == obj) {
            return true;
        }
        if (this.__equalsCalc != null) {
            return this.__equalsCalc == obj;
        }
        this.__equalsCalc = obj;
        // Coordinates match by exact float ==, accuracy by identity through
        // LocationAccuracy.equals, and dateTime through Calendar.equals, which also compares
        // calendar settings such as time zone, so one instant held in two zones is unequal.
        boolean _equals = this.longitude == other.getLongitude()
                && this.latitude == other.getLatitude()
                && ((this.accuracy == null && other.getAccuracy() == null) || (this.accuracy != null && this.accuracy.equals(other.getAccuracy())))
                && ((this.dateTime == null && other.getDateTime() == null) || (this.dateTime != null && this.dateTime.equals(other.getDateTime())));
        // Cleared so the next comparison starts fresh.
        this.__equalsCalc = null;
        return _equals;
    }

    public synchronized int hashCode() {
        if (this.__hashCodeCalc) {
            return 0;
        }
        this.__hashCodeCalc = true;
        int _hashCode = 1;
        // Float.hashCode is the float's bit pattern, so a longitude of 1.0f adds 1065353216; the
        // sum starts at 1 and wraps on overflow.
        _hashCode += Float.valueOf(getLongitude()).hashCode();
        _hashCode += Float.valueOf(getLatitude()).hashCode();
        // Null accuracy or dateTime adds nothing, so those fields being null and the other fields
        // equal give equal hashes.
        if (getAccuracy() != null) {
            _hashCode += getAccuracy().hashCode();
        }
        if (getDateTime() != null) {
            _hashCode += getDateTime().hashCode();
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
        typeDesc = new TypeDesc(LocationInfo.class, true);
        typeDesc.setXmlType(new QName("http://www.telvivex.org/schema/parlayx/terminal_location/v1_0", "LocationInfo"));
        ElementDesc elemField;
        elemField = new ElementDesc();
        elemField.setFieldName("longitude");
        elemField.setXmlName(new QName("", "longitude"));
        // xsd:float matches the primitive float fields; the xsd:dateTime element below is the one
        // Axis maps to Calendar.
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "float"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("latitude");
        elemField.setXmlName(new QName("", "latitude"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "float"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("accuracy");
        elemField.setXmlName(new QName("", "accuracy"));
        elemField.setXmlType(new QName("http://www.telvivex.org/schema/parlayx/terminal_location/v1_0", "LocationAccuracy"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("dateTime");
        elemField.setXmlName(new QName("", "dateTime"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        // All four elements are declared not nillable.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }
}
