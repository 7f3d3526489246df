package hr.caldebex.mgw.client.charging;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.ParlayXConverter;
import hr.caldebex.mgw.client.exceptions.AxisFaultUtility;
import hr.caldebex.mgw.client.exceptions.MRemoteException;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Stub;
import org.apache.axis.types.URI;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.AmountChargingPort;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.AmountChargingService;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.AmountChargingServiceLocator;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ReserveAmountChargingPort;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ReserveAmountChargingService;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ReserveAmountChargingServiceLocator;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ReserveVolumeChargingPort;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ReserveVolumeChargingService;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ReserveVolumeChargingServiceLocator;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.VolumeChargingPort;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.VolumeChargingService;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.VolumeChargingServiceLocator;

/**
 * Axis client for the four ParlayX payment ports: amount, volume, reserve amount and reserve
 * volume. Every public operation has two overloads. One uses the username and password stored on
 * the instance. The other takes them as arguments and ignores the stored pair. Each operation
 * checks the endpoints, then the credentials, then its own arguments, before any remote call is
 * made.
 */
public class ChargingManager2Impl extends ChargingManager2 {
	
	//commons logging log
	private static final Log log = LogFactory.getLog(ChargingManager2Impl.class);	
		
	//amount charging port URL
	private URL amountChargingPortURL;
	
	//volume charging port URL
	private URL volumeChargingPortURL;
	
	//reserve amount charging port URL
	private URL reserveAmountChargingPortURL;
	
	//reserve volume charging port URL
	private URL reserveVolumeChargingPortURL;
	
	//amount charging axis service
	private AmountChargingService amountChargingService;
	
	//volume charging axis service
	private VolumeChargingService volumeChargingService;
	
	//reserve amount charging axis service
	private ReserveAmountChargingService reserveAmountChargingService;
	
	//reserve volume charging axis service
	private ReserveVolumeChargingService reserveVolumeChargingService;
	
	
	/**
	 * Parameterless constructor. Instance of this class
	 * created with this will not have basic authentication configured
	 * and credentials should be passed to each method via
	 * username and password parameters. Also, important
	 * is to set server URL with setServerURL method.
	 */
	public ChargingManager2Impl() {
		// The endpoint URLs stay null here, so every operation throws IllegalStateException until
		// a server URL is set.
		super();
		initializeAxis();
	}
	
	/**
	 * Constructor that initalize instance of this class with server URL
	 * parameter. Instance created with this constructor will not
	 * have basic authentication configured and credentials should be
	 * passed as parameters to each method.
	 * 
	 * @param serverURL server URL
	 */
	public ChargingManager2Impl(String serverURL) {
		super();
		setServerURL(serverURL);
		initializeAxis();
	}
	
	/**
	 * Constructor that initalize instance of this class with server URL,
	 * username and password parameters. Instance created with this
	 * constructor will have basic authentication configured, which allows
	 * usage of methods without credentials as parameters.
	 * 
	 * @param serverURL server URL
	 * @param username username
	 * @param password password
	 */
	public ChargingManager2Impl(String serverURL, String username, String password) {
		super();
		// Credentials are checked before any field is assigned or the server URL is parsed, so a
		// bad pair fails first.
		validateCredentials(username, password);
		setUsername(username);
		setPassword(password);
		setServerURL(serverURL);
		initializeAxis();
	}
	
	/**
	 * Immediate charging of amount. Credentials configured in instance
	 * must be valid to use this method.
	 * 
	 * @param user user to charge
	 * @param amount amount to charge
	 * @param billingText billing text
	 * @param referenceCode reference code
	 * @throws GatewayException exception during charge
	 */
	public void chargeAmount(String user, BigDecimal amount, String billingText, String referenceCode) throws GatewayException {
		// Passes the stored username and password to the explicit overload, which validates them
		// exactly as it would validate arguments.
		chargeAmount(user, amount, billingText, referenceCode, username, password);
	}
	
	/**
	 * Immediate charging of amount. Basic authentication configured in
	 * instance is ignored and username and password parameters are used instead.
	 * 
	 * @param user user to charge
	 * @param amount amount to charge
	 * @param billingText billing text
	 * @param referenceCode reference code
	 * @param username username
	 * @param password password
	 * @throws GatewayException exception during charge
	 */
	public void chargeAmount(String user, BigDecimal amount, String billingText, String referenceCode, String username, String password) throws GatewayException {
		// The order decides which error a caller sees. A missing server URL is reported before bad
		// credentials, and bad credentials before bad charge arguments.
		validatePortsURLs();
		validateCredentials(username, password);
		validateUser(user);
		validateAmount(amount);
		validateBillingText(billingText);
		validateReferenceCode(referenceCode);
		try {
			// The guard skips building the message when debug is off. The helper masks the
			// password but writes the username and billing text in clear.
			if (log.isDebugEnabled()) {
				logDebugChargeRefundAmount("Charge Amount", user, amount, billingText, referenceCode, username, password);
			}
			// The port is fetched with the credentials given to this overload, and the user is
			// converted to a ParlayX end-user identifier for the call.
			getAmountChargingPort(username, password).chargeAmount(ParlayXConverter.toEndUserIdentifier(user), amount, billingText, referenceCode);
		} catch (AxisFault ax) {
			// AxisFault extends RemoteException, so this catch must stay ahead of the
			// RemoteException one; swapping them would not compile. SOAP faults are converted by
			// AxisFaultUtility, and any other remote failure is wrapped in MRemoteException.
			throw AxisFaultUtility.convertAxisFaultException(ax);
		} catch (RemoteException rex) {
			throw new MRemoteException(rex);			
		} catch (URI.MalformedURIException e) {
			// The user string is turned into an end-user URI inside this try. The reservation-id
			// operations below skip that conversion and have no such catch. A malformed URI
			// surfaces as an unchecked RuntimeException, not a GatewayException.
			throw new RuntimeException("Malformed URI", e);
		}
	}
	
	/**
	 * Refund the amount. Credentials configured in instance are
	 * used for authentication.
	 * 
	 * @param user user to refund
	 * @param amount amount to refund
	 * @param billingText billing text
	 * @param referenceCode reference code
	 * @throws GatewayException exception during refund for amount
	 */
	public void refundAmount(String user, BigDecimal amount, String billingText, String referenceCode) throws GatewayException {
		refundAmount(user, amount, billingText, referenceCode, username, password);
	}
	
	/**
	 * Refund the amount. Basic authentication configured in instance is
	 * ignored and username and password parameters are used instead.
	 * 
	 * @param user user to refund
	 * @param amount amount to refund
	 * @param billingText billing text
	 * @param referenceCode reference code
	 * @param username username 
	 * @param password password
	 * @throws GatewayException exception during refund for amount
	 */
	public void refundAmount(String user, BigDecimal amount, String billingText, String referenceCode, String username, String password) throws GatewayException {
		validatePortsURLs();
		validateCredentials(username, password);
		validateUser(user);
		validateAmount(amount);
		validateBillingText(billingText);
		validateReferenceCode(referenceCode);		
		try {
			if (log.isDebugEnabled()) {
				logDebugChargeRefundAmount("Refund Amount", user, amount, billingText, referenceCode, username, password);
			}
			// Same port and checks as chargeAmount; only the remote operation differs.
			getAmountChargingPort(username, password).refundAmount(ParlayXConverter.toEndUserIdentifier(user), amount, billingText, referenceCode);
		} catch (AxisFault ax) {
			throw AxisFaultUtility.convertAxisFaultException(ax);
		} catch (RemoteException rex) {
			throw new MRemoteException(rex);			
		} catch (URI.MalformedURIException e) {
			throw new RuntimeException("Malformed URI", e);
		}
	}
	
	/**
	 * The password is always written as a fixed eight asterisks, so neither its value nor its
	 * length reaches the log.
	 */
	private void logDebugChargeRefundAmount(String prefix, String user, BigDecimal amount, String billingText, String referenceCode, String username, String password) {
		StringBuffer sb = new StringBuffer(prefix);
		sb.append(" {User: ").append(user);
		sb.append(", Amount: ").append(amount);
		sb.append(", Billing Text: ").append(billingText);
		sb.append(", Reference Code: ").append(referenceCode);
		sb.append(", Username: ").append(username);
		sb.append(", Password: ").append("********");
		sb.append("}");
		log.debug(sb.toString());
	}
	
	
	/**
	 * Immediate charging of volume. Basic authentication configured in
	 * instance is used for authentication.
	 * 
	 * @param user user to charge
	 * @param volume volume to charge
	 * @param billingText billing text
	 * @param referenceCode reference code
	 * @throws GatewayException exception during charge for volume
	 */
	public void chargeVolume(String user, long volume, String billingText, String referenceCode) throws GatewayException {
		chargeVolume(user, volume, billingText, referenceCode, username, password);
	}
	
	/**
	 * Immediate charging of volume. Basic authentication configured in
	 * instance is ignored and username and password parameters are used instead.
	 * 
	 * @param user user to charge
	 * @param volume volume to charge
	 * @param billingText billing text
	 * @param referenceCode reference code
	 * @param username username
	 * @param password password
	 * @throws GatewayException exception during charge for volume
	 */
	public void chargeVolume(String user, long volume, String billingText, String referenceCode, String username, String password) throws GatewayException  {
		validatePortsURLs();
		validateCredentials(username, password);
		validateUser(user);
		validateVolume(volume);
		validateBillingText(billingText);
		validateReferenceCode(referenceCode);		
		try {
			if (log.isDebugEnabled()) {
				logDebugChargeRefundVolume("Charge Volume", user, volume, billingText, referenceCode, username, password);
			}
			getVolumeChargingPort(username, password).chargeVolume(ParlayXConverter.toEndUserIdentifier(user), volume, billingText, referenceCode);
		} catch (AxisFault ax) {
			throw AxisFaultUtility.convertAxisFaultException(ax);
		} catch (RemoteException rex) {
			throw new MRemoteException(rex);			
		} catch (URI.MalformedURIException e) {
			throw new RuntimeException("Malformed URI", e);
		}
	}
	
	/**
	 * Refund the volume. Credentials configured in instance are
	 * used for authentication. 
	 * 
	 * @param user user to refund
	 * @param volume volume to refund
	 * @param billingText billing text
	 * @param referenceCode reference code
	 * @throws GatewayException exception during refund for volume
	 */
	public void refundVolume(String user, long volume, String billingText, String referenceCode) throws GatewayException {
		refundVolume(user, volume, billingText, referenceCode, username, password);
	}
	
	/**
	 * Refund the volume. Basic authentication configured in instance is
	 * ignored and username and password parameters are used instead. 
	 * 
	 * @param user user to refund
	 * @param volume volume to refund
	 * @param billingText billing text
	 * @param referenceCode reference code
	 * @param username username
	 * @param password password
	 * @throws GatewayException exception during refund for volume
	 */
	public void refundVolume(String user, long volume, String billingText, String referenceCode, String username, String password) throws GatewayException  {
		validatePortsURLs();
		validateCredentials(username, password);
		validateUser(user);
		validateVolume(volume);
		validateBillingText(billingText);
		validateReferenceCode(referenceCode);		
		try {
			if (log.isDebugEnabled()) {
				logDebugChargeRefundVolume("Refund Volume", user, volume, billingText, referenceCode, username, password);
			}
			// Same port and checks as chargeVolume; only the remote operation differs.
			getVolumeChargingPort(username, password).refundVolume(ParlayXConverter.toEndUserIdentifier(user), volume, billingText, referenceCode);
		} catch (AxisFault ax) {
			throw AxisFaultUtility.convertAxisFaultException(ax);
		} catch (RemoteException rex) {
			throw new MRemoteException(rex);			
		} catch (URI.MalformedURIException e) {
			throw new RuntimeException("Malformed URI", e);
		}
	}
	
	private void logDebugChargeRefundVolume(String prefix, String user, long volume, String billingText, String referenceCode, String username, String password) {
		StringBuffer sb = new StringBuffer(prefix);
		sb.append(" {User: ").append(user);
		sb.append(", Volume: ").append(volume);
		sb.append(", Billing Text: ").append(billingText);
		sb.append(", Reference Code: ").append(referenceCode);
		sb.append(", Username: ").append(username);
		sb.append(", Password: ").append("********");
		sb.append("}");
		log.debug(sb.toString());
	}
	
	
	/**
	 * Get the amount to be charged for a volume.
	 * Credentials configured in instance are used for authentication. 
	 * 
	 * @param user
	 * @param volume
	 * @return amount for this volume
	 * @throws GatewayException exception during get amount
	 */
	public BigDecimal getAmount(String user, long volume) throws GatewayException {
		return getAmount(user, volume, username, password);
	}
	
	/**
	 * Get the amount to be charged for a volume.
	 * Basic authentication configured in instance is ignored and 
	 * username and password parameters are used instead. 
	 * 
	 * @param user
	 * @param volume
	 * @param username
	 * @param password
	 * @return amount for this volume
	 * @throws GatewayException exception during get amount
	 */
	public BigDecimal getAmount(String user, long volume, String username, String password) throws GatewayException  {
		validatePortsURLs();
		validateCredentials(username, password);
		validateUser(user);
		validateVolume(volume);
		try {
			if (log.isDebugEnabled()) {
				logDebugGetAmount(user, volume, username, password);
			}
			// Asks the plain VolumeChargingPort. getReservationAmount makes the same request to
			// the ReserveVolumeChargingPort and is otherwise identical.
			return getVolumeChargingPort(username, password).getAmount(ParlayXConverter.toEndUserIdentifier(user), volume);
		} catch (AxisFault ax) {
			throw AxisFaultUtility.convertAxisFaultException(ax);
		} catch (RemoteException rex) {
			throw new MRemoteException(rex);			
		} catch (URI.MalformedURIException e) {
			throw new RuntimeException("Malformed URI", e);
		}
	}
	
	private void logDebugGetAmount(String user, long volume, String username, String password) {
		StringBuffer sb = new StringBuffer();
		sb.append("Get Amount {User: ").append(user);
		sb.append(", Volume: ").append(volume);
		sb.append(", Username: ").append(username);
		sb.append(", Password: ").append("********");
		sb.append("}");
		log.debug(sb.toString());				
	}
	
	
	/**
	 * Reserve the amount of money from which the real payment can be
	 * affected later.
	 * Credentials configured in instance are used for authentication. 
	 * 
	 * @param user user to charge
	 * @param amount amount to charge
	 * @param billingText
	 * @return reservation id, to be used in future calls
	 * @throws GatewayException
	 */
	public Charging reserveAmount(String user, BigDecimal amount, String billingText) throws GatewayException {
		return reserveAmount(user, amount, billingText, username, password);
	}
	
	/**
	 * Reserve the amount of money from which the real payment can be
	 * affected later.
	 * Basic authentication configured in instance is ignored and 
	 * username and password parameters are used instead. 
	 * 
	 * @param user user to charge
	 * @param amount amount to charge
	 * @param billingText billing text
	 * @param username username 
	 * @param password password
	 * @return reservation id, to be used in future calls
	 * @throws GatewayException exception during charge for amount reservation
	 */
	public Charging reserveAmount(String user, BigDecimal amount, String billingText, String username, String password) throws GatewayException {
		validatePortsURLs();
		validateCredentials(username, password);
		validateUser(user);
		validateAmount(amount);
		validateBillingText(billingText);
		try {
			if (log.isDebugEnabled()) {
				logDebugReserveAmount(user, amount, billingText, username, password);
			}			
			// The server-assigned reservation id is wrapped in a Charging. All later reserve,
			// charge and release calls send only that id, not the user.
			String reservationId = getReserveAmountChargingPort(username, password).reserveAmount(ParlayXConverter.toEndUserIdentifier(user), amount, billingText);
			return new Charging(reservationId);
		} catch (AxisFault ax) {
			throw AxisFaultUtility.convertAxisFaultException(ax);
		} catch (RemoteException rex) {
			throw new MRemoteException(rex);			
		} catch (URI.MalformedURIException e) {
			throw new RuntimeException("Malformed URI", e);
		}
	}
	
	private void logDebugReserveAmount(String user, BigDecimal amount, String billingText, String username, String password) {
		StringBuffer sb = new StringBuffer();
		sb.append("Reserve Amount {User: ").append(user);
		sb.append(", Amount: ").append(amount);
		sb.append(", Billing Text: ").append(billingText);
		sb.append(", Username: ").append(username);
		sb.append(", Password: ").append("********");
		sb.append("}");
		log.debug(sb.toString());
	}
	
	
	/**
	 * Increase the amount of previously reserved amount for the user.
	 * Credentials configured in instance are used for authentication. 
	 * 
	 * @param charging object representing reserved charging
	 * @param amount reserve this additional amount
	 * @param billingText billing text
	 * @throws GatewayException exception during additional amount reservation
	 */
	public void reserveAdditionalAmount(Charging charging, BigDecimal amount, String billingText) throws GatewayException {
		reserveAdditionalAmount(charging, amount, billingText, username, password);
	}
	
	/**
	 * Increase the amount of previously reserved amount for the user.
	 * Basic authentication configured in instance is ignored and 
	 * username and password parameters are used instead. 
	 * 
	 * @param charging object representing reserved charging
	 * @param amount amount to charge
	 * @param billingText billing text
	 * @param username username
	 * @param password password
	 * @throws GatewayException exception during additional amount reservation
	 */
	public void reserveAdditionalAmount(Charging charging, BigDecimal amount, String billingText, String username, String password) throws GatewayException {
		validatePortsURLs();
		validateCredentials(username, password);
		// A reservation is addressed by its id, so there is no user to convert and no
		// MalformedURIException catch.
		validateCharging(charging);
		validateAmount(amount);
		validateBillingText(billingText);
		try {
			if (log.isDebugEnabled()) {
				logDebugReserveAdditionalAmount(charging, amount, billingText, username, password);				
			}			
			// The additional amount is sent against the existing reservation id; no reference code
			// is taken or checked.
			getReserveAmountChargingPort(username, password).reserveAdditionalAmount(charging.getReservationId(), amount, billingText);
		} catch (AxisFault ax) {
			throw AxisFaultUtility.convertAxisFaultException(ax);
		} catch (RemoteException rex) {
			throw new MRemoteException(rex);			
		}		
	}
	
	private void logDebugReserveAdditionalAmount(Charging charging, BigDecimal amount, String billingText, String username, String password) {
		StringBuffer sb = new StringBuffer();
		sb.append("Reserve Additional Amount {").append(charging);
		sb.append(", Amount: ").append(amount);
		sb.append(", Billing Text: ").append(billingText);
		sb.append(", Username: ").append(username);
		sb.append(", Password: ").append("********");
		sb.append("}");
		log.debug(sb.toString());		
	}
	
	
	/**
	 * Charge the reserved amount to the user.
	 * Credentials configured in instance are used for authentication. 
	 * 
	 * @param charging object representing reserved charging
	 * @param amount amount to charge
	 * @param billingText new billing text (null if not set)
	 * @param referenceCode new reference code
	 * @throws GatewayException exception during charge
	 */
	public void chargeAmountReservation(Charging charging, BigDecimal amount, String billingText, String referenceCode) throws GatewayException {
		chargeAmountReservation(charging, amount, billingText, referenceCode, username, password);
	}
	
	/**
	 * Charge the reserved amount to the user. Basic authentication configured in instance is ignored and 
	 * username and password parameters are used instead. 
	 * 
	 * @param charging object representing reserved charging
	 * @param amount amount to charge
	 * @param billingText new billing text (null if not set)
	 * @param referenceCode new reference code
	 * @param username username
	 * @param password password
	 * @throws GatewayException exception during charge
	 */
	public void chargeAmountReservation(Charging charging, BigDecimal amount, String billingText, String referenceCode, String username, String password) throws GatewayException {
		// billingText is not validated here and may be null; the debug log prints a null value as
		// "-- NOT SET --".
		validatePortsURLs();
		validateCredentials(username, password);
		validateCharging(charging);
		validateAmount(amount);
		// Unlike the reserve calls, charging a reservation takes and validates a reference code.
		validateReferenceCode(referenceCode);
		try {
			if (log.isDebugEnabled()) {
				logDebugChargeAmountReservation(charging, amount, billingText, referenceCode, username, password);
			}			
			getReserveAmountChargingPort(username, password).chargeReservation(charging.getReservationId(), amount, billingText, referenceCode);			
		} catch (AxisFault ax) {
			throw AxisFaultUtility.convertAxisFaultException(ax);
		} catch (RemoteException rex) {
			throw new MRemoteException(rex);			
		}
	}
	
	private void logDebugChargeAmountReservation(Charging charging, BigDecimal amount, String billingText, String referenceCode, String username, String password) {
		StringBuffer sb = new StringBuffer();
		sb.append("Charge Amount Reservation {").append(charging);
		sb.append(", Amount: ").append(amount);
		sb.append(", Billing Text: ").append((billingText != null) ? billingText : "-- NOT SET --");
		sb.append(", Reference Code: ").append(referenceCode);
		sb.append(", Username: ").append(username);
		sb.append(", Password: ").append("********");
		sb.append("}");		
		log.debug(sb.toString());		
	}
	
	
	/**
	 * Release the reserved amount so the user will not be charged.
	 * Credentials configured in instance are used for authentication. 
	 * 
	 * @param charging object representing reserved charging
	 * @throws GatewayException exception during release amount reservation
	 */
	public void releaseAmountReservation(Charging charging) throws GatewayException {
		releaseAmountReservation(charging, username, password);
	}
	
	/**
	 * Release the reserved amount so the user will not be charged.
	 * Basic authentication configured in instance is ignored and 
	 * username and password parameters are used instead. 
	 * 
	 * @param charging object representing reserved charging
	 * @param username username
	 * @param password password
	 * @throws GatewayException exception during release amount reservation
	 */
	public void releaseAmountReservation(Charging charging, String username, String password) throws GatewayException {
		validatePortsURLs();
		validateCredentials(username, password);
		validateCharging(charging);
		try {
			if (log.isDebugEnabled()) {
				logDebugReleaseAmountReservation(charging, username, password);
			}			
			// Releasing sends only the reservation id; no amount, volume or text is passed.
			getReserveAmountChargingPort(username, password).releaseReservation(charging.getReservationId());			
		} catch (AxisFault ax) {
			throw AxisFaultUtility.convertAxisFaultException(ax);
		} catch (RemoteException rex) {
			throw new MRemoteException(rex);			
		}
	}
	
	private void logDebugReleaseAmountReservation(Charging charging, String username, String password) {
		StringBuffer sb = new StringBuffer();
		sb.append("Release Amount Reservation {").append(charging);
		sb.append(", Username: ").append(username);
		sb.append(", Password: ").append("********");
		sb.append("}");		
		log.debug(sb.toString());		
	}
	
	
	/**
	 * Reserve the amount representing the given volume from which the
	 * real payment can be affected later.
	 * Credentials configured in instance are used for authentication. 
	 * 
	 * @param user
	 * @param volume
	 * @param billingText
	 * @return reserve id, to be used in future calls
	 * @throws GatewayException exception during charge for volume reservation
	 */
	public Charging reserveVolume(String user, long volume, String billingText) throws GatewayException {
		return reserveVolume(user, volume, billingText, username, password);
	}
	
	/**
	 * Reserve the amount representing the given volume from which the
	 * real payment can be affected later.
	 * Basic authentication configured in instance is ignored and 
	 * username and password parameters are used instead. 
	 * 
	 * @param user
	 * @param volume
	 * @param billingText
	 * @param username
	 * @param password
	 * @return reserve id, to be used in future calls
	 * @throws GatewayException exception during charge for volume reservation
	 */
	public Charging reserveVolume(String user, long volume, String billingText, String username, String password) throws GatewayException  {
		validatePortsURLs();
		validateCredentials(username, password);
		validateUser(user);
		validateVolume(volume);
		validateBillingText(billingText);
		try {
			if (log.isDebugEnabled()) {
				logDebugReserveVolume(user, volume, billingText, username, password);
			}
			String reservationId = getReserveVolumeChargingPort(username, password).reserveVolume(ParlayXConverter.toEndUserIdentifier(user), volume, billingText);
			// As with reserveAmount, the returned Charging only carries the id used by later
			// volume reservation calls.
			return new Charging(reservationId);
		} catch (AxisFault ax) {
			throw AxisFaultUtility.convertAxisFaultException(ax);
		} catch (RemoteException rex) {
			throw new MRemoteException(rex);			
		} catch (URI.MalformedURIException e) {
			throw new RuntimeException("Malformed URI", e);
		}
	}
	
	private void logDebugReserveVolume(String user, long volume, String billingText, String username, String password) {
		StringBuffer sb = new StringBuffer();
		sb.append("Reserve Volume {User: ").append(user);
		sb.append(", Volume: ").append(volume);
		sb.append(", Billing Text: ").append(billingText);
		sb.append(", Username: ").append(username);
		sb.append(", Password: ").append("********");
		sb.append("}");
		log.debug(sb.toString());			
	}
	
	/**
	 * Increase the amount of previously reserved volume for the user.
	 * Credentials configured in instance are used for authentication. 
	 * 
	 * @param charging object representing reserved charging
	 * @param volume reserve this additional volume
	 * @param billingText billing text
	 * @throws GatewayException exception during additional volume charge
	 */
	public void reserveAdditionalVolume(Charging charging, long volume, String billingText) throws GatewayException {
		reserveAdditionalVolume(charging, volume, billingText, username, password);
	}
	
	
	/**
	 * Increase the volume of previously reserved volume for the user.
	 * Basic authentication configured in instance is ignored and 
	 * username and password parameters are used instead. 
	 * 
	 * @param charging object representing reserved charging
	 * @param volume reserve this additional volume
	 * @param billingText billing text
	 * @param username username
	 * @param password password
	 * @throws GatewayException exception during additional volume charge
	 */
	public void reserveAdditionalVolume(Charging charging, long volume, String billingText, String username, String password) throws GatewayException  {
		validatePortsURLs();
		validateCredentials(username, password);
		validateCharging(charging);
		validateVolume(volume);
		validateBillingText(billingText);
		try {
			if (log.isDebugEnabled()) {
				logDebugReserveAdditionalVolume(charging, volume, billingText, username, password);
			}
			// The additional volume is sent against the existing reservation id; no reference code
			// is taken or checked.
			getReserveVolumeChargingPort(username, password).reserveAdditionalVolume(charging.getReservationId(), volume, billingText);			
		} catch (AxisFault ax) {
			throw AxisFaultUtility.convertAxisFaultException(ax);
		} catch (RemoteException rex) {
			throw new MRemoteException(rex);			
		}		
	}
	
	private void logDebugReserveAdditionalVolume(Charging charging, long volume, String billingText, String username, String password) {
		StringBuffer sb = new StringBuffer();
		sb.append("Reserve Additional Volume {").append(charging);
		sb.append(", Volume: ").append(volume);
		sb.append(", Billing Text: ").append(billingText);
		sb.append(", Username: ").append(username);
		sb.append(", Password: ").append("********");
		sb.append("}");		
		log.debug(sb.toString());		
	}
	
	
	/**
	 * Charge the reserved volume to the user. 
	 * Credentials configured in instance are used for authentication. 
	 * 
	 * @param charging object representing reserved charging
	 * @param volume charge this volume
	 * @param billingText new billing text (null if not set)
	 * @param referenceCode new reference code
	 * @throws GatewayException exception during charge of reserved volume
	 */
	public void chargeVolumeReservation(Charging charging, long volume, String billingText, String referenceCode) throws GatewayException {
		chargeVolumeReservation(charging, volume, billingText, referenceCode, username, password);
	}
	
	
	/**
	 * Charge the reserved volume to the user.
	 * Basic authentication configured in instance is ignored and 
	 * username and password parameters are used instead. 
	 * 
	 * @param charging object representing reserved charging
	 * @param volume charge this volume
	 * @param billingText new billing text (null if not set)
	 * @param referenceCode new reference code
	 * @param username username
	 * @param password password
	 * @throws GatewayException exception during charge of reserved volume
	 */
	public void chargeVolumeReservation(Charging charging, long volume, String billingText, String referenceCode, String username, String password) throws GatewayException  {
		// billingText is not validated and may be null, as in chargeAmountReservation. The
		// reference code is required.
		validatePortsURLs();
		validateCredentials(username, password);
		validateCharging(charging);
		validateVolume(volume);
		validateReferenceCode(referenceCode);
		try {
			if (log.isDebugEnabled()) {
				logDebugChargeVolumeReservation(charging, volume, billingText, referenceCode, username, password);
			}
			// The reserve-volume port's chargeReservation takes a volume where the amount
			// counterpart takes a BigDecimal amount. The reservation id must come from
			// reserveVolume, not reserveAmount.
			getReserveVolumeChargingPort(username, password).chargeReservation(charging.getReservationId(), volume, billingText, referenceCode);			
		} catch (AxisFault ax) {
			throw AxisFaultUtility.convertAxisFaultException(ax);
		} catch (RemoteException rex) {
			throw new MRemoteException(rex);
		}
	}
	
	private void logDebugChargeVolumeReservation(Charging charging, long volume, String billingText, String referenceCode, String username, String password) {
		StringBuffer sb = new StringBuffer();
		sb.append("Charge Volume Reservation {").append(charging);
		sb.append(", Volume ").append(volume);
		sb.append(", Billing Text: ").append((billingText != null) ? billingText : "-- NOT SET --");
		sb.append(", Reference Code: ").append(referenceCode);
		sb.append(", Username: ").append(username);
		sb.append(", Password: ").append("********");
		sb.append("}");		
		log.debug(sb.toString());		
	}
	
	
	/**
	 * Release the previous reservation so the user will not be charged for the volume.
	 * Credentials configured in instance are used for authentication. 
	 * 
	 * @param charging object representing reserved charging
	 * @throws GatewayException exception during release volume reservation
	 */
	public void releaseVolumeReservation(Charging charging) throws GatewayException {
		releaseVolumeReservation(charging, username, password);
	}
	
	
	/**
	 * Release the previous reservation so the user will not be charged for the volume.
	 * Basic authentication configured in instance is ignored and 
	 * username and password parameters are used instead. 
	 * 
	 * @param charging object representing reserved charging
	 * @param username username
	 * @param password password
	 * @throws GatewayException exception during release volume reservation
	 */
	public void releaseVolumeReservation(Charging charging, String username, String password) throws GatewayException  {
		validatePortsURLs();
		validateCredentials(username, password);
		validateCharging(charging);
		try {
			if (log.isDebugEnabled()) {
				logDebugReleaseVolumeReservation(charging, username, password);
			}
			// Releasing sends only the reservation id, so the Charging must have come from
			// reserveVolume.
			getReserveVolumeChargingPort(username, password).releaseReservation(charging.getReservationId());			
		} catch (AxisFault ax) {
			throw AxisFaultUtility.convertAxisFaultException(ax);
		} catch (RemoteException rex) {
			throw new MRemoteException(rex);			
		}
	}
	
	private void logDebugReleaseVolumeReservation(Charging charging, String username, String password) {
		StringBuffer sb = new StringBuffer();
		sb.append("Release Volume Reservation {").append(charging);
		sb.append(", Username: ").append(username);
		sb.append(", Password: ").append("********");
		sb.append("}");		
		log.debug(sb.toString());
	}
	
	
	/**
	 * Get the amount to be charged for a volume reservation.
	 * Credentials configured in instance are used for authentication.
	 * 
	 * @param user 
	 * @param volume
	 * @return charging amount for volume
	 * @throws GatewayException exception during get volume amount
	 */
	public BigDecimal getReservationAmount(String user, long volume) throws GatewayException {
		return getReservationAmount(user, volume, username, password);
	}
	
	
	/**
	 * Get the amount to be charged for a volume reservation.
	 * Basic authentication configured in instance is ignored and 
	 * username and password parameters are used instead. 
	 * 
	 * @param user 
	 * @param volume
	 * @param username
	 * @param password
	 * @return charging amount for volume
	 * @throws GatewayException exception during get volume amount
	 */
	public BigDecimal getReservationAmount(String user, long volume, String username, String password) throws GatewayException {
		validatePortsURLs();
		validateCredentials(username, password);
		validateUser(user);
		validateVolume(volume);
		try {
			if (log.isDebugEnabled()) {
				logDebugGetReservationAmount(user, volume, username, password);
			}
			// Same request as getAmount, but sent to the reserve-volume endpoint.
			return getReserveVolumeChargingPort(username, password).getAmount(ParlayXConverter.toEndUserIdentifier(user), volume);
		} catch (AxisFault ax) {
			throw AxisFaultUtility.convertAxisFaultException(ax);
		} catch (RemoteException rex) {
			throw new MRemoteException(rex);
		} catch (URI.MalformedURIException e) {
			throw new RuntimeException("Malformed URI", e);
		}		
	}
	
	private void logDebugGetReservationAmount(String user, long volume, String username, String password) {
		StringBuffer sb = new StringBuffer();
		sb.append("Get Reservation Amount {User: ").append(user);
		sb.append(", Volume: ").append(volume);
		sb.append(", Username: ").append(username);
		sb.append(", Password: ").append("********");
		sb.append("}");		
		log.debug(sb.toString());
	}
	
	
	/**
	 * All four endpoints must be non-null, otherwise IllegalStateException is thrown. Every public
	 * operation calls this first. An instance built with the parameterless constructor therefore
	 * fails here until a server URL has been set.
	 */
	private void validatePortsURLs() {
		if ((amountChargingPortURL != null) && (volumeChargingPortURL != null) && 
				(reserveAmountChargingPortURL != null) && (reserveVolumeChargingPortURL != null)) {
			return;
		}
		throw new IllegalStateException("ServerURL must be set.");
	}
	
	/**
	 * Derives all four endpoint URLs from serverURL. A null serverURL is appended as the text
	 * "null", which has no protocol. It therefore ends in the IllegalArgumentException below
	 * rather than a NullPointerException. If a later URL is rejected, the URLs assigned before it
	 * keep their new values.
	 */
	protected void initPortsURLs() {
		try {
			// Each port name is appended to serverURL with no separator, so serverURL must already
			// end with the path separator. A base ending in "/services/" gives
			// ".../services/AmountChargingPort", while one ending in "/services" gives
			// ".../servicesAmountChargingPort".
			amountChargingPortURL = new URL(new StringBuffer().append(serverURL).append(AMOUNT_CHARGING_PORT).toString());
			volumeChargingPortURL = new URL(new StringBuffer().append(serverURL).append(VOLUME_CHARGING_PORT).toString());
			reserveAmountChargingPortURL = new URL(new StringBuffer().append(serverURL).append(RESERVE_AMOUNT_CHARGING_PORT).toString());
			reserveVolumeChargingPortURL = new URL(new StringBuffer().append(serverURL).append(RESERVE_VOLUME_CHARGING_PORT).toString());
			// Logged at info level once per initialization. It contains only the endpoints, never
			// credentials.
			log.info("ChargingManager2 initialized. URLs :: AmountChargingPort-> " + amountChargingPortURL + 
					", VolumeChargingPort-> " + volumeChargingPortURL + 
					", ReserveAmountChargingPort-> " + reserveAmountChargingPortURL + 
					", ReserveVolumeChargingPort-> " + reserveVolumeChargingPortURL);
		} catch (MalformedURLException e) {
			// The checked MalformedURLException becomes an unchecked IllegalArgumentException
			// naming the rejected server URL text.
			throw new IllegalArgumentException(new StringBuffer().append("Not valid ServerURL: ").append(serverURL).toString());
		}
	}
	
	/**
	 * Looks up the port for the stored endpoint URL and sets credentials and timeout on its stub
	 * on every call, not once. This is needed because each public overload may carry a different
	 * username and password. The cast relies on the generated port being an Axis Stub.
	 * ServiceException is rethrown unchecked because the public methods declare only
	 * GatewayException.
	 */
	private AmountChargingPort getAmountChargingPort(String username, String password) {
		try {
			AmountChargingPort port = amountChargingService.getAmountChargingPort(amountChargingPortURL);
			applyCredentialsToStub(username, password, (Stub)port);		
			applyTimeoutToStub((Stub)port);
			return port;
		} catch (ServiceException e) {
			throw new RuntimeException("Can't instantiate amount charging port.", e);
		}
	}
	
	/**
	 * Same pattern as getAmountChargingPort, for the volume endpoint.
	 */
	private VolumeChargingPort getVolumeChargingPort(String username, String password) {
		try {
			VolumeChargingPort port = volumeChargingService.getVolumeChargingPort(volumeChargingPortURL);
			applyCredentialsToStub(username, password, (Stub)port);
			applyTimeoutToStub((Stub)port);
			return port;
		} catch (ServiceException e) {
			throw new RuntimeException("Can't instantiate volume charging port.", e);
		}
	}
	
	/**
	 * Same pattern as getAmountChargingPort, for the reserve-amount endpoint.
	 */
	private ReserveAmountChargingPort getReserveAmountChargingPort(String username, String password) {
		try {
			ReserveAmountChargingPort port = reserveAmountChargingService.getReserveAmountChargingPort(reserveAmountChargingPortURL);
			applyCredentialsToStub(username, password, (Stub)port);
			applyTimeoutToStub((Stub)port);
			return port;
		} catch (ServiceException e) {
			throw new RuntimeException("Can't instantiate reserve amount charging port.", e);
		}		
	}
	
	/**
	 * Same pattern as getAmountChargingPort, for the reserve-volume endpoint.
	 */
	private ReserveVolumeChargingPort getReserveVolumeChargingPort(String username, String password) {
		try {
			ReserveVolumeChargingPort port = reserveVolumeChargingService.getReserveVolumeChargingPort(reserveVolumeChargingPortURL);
			applyCredentialsToStub(username, password, (Stub)port);
			applyTimeoutToStub((Stub)port);
			return port;
		} catch (ServiceException e) {
			throw new RuntimeException("Can't instantiate reserve volume charging port.", e);
		}		
	}
	
	/**
	 * Creates one locator per service, kept for the instance's lifetime. Ports are always
	 * requested with an explicit URL from initPortsURLs, so the endpoint URLs derived from
	 * serverURL decide where calls go.
	 */
	protected void initAxisServices() {
		amountChargingService = new AmountChargingServiceLocator();
		volumeChargingService = new VolumeChargingServiceLocator();
		reserveAmountChargingService = new ReserveAmountChargingServiceLocator();
		reserveVolumeChargingService = new ReserveVolumeChargingServiceLocator();
	}
	


}
