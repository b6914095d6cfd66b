/*
 * Holds the application's error codes as public string constants, grouped by area such as login,
 * mobile verification, products, promo codes, payment gateways, orders, businesses and delivery.
 * Callers refer to the constants instead of writing the strings themselves. Each is a static final
 * String set to a literal, so it is a compile-time constant that Java copies into every class
 * using it, and a changed value takes effect there only after that class is recompiled.
 */
package io.jalrivik.basic.rest;

/**
 * Has only static fields and no methods; the default public constructor still allows instances,
 * but they carry no state.
 */
public class StatusCode {

    /**
     * Codes differ in prefix and digit count, for example E10001 here against E1002 below, so
     * match them as whole strings rather than by length or by parsing the digits.
     */
    public final static String INVALID_REQUEST_PARAMETERS = "E10001";

    public final static String INVALID_LOGIN_CREDENTIALS = "E1002";
    public final static String INVALID_SIGN_UP_CREDENTIALS = "E1201";
    public final static String OAUTH_USER_NOT_VERIFIED_ERROR = "E1121";

    public final static String MOBILE_NUMBER_NOT_VERIFIED = "E1113";
    public static final String MSISDN_INVALID = "E1114";
    /**
     * Within a group the values do not follow declaration order, as E1105 to E1108 show, so look a
     * code up by its constant name rather than assuming a sequence.
     */
    public static final String MOBILE_VERIFICATION_RETRY_LIMIT_EXCEEDED = "E1105";
    public static final String MSISDN_VERIFY_ATTEMPTS_EXCEED = "E1108";
    public static final String MSISDN_VERIFY_CODE_EXPIRED = "E1107";
    public static final String MSISDN_VERIFY_CODE_INVALID = "E1106";


    public final static String CONSUMER_AUTHENTICATION_FAILED = "E1001";
    public final static String EXPIRED_TOKEN = "E1003";
    public final static String INVALID_GRANT = "E1004";
    public final static String INVALID_REFRESH_TOKEN = "E1005";
    public static final String CONSUMER_NOT_FOUND = "E1101";
    public static final String CONSUMER_ALREADY_EXISTS = "E1102";
    public static final String MSISDN_ALREADY_EXISTS = "E1103";



    public static final String DELIVERY_AREA_NOT_FOUND = "E4001";


    public static final String PRODUCT_NOT_FOUND = "E3001";
    public static final String PRODUCT_VARIANT_NOT_FOUND = "E3002";
    public static final String PRODUCT_ADDON_NOT_FOUND = "E3003";
    public static final String PRODUCT_NOT_ACTIVE = "E3004";
    public static final String PRODUCT_STOCK_NOT_SUFFICIENT = "E3006";


    /**
     * Promo code errors use the EAP prefix instead of a plain E, so a check on the first character
     * alone does not tell them apart from the other groups.
     */
    public static final String PROMO_CODE_ALREADY_USE = "EAP0101";
    public static final String PROMO_CODE_INVALID_CODE = "EAP0103";
    public static final String PROMO_CODE_EXPIRED = "EAP0104";
    public static final String PROMO_CODE_NOT_YET_STARTED = "EAP0105";
    public static final String PROMO_CODE_NOT_AVAILABLE = "EAP0106";
    public static final String PROMO_CODE_NOT_ELIGIBLE = "EAP0107";
    public static final String PROMO_CODE_MINIMUM_ORDER= "EAP0112";
    public static final String PROMO_CODE_PRODUCTS_NOT_AVAILABLE = "EAP0110";

    public static final String TAP_CAS_PAYMENT_ERROR = "ET2001";

    public static final String APRIVA_NOT_SUPPORTED = "E6021";
    public static final String APRIVA_COMPLETE_PAYMENT_ERROR = "E6022";
    public static final String APRIVA_PAYMENT_VALIDATION_ERROR = "E6023";

    /**
     * The NMI codes E6021 to E6023 are the same strings as the APRIVA codes above, so a response
     * carrying one of them does not by itself show which gateway produced it; E6024 exists only
     * for NMI.
     */
    public static final String NMI_NOT_SUPPORTED = "E6021";
    public static final String NMI_COMPLETE_PAYMENT_ERROR = "E6022";
    public static final String NMI_PAYMENT_VALIDATION_ERROR = "E6023";
    public static final String NMI_PAYMENT_INIT_ERROR = "E6024";

    public static final String ORDER_NOT_FOUND = "E9002";
    public static final String EXPIRED_ORDER = "E9001";
    public static final String INVALID_CUSTOMER_ORDER = "E9000";
    public static final String ALREADY_SYNCED_ORDER = "E9003";

    public static final String BUSINESS_NOT_FOUND = "E2101";
    public static final String BUSINESS_SUSPENDED = "E2110";
    public static final String BUSINESS_SUBSCRIPTION_EXPIRED = "E2103";

    public static final String CARD_ON_FILE_NOT_FOUND_ERROR = "E6201";
    public static final String CARD_ON_FILE_NO_PAYMENT_FOUND_ERROR = "E6202";
    public static final String CARD_ON_FILE_ALREADY_ADDED_ERROR = "E6203";
    public static final String CARD_ON_FILE_PAYMENT_FAILED_ERROR = "E6204";
    public static final String CARD_ON_FILE_PAYMENT_PARTIAL_ERROR = "E6205";


    public static final String PAYCORP_NOT_SUPPORTED = "E6011";
    public static final String PAYCORP_COMPLETE_PAYMENT_ERROR = "E6012";
    public static final String PAYCORP_PAYMENT_VALIDATION_ERROR = "E6013";

    public static final String PAYMENT_RECORD_FAILURE= "E6003";

    public static final String IPG_PAYMENT_FAILED_ERROR = "EDTP2101";
    public static final String IPG_PAYMENT_NBL_ERROR = "EDTP2102";

    public static final String INVALID_DELIVERY_ADDRESS_ERROR = "E15002";
    public static final String DELIVERY_NOT_SUPPORTED_ERROR = "E15003";

    public static final String MONTHLY_TRANSACTION_EXCEEDED = "E8003";


}
