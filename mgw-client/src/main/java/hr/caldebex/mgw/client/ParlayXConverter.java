package hr.caldebex.mgw.client;

import hr.caldebex.mgw.client.location.Accuracy;
import hr.caldebex.mgw.client.location.Location;
import hr.caldebex.mgw.client.message.DeliveryStatusInfo;
import hr.caldebex.mgw.client.message.Format;
import hr.caldebex.mgw.client.message.Priority;
import hr.caldebex.mgw.client.message.Status;

import org.apache.axis.types.URI;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessagePriority;
import org.telvivex.www.schema.parlayx.sms.v1_0.DeliveryStatus;
import org.telvivex.www.schema.parlayx.sms.v1_0.DeliveryStatusType;
import org.telvivex.www.schema.parlayx.sms.v1_0.SmsFormat;
import org.telvivex.www.schema.parlayx.terminal_location.v1_0.LocationAccuracy;
import org.telvivex.www.schema.parlayx.terminal_location.v1_0.LocationInfo;

/**
 * Provides simple conversion between Parlay X specific types and Remote API
 * general data types.
 */
public class ParlayXConverter {

    /**
     * Encoding for a null address, so that a null still yields an identifier;
     * fromEndUserIdentifier recognises it by its scheme.
     */
    private static final String NULL_URI = "null://null";
    /**
     * Compared case-insensitively with an identifier's scheme to decode the placeholder back to
     * null.
     */
    private static final String NULL_SCHEME = "null";
    /**
     * Includes the colon, so prefixing "12345" gives "tel:12345".
     */
    private static final String TEL_SCHEME = "tel:";

    /**
     * No instances; every member is static.
     */
    private ParlayXConverter() {

    }

    /**
     * Any colon counts as an existing scheme, so "sip:a@b" is kept as it is while "12345" becomes
     * "tel:12345". A string the URI constructor cannot parse makes it throw MalformedURIException.
     */
    public static EndUserIdentifier toEndUserIdentifier(String address)
                    throws URI.MalformedURIException {

        String uriString;

        if (address != null) {

            // add the default tel: protocol
            if (address.indexOf(':') == -1) {

                uriString = TEL_SCHEME + address;

            } else {

                uriString = address;

            }

        } else {

            uriString = NULL_URI;
        }

        URI uri = new URI(uriString);

        return new EndUserIdentifier(uri);

    }

    /**
     * The first malformed address throws, and no partial array is returned; a null array fails on
     * length.
     */
    public static EndUserIdentifier[] toEndUserIdentifiers(String[] address)
                    throws URI.MalformedURIException {

        EndUserIdentifier[] result = new EndUserIdentifier[address.length];

        for (int i = 0; i < address.length; i++) {

            result[i] = toEndUserIdentifier(address[i]);

        }

        return result;

    }

    /**
     * Returns only the URI's path and drops the scheme. A missing scheme or the null placeholder
     * yields null; a null identifier throws NullPointerException.
     */
    public static String fromEndUserIdentifier(EndUserIdentifier identifier) {

        String result;

        final String scheme = identifier.getValue().getScheme();
        final String path = identifier.getValue().getPath();

        if ((scheme == null) || NULL_SCHEME.equalsIgnoreCase(scheme)) {

            result = null;

        } else {

            result = path;
        }

        return result;

    }

    /**
     * Element i of the result decodes element i of the input, so placeholder entries become null
     * entries.
     */
    public static String[] fromEndUserIdentifiers(EndUserIdentifier[] identifiers) {

        String[] result = new String[identifiers.length];

        for (int i = 0; i < identifiers.length; i++) {

            result[i] = fromEndUserIdentifier(identifiers[i]);

        }

        return result;

    }

    /**
     * A null priority defaults to Low; any other priority is looked up by its underlying value.
     */
    public static MessagePriority toParlayXMessagePriority(Priority priority) {
        return priority != null ? MessagePriority.fromValue(priority.getValue())
                        : MessagePriority.Low;
    }

    /**
     * Mirror of the method above: null maps to LOW.
     */
    public static Priority fromParlayXMessagePriority(MessagePriority priority) {
        return priority != null ? Priority.fromValue(priority.getValue()) : Priority.LOW;
    }

    /**
     * There is no null default here, unlike the priority converters; a null format throws
     * NullPointerException.
     */
    public static SmsFormat toParlayXSmsFormat(Format format) {
        return SmsFormat.fromValue(format.getValue());
    }

    /**
     * Overload for the SMS delivery status.
     */
    public static Status fromParlayXDeliveryStatus(DeliveryStatus status) {
        return Status.fromValue(status.getValue());
    }

    /**
     * Overload for the multimedia-message delivery status; both overloads map into the same client
     * Status.
     */
    public static Status fromParlayXDeliveryStatus(
                    org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatus status) {
        return Status.fromValue(status.getValue());
    }

    /**
     * Each entry pairs its decoded destination address (null for the placeholder) with its mapped
     * status.
     */
    public static DeliveryStatusInfo[] fromParlayXDeliveryStatusTypes(
                    DeliveryStatusType[] deliveryStatusInfos) {
        DeliveryStatusInfo[] result = new DeliveryStatusInfo[deliveryStatusInfos.length];

        for (int i = 0; i < deliveryStatusInfos.length; i++) {
            result[i] = new DeliveryStatusInfo(
                            fromEndUserIdentifier(deliveryStatusInfos[i].getDestinationAddress()),
                            fromParlayXDeliveryStatus(deliveryStatusInfos[i].getDeliveryStatus()));
        }

        return result;
    }

    /**
     * The same mapping for the multimedia-message variant of the delivery status type.
     */
    public static DeliveryStatusInfo[] fromParlayXDeliveryStatusTypes(
                    org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatusType[] deliveryStatusInfos) {
        DeliveryStatusInfo[] result = new DeliveryStatusInfo[deliveryStatusInfos.length];

        for (int i = 0; i < deliveryStatusInfos.length; i++) {
            result[i] = new DeliveryStatusInfo(
                            fromEndUserIdentifier(deliveryStatusInfos[i].getDestinationAddress()),
                            fromParlayXDeliveryStatus(deliveryStatusInfos[i].getDeliveryStatus()));
        }

        return result;
    }

    public static LocationAccuracy toParlayXLocationAccuracy(Accuracy accuracy) {
        return LocationAccuracy.fromValue(accuracy.getValue());
    }

    public static Accuracy fromParlayXLocationAccuracy(LocationAccuracy locationAccuracy) {
        return Accuracy.fromValue(locationAccuracy.getValue());
    }

    /**
     * Arguments are passed longitude first, then latitude, then the mapped accuracy and the time
     * from the info's date-time; a null date-time throws.
     */
    public static Location fromParlayXLocationInfo(LocationInfo locationInfo) {
        return new Location(locationInfo.getLongitude(), locationInfo.getLatitude(),
                        fromParlayXLocationAccuracy(locationInfo.getAccuracy()),
                        locationInfo.getDateTime().getTime());
    }

}
