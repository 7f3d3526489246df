/*
 * Declares the remote SMS operations a client calls through a generated stub. The logo, ringtone
 * and text sends take the same address array, sender and charging strings and return a string. The
 * status query takes one of those strings back. Each method can fail with RemoteException or with
 * one of the fault types in its throws clause.
 */
package org.telvivex.www.wsdl.parlayx.sms.v1_0.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.sms.v1_0.DeliveryStatusType;
import org.telvivex.www.schema.parlayx.sms.v1_0.SmsFormat;

/**
 * Remote interface of the SendSms service, implemented by SendSmsBindingStub. The send operations
 * return the request identifier that getSmsDeliveryStatus takes.
 */
public interface SendSmsPort extends Remote {
    /**
     * Plain text form: the message is a single String, and MessageTooLongException is among its
     * declared faults.
     */
    String sendSms(EndUserIdentifier[] destinationAddressSet, String senderName, String charging, String message) throws RemoteException, InvalidArgumentException, UnknownEndUserException, MessageTooLongException, PolicyException, ServiceException;

    /**
     * The content is raw bytes plus an SmsFormat, and this form adds UnsupportedFormatException to
     * the faults of the text form.
     */
    String sendSmsLogo(EndUserIdentifier[] destinationAddressSet, String senderName, String charging, byte[] image, SmsFormat smsFormat) throws RemoteException, InvalidArgumentException, UnknownEndUserException, MessageTooLongException, UnsupportedFormatException, PolicyException, ServiceException;

    /**
     * Like the logo form, but the ringtone travels as a String instead of a byte array.
     */
    String sendSmsRingTone(EndUserIdentifier[] destinationAddressSet, String senderName, String charging, String ringtone, SmsFormat smsFormat) throws RemoteException, InvalidArgumentException, UnknownEndUserException, MessageTooLongException, UnsupportedFormatException, PolicyException, ServiceException;

    /**
     * Answers with an array of DeliveryStatusType, and declares UnknownRequestIdentifierException
     * for an identifier the service does not recognise.
     */
    DeliveryStatusType[] getSmsDeliveryStatus(String requestIdentifier) throws RemoteException, InvalidArgumentException, UnknownRequestIdentifierException, PolicyException, ServiceException;
}
