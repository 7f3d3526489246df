package hr.caldebex.mgw.client.message;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.charging.Charging;
import hr.caldebex.mgw.client.common.AbstractManager2;
import hr.caldebex.mgw.client.message.notification.MessageListener2;

/**
 * Interface of MediaGateway Message Manager service enabling the sending 
 * and receiving of SMS and MMS messages.
 * 
 */
public abstract class MessageManager2 extends AbstractManager2 {
    
    /**
     * Constant representing the wildcard (all registration IDs).
     * It can be used when registering listeners to signify that all messages
     * for the specified route ID should be delivered to the listener, 
     * irrespective of the registration ID they were received on.
     */
    public static final String REG_ID_ANY = new String();
    
    /**
     * Sends the message specified by the <code>message</code> parameter to 
     * the set of addresses specified by the <code>endUserAddresses</code> 
     * parameter, optionally mentioning the <code>serviceAddress</code> 
     * parameter as the sender's address. 
     * The first parameter, <code>message</code> must either be of the object 
     * type <code>SmsMessage</code> or of any subclass of it. The addresses must 
     * be non-empty and identify the respective receivers. 
     * The <code>priority</code> parameter specifies the priority of the message;
     * it has to be one of the values defined in the <code>Priority</code> class.
     * 
     *  Note: The receiver applications have to register for receiving SMS 
     *        messages sent to a specific number via registration ID <code>
     *        registrationId</code> in order to successfully receive it. 
     *        If no such registration exists, the SMS will 
     *        be ignored. Use <code>MessageListener2</code> to create listeners
     *        for receiving SMS messages.
     * 
     * @param  message                        the SMS to be sent to the 
     *                                        receivers
     * @param  endUserAddresses               the addresses of the receivers 
     *                                        of the SMS, where each address 
     *                                        is in the form 'tel:&lt;MSISDN>'
     * @param  serviceAddress                 the address of the service (or 
     *                                        the sender's address) 
     * @param  priority                       the delivery priority of the SMS
     *                                        (either <code>Priority.HIGH</code>
     *                                        or <code>Priority.NORMAL</code>)
     * @param  charging                       the charging information of the 
     *                                        SMS
     * @return                                the message identifier returned 
     *                                        by the Gateway after sending the
     *                                        message
     * 
     * @throws UnknownEndUserAddressException if one of the specified end user
     *                                        addresses is invalid or unknown
     * @throws GatewayException
     */
    public abstract MessageId sendMessage(Message message,
            String[] endUserAddresses, String serviceAddress, Priority priority, 
            Charging charging) throws GatewayException;

    /**
     * Sends the message specified by the <code>message</code> parameter to 
     * the set of addresses specified by the <code>endUserAddresses</code> 
     * parameter, optionally mentioning the <code>serviceAddress</code> 
     * parameter as the sender's address. 
     * The first parameter, <code>message</code> must either be of the object 
     * type <code>SmsMessage</code> or of any subclass of it. The addresses must 
     * be non-empty and identify the respective receivers. 
     * The <code>priority</code> parameter specifies the priority of the message;
     * it has to be one of the values defined in the <code>Priority</code> class.
     * 
     * Note: The receiver applications have to register for receiving SMS 
     *       messages sent to a specific number via registration ID 
     *       <code>registrationId</code> in order to successfully receive it. 
     *       If no such registration exists, the SMS will 
     *       be ignored. 
     * 
     * @param  message                        the SMS to be sent to the 
     *                                        receivers
     * @param  endUserAddresses               the addresses of the receivers 
     *                                        of the SMS, where each address 
     *                                        is in the form 'tel:&lt;MSISDN>'
     * @param  serviceAddress                 the address of the service (or 
     *                                        the sender's address) 
     * @param  priority                       the delivery priority of the SMS
     *                                        (either <code>Priority.HIGH</code>
     *                                        or <code>Priority.NORMAL</code>)
     * @param  charging                       the charging information of the 
     *                                        SMS
     * @param  username                       the user name with which the Gateway is called
     * @param  password                       the password of that user
     * @return                                the message identifier returned 
     *                                        by the Gateway after sending the
     *                                        message
     * 
     * @throws UnknownEndUserAddressException if one of the specified end user
     *                                        addresses is invalid or unknown
     * @throws GatewayException
     */
    public abstract MessageId sendMessage(Message message,
            String[] endUserAddresses, String serviceAddress, Priority priority, 
            Charging charging, String username, String password) 
    throws GatewayException;
    
    /**
     * Sends the message specified by the <code>message</code> parameter to 
     * the set of addresses specified by the <code>endUserAddresses</code> 
     * parameter, optionally mentioning the <code>serviceAddress</code> 
     * parameter as the sender's address. 
     * The first parameter, <code>message</code> must either be of the object 
     * type <code>SmsMessage</code> or of any subclass of it. The addresses must 
     * be non-empty and identify the respective receivers. 
     * The <code>priority</code> parameter specifies the priority of the message;
     * it has to be one of the values defined in the <code>Priority</code> class.
     * 
     * Note: The receiver applications have to register for receiving SMS 
     *       messages sent to a specific number via registration ID 
     *       <code>registrationId</code> in order to successfully receive it. 
     *       If no such registration exists, the SMS will 
     *       be ignored. 
     * 
     * @param  message                        the SMS to be sent to the 
     *                                        receivers
     * @param  endUserAddresses               the addresses of the receivers 
     *                                        of the SMS, where each address 
     *                                        is in the form 'tel:&lt;MSISDN>'
     * @param  serviceAddress                 the address of the service (or 
     *                                        the sender's address) 
     * @param  priority                       the delivery priority of the SMS
     *                                        (either <code>Priority.HIGH</code>
     *                                        or <code>Priority.NORMAL</code>)
     * @param  charging                       the charging information of the 
     *                                        SMS
     * @return                                the result of sending the SMS
     * 
     * @throws UnknownEndUserAddressException if one of the specified end user
     *                                        addresses is invalid or unknown
     * @throws GatewayException
     */
    public abstract SendResult sendMessageWithResult(Message message,
            String[] endUserAddresses, String serviceAddress, Priority priority, 
            Charging charging) throws GatewayException;
    
    /**
     * Sends the message specified by the <code>message</code> parameter to 
     * the set of addresses specified by the <code>endUserAddresses</code> 
     * parameter, optionally mentioning the <code>serviceAddress</code> 
     * parameter as the sender's address. 
     * The first parameter, <code>message</code> must either be of the object 
     * type <code>SmsMessage</code> or of any subclass of it. The addresses must 
     * be non-empty and identify the respective receivers. 
     * The <code>priority</code> parameter specifies the priority of the message;
     * it has to be one of the values defined in the <code>Priority</code> class.
     * 
     * Note: The receiver applications have to register for receiving SMS 
     *       messages sent to a specific number via registration ID 
     *       <code>registrationId</code> in order to successfully receive it. 
     *       If no such registration exists, the SMS will 
     *       be ignored. 
     * 
     * @param  message                        the SMS to be sent to the 
     *                                        receivers
     * @param  endUserAddresses               the addresses of the receivers 
     *                                        of the SMS, where each address 
     *                                        is in the form 'tel:&lt;MSISDN>'
     * @param  serviceAddress                 the address of the service (or 
     *                                        the sender's address) 
     * @param  priority                       the delivery priority of the SMS
     *                                        (either <code>Priority.HIGH</code>
     *                                        or <code>Priority.NORMAL</code>)
     * @param  charging                       the charging information of the 
     *                                        SMS
     * @param  username                       the user name with which the Gateway is called
     * @param  password                       the password of that user
     * @return                                the result of sending the SMS
     * 
     * @throws UnknownEndUserAddressException if one of the specified end user
     *                                        addresses is invalid or unknown
     * @throws GatewayException
     */
    public abstract SendResult sendMessageWithResult(Message message,
            String[] endUserAddresses, String serviceAddress, Priority priority, 
            Charging charging, String username, String password) 
    throws GatewayException;
    
    /**
     * Returns the information about the delivery status of the message 
     * specified by the <code>messageId</code> parameter. 
     * The returned array has to contain one <code>DeliveryStatusInfo</code> 
     * object for each end user address (receiver) specified in the 
     * <code>sendMessage</code> operation.
     * 
     * @param  messageId   the ID of the message to query the status of
     * 
     * @return             the array of <code>DeliveryStatusInfo</code> objects 
     *                     containing the delivery status info for each receiver
     * 
     * @throws GatewayException
     */
    public abstract DeliveryStatusInfo[] getMessageDeliveryStatus(
            MessageId messageId) throws GatewayException;
    
    /**
     * Returns the information about the delivery status of the message 
     * specified by the <code>messageId</code> parameter. 
     * The returned array has to contain one <code>DeliveryStatusInfo</code> 
     * object for each end user address (receiver) specified in the 
     * <code>sendMessage</code> operation.
     * 
     * @param  messageId   the ID of the message to query the status of
     * 
     * @param  username    the user name with which the Gateway is called
     * 
     * @param  password    the password of that user
     * 
     * @return             the array of <code>DeliveryStatusInfo</code> objects 
     *                     containing the delivery status info for each receiver
     * 
     * @throws GatewayException
     */
    public abstract DeliveryStatusInfo[] getMessageDeliveryStatus(
            MessageId messageId, String username, String password) 
    throws GatewayException;
    
    /**
     * Fetches and returns all SMS messages received for the specified 
     * registration ID from the Gateway.
     * Note: this operation will return only the messages for which the 
     *       Gateway has not yet dispatched the 
     *       <code>MessageListener2#notifyReception</code> notification.
     * 
     * @param  registrationId the registration ID for which to retrieve all
     *                        messages
     * 
     * @return                the array of <code>ReceivedSms</code> objects 
     *                        representing received SMS messages matching the 
     *                        criteria. The array will be empty if no 
     *                        messages were received.
     * 
     * @throws GatewayException
     */
    public abstract ReceivedSms[] receiveSmsMessages(String registrationId) 
    throws GatewayException;
    
    /**
     * Fetches and returns all SMS messages received for the specified 
     * registration ID from the Gateway.
     * Note: this operation will return only the messages for which the 
     *       Gateway has not yet dispatched the 
     *       <code>MessageListener2#notifyReception</code> notification.
     * 
     * @param  registrationId  the registration ID for which to retrieve all
     *                         messages
     * 
     * @param  username        the user name with which the Gateway is called
     * 
     * @param  password        the password of that user
     * 
     * 
     * @return                 the array of <code>ReceivedSms</code> objects 
     *                         representing received SMS messages matching the 
     *                         criteria. The array will be empty if no 
     *                         messages were received.
     * 
     * @throws GatewayException
     */
    public abstract ReceivedSms[] receiveSmsMessages(String registrationId, 
            String username, String password) throws GatewayException;
    
    /**
     * Fetches and returns all MMS messages received for the specified 
     * registration ID with the specified priority 
     * from the Gateway.
     * Note: this operation will return only the messages for which the 
     *       Gateway has not yet dispatched the 
     *       <code>MessageListener2#notifyReception</code> notification.
     * 
     * @param  registrationId  the registration ID for which to retrieve all
     *                         messages of the specified priority type
     * 
     * @param  priority        the delivery priority of the MMS to receive
     *                         (either <code>Priority.HIGH</code>
     *                          or <code>Priority.NORMAL</code>)
     * 
     * @return                 the array of <code>ReceivedMms</code> objects 
     *                         representing received MMS messages matching the 
     *                         criteria. The array will be empty if no 
     *                         messages were received or are available.
     * 
     * @throws GatewayException
     */
    public abstract ReceivedMms[] receiveMmsMessages(String registrationId, 
            Priority priority) throws GatewayException;
    
    /**
     * Fetches and returns all MMS messages received for the specified 
     * registration ID with the specified priority 
     * from the Gateway.
     * Note: this operation will return only the messages for which the 
     *       Gateway has not yet dispatched the 
     *       <code>MessageListener2#notifyReception</code> notification.
     * 
     * @param  registrationId  the registration ID for which to retrieve all
     *                         messages of the specified priority type
     * 
     * @param  priority        the delivery priority of the MMS to receive
     *                         (either <code>Priority.HIGH</code>
     *                          or <code>Priority.NORMAL</code>)
     * 
     * @param  username        the user name with which the Gateway is called
     * 
     * @param  password        the password of that user
     * 
     * @return                 the array of <code>ReceivedMms</code> objects 
     *                         representing received MMS messages matching the 
     *                         criteria. The array will be empty if no 
     *                         messages were received.
     * 
     * @throws GatewayException
     */
    public abstract ReceivedMms[] receiveMmsMessages(String registrationId, 
            Priority priority, String username, String password) 
    throws GatewayException;
    
    /**
     * Registers a message listener for the received messages (SMS and MMS).
     * Note: Registering a listener means that the application will start 
     *       receiving MO messages: the Gateway will call the 
     *       <code>notifyReception</code> method of the listener each time 
     *       a new message is received.
     * 
     * @param registrationId  if specified, the message listener will be called 
     *                        only for the messages received for a registration
     *                        with that ID; if <code>null</code>, the listener
     *                        will be used for all messages received by the 
     *                        Gateway
     * 
     * @param messageListener the MessageListener instance to be registered
     */
    public abstract void registerMessageListener(String registrationId,
            MessageListener2 messageListener);
    
    /**
     * Registers a message listener for the received messages (SMS and MMS).
     * Note: Registering a listener means that the application will start 
     *       receiving MO messages: the Gateway will call the 
     *       <code>notifyReception</code> method of the listener each time 
     *       a new message is received.
     * 
     * @param registrationId  if specified, the message listener will be called 
     *                        only for the messages received for a registration
     *                        with that ID; if <code>null</code>, the listener
     *                        will be used for all messages received by the 
     *                        Gateway
     * 
     * @param messageListener the MessageListener instance to be registered
     * 
     * @param  username       the user name with which the Gateway is called
     * 
     * @param  password       the password of that user
     */
    public abstract void registerMessageListener(String registrationId,
            MessageListener2 messageListener, String username, String password);
    
    /**
     * Cancels the message listener registration for the specified registration 
     * ID. After this operation the registered listener will not be invoked any 
     * more for the specified registration ID.
     * 
     * @param registrationId the registration ID for which to cancel
     *                       message listener
     */
    public abstract void cancelMessageListenerRegistration(String registrationId);
    
    /**
     * Sends an SMS message.
     * 
     * @param  message                        the SMS to be sent
     * @param  endUserAddresses               the addresses of the receivers 
     *                                        of the SMS
     * @param  senderAddress                  the address of the service
     * @param  priority                       the delivery priority of the SMS
     * @param  charging                       the charging information of the 
     *                                        SMS
     * @param  username                       the user name with which the Gateway is called
     * @param  password                       the password of that user
     * @return                                the identifier of the sent 
     *                                        message
     * 
     * @throws UnknownEndUserAddressException if one of the specified end user
     *                                        addresses is invalid or unknown
     * @throws GatewayException
     */
    abstract MessageId sendSms(SmsMessage message, String[] endUserAddresses, 
            String senderAddress, Priority priority, Charging charging, 
            String username, String password) throws GatewayException;
    
    /**
     * Sends a RingTone message.
     * 
     * @param  message                        the RingTone to be sent
     * @param  endUserAddresses               the addresses of the receivers 
     *                                        of the RingTone
     * @param  senderAddress                  the address of the service
     * @param  priority                       the delivery priority of the 
     *                                        RingTone
     * @param  charging                       the charging information of the 
     *                                        RingTone
     * @param  username                       the user name with which the Gateway is called
     * @param  password                       the password of that user
     * @return                                the identifier of the sent 
     *                                        message
     * 
     * @throws UnknownEndUserAddressException if one of the specified end user
     *                                        addresses is invalid or unknown
     * @throws GatewayException
     */
    abstract MessageId sendRingTone(RingToneMessage message, 
            String[] endUserAddresses, String senderAddress, Priority priority,
            Charging charging, String username, String password) 
    throws GatewayException;
    
    /**
     * Sends a Logo message.
     * 
     * @param  message                        the Logo message to be sent
     * @param  endUserAddresses               the addresses of the receivers 
     *                                        of the Logo
     * @param  senderAddress                  the address of the service
     * @param  priority                       the delivery priority of the 
     *                                        Logo
     * @param  charging                       the charging information of the 
     *                                        Logo
     * @param  username                       the user name with which the Gateway is called
     * @param  password                       the password of that user
     * @return                                the identifier of the sent 
     *                                        message
     * 
     * @throws UnknownEndUserAddressException if one of the specified end user
     *                                        addresses is invalid or unknown
     * @throws GatewayException
     */
    abstract MessageId sendLogo(LogoMessage message, 
            String[] endUserAddresses, String senderAddress, Priority priority,
            Charging charging, String username, String password) 
    throws GatewayException;
    
    /**
     * Sends an MMS message.
     * 
     * @param  message                        the MMS to be sent to the 
     *                                        receivers
     * @param  endUserAddresses               the addresses of the receivers 
     *                                        of the MMS
     * @param  serviceAddress                 the address of the service ID 
     *                                        under which the MMS is sent
     * @param  priority                       the delivery priority of the MMS 
     *                                        (either <code>HIGH</code> or 
     *                                        <code>NORMAL</code>)
     * @param  charging                       the charging information of the 
     *                                        MMS
     * @param  username                       the user name with which the Gateway is called
     * @param  password                       the password of that user
     * @return                                the identifier of the sent 
     *                                        message
     * 
     * @throws UnknownEndUserAddressException if one of the specified end user
     *                                        addresses is invalid or unknown
     * @throws GatewayException
     */
    abstract MessageId sendMms(MmsMessage message,
            String[] endUserAddresses, String serviceAddress, Priority priority, 
            Charging charging, String username, String password) 
    throws GatewayException;
    
    /**
     * Sends a binary message.
     * 
     * @param  message                        the binary SMS to be sent to the 
     *                                        receivers
     * @param  endUserAddresses               the addresses of the receivers 
     *                                        of the SMS
     * @param  serviceAddress                 the address of the service (or 
     *                                        the sender's address) 
     * @param  priority                       the delivery priority of the SMS
     *                                        (either <code>HIGH</code>
     *                                        or <code>NORMAL</code>)
     * @param  charging                       the charging information of the 
     *                                        SMS
     * @param  username                       the user name with which the Gateway is called
     * @param  password                       the password of that user
     * @return                                the message identifier returned 
     *                                        by the Gateway after sending the
     *                                        message
     * 
     * @throws UnknownEndUserAddressException if one of the specified end user
     *                                        addresses is invalid or unknown
     * @throws GatewayException
     */
    abstract MessageId sendBinaryMessage(AbstractBinaryMessage message,
            String[] endUserAddresses, String serviceAddress, Priority priority, 
            Charging charging, String username, String password) 
    throws GatewayException;
    
    /**
     * Sends an SMS message and returns the result of the operation 
     * (containing the message Id and delivery status info)
     * 
     * @param  message                        the SMS to be sent
     * @param  endUserAddresses               the addresses of the receivers 
     *                                        of the SMS
     * @param  senderAddress                  the address of the service
     * @param  priority                       the delivery priority of the SMS
     * @param  charging                       the charging information of the 
     *                                        SMS
     * @param  username                       the user name with which the Gateway is called
     * @param  password                       the password of that user
     * @return                                the result of sending of the 
     *                                        message including the message 
     *                                        identifier of the sent message and
     *                                        the delivery status information
     * 
     * @throws UnknownEndUserAddressException if one of the specified end user
     *                                        addresses is invalid or unknown
     * @throws GatewayException
     */
    abstract SendResult sendSmsWithResult(SmsMessage message, 
            String[] endUserAddresses, String senderAddress, Priority priority, 
            Charging charging, String username, String password) 
    throws GatewayException;
    
    /**
     * Sends an MMS message and returns the result of the operation 
     * (containing the message Id and delivery status info)
     * 
     * @param  message                        the MMS to be sent
     * @param  endUserAddresses               the addresses of the receivers 
     *                                        of the MMS
     * @param  senderAddress                  the address of the service
     * @param  priority                       the delivery priority of the MMS
     * @param  charging                       the charging information of the 
     *                                        MMS
     * @param  username                       the user name with which the Gateway is called
     * @param  password                       the password of that user
     * @return                                the result of sending of the 
     *                                        message including the message 
     *                                        identifier of the sent message and
     *                                        the delivery status information
     * 
     * @throws UnknownEndUserAddressException if one of the specified end user
     *                                        addresses is invalid or unknown
     * @throws GatewayException
     */
    abstract SendResult sendMmsWithResult(MmsMessage message, 
            String[] endUserAddresses, String senderAddress, Priority priority, 
            Charging charging, String username, String password) 
    throws GatewayException;
    
    /**
     * Sends a binary message and returns the result of the operation 
     * (containing the message Id and delivery status info)
     * 
     * @param  message                        the binary message to be sent
     * @param  endUserAddresses               the addresses of the receivers 
     *                                        of the message
     * @param  senderAddress                  the address of the service
     * @param  priority                       the delivery priority of the 
     *                                        message
     * @param  charging                       the charging information of the 
     *                                        message
     * @param  username                       the user name with which the Gateway is called
     * @param  password                       the password of that user
     * @return                                the result of sending of the 
     *                                        message including the message 
     *                                        identifier of the sent message and
     *                                        the delivery status information
     * 
     * @throws UnknownEndUserAddressException if one of the specified end user
     *                                        addresses is invalid or unknown
     * @throws GatewayException
     */
    abstract SendResult sendBinaryMessageWithResult(AbstractBinaryMessage message, 
            String[] endUserAddresses, String senderAddress, Priority priority, 
            Charging charging, String username, String password) 
    throws GatewayException;
    
    /**
     * Shared null check so every send path rejects a missing message with the same
     * IllegalArgumentException. The message type is not checked here.
     */
    protected void validateMessage(Message message) {
        if (message == null) {
            throw new IllegalArgumentException("Message must be set but is null.");
        }
    }
    
    /**
     * Only null is rejected; the content of the identifier is not checked here.
     */
    protected void validateMessageId(MessageId messageId) {
        if (messageId == null) {
            throw new IllegalArgumentException("MesssageId must be specified but is null.");
        }
    }
    
    /**
     * Only null is rejected; an empty string passes. REG_ID_ANY is a non-null String instance, so
     * it passes this check.
     */
    protected void validateRegistrationId(String registrationId){
        if (registrationId == null) {
            throw new IllegalArgumentException("Registration ID must be specified but is null.");
        }
    }
    
    /**
     * A null listener is rejected at once, so it can never be stored and then dereferenced when a
     * notification arrives.
     */
    protected void validateMessageListener(MessageListener2 messageListener) {
        if (messageListener == null) {
            throw new IllegalArgumentException("Message Listener must be specified but is null.");
        }
    }
    
}
