/*
 * Collects the server endpoint URLs, JSON and request field names, input-checking patterns,
 * spinner option lists and a set of mutable values that screens share. Every endpoint is BASE_URL
 * plus a path. BASE_URL comes from the system property advocates.base_url, with a fixed default,
 * and is read once when the class initializes, so the property must be set before any field here
 * is first used. JsonParsing reads response fields by these key strings, so changing a key changes
 * what it reads. Fields without final are process-wide state that any class can overwrite, and
 * they reset only when the process restarts.
 */
package com.zallario.advocatesapp.utils;

import java.util.regex.Pattern;

public class Constants {


    // URLS
    private static final String BASE_URL = System.getProperty("advocates.base_url", "https://legalportal.example/mobile/");
    /**
     * The path is joined to BASE_URL with no separator, so a base URL set through the property
     * must end in a slash. A base ending in "mobile" with no slash would give "mobileuser/login".
     */
    public static final String LOGIN_URL = BASE_URL + "user/login";
    public static final String LAWYERSLIST_URL = BASE_URL + "user/lawyers";
    /**
     * Same string as office_address further down, so either constant looks up the same field.
     */
    public static final String LAWYEADDRESS_KEY = "office_address";
    public static final String LAWYER_TELEPHONE = "telephone";
    public static final String LAWYER_SET_DND = BASE_URL + "lawyer/lawyerdndstatus";
    public static final String LAWYER_SET_FEE = BASE_URL + "lawyer/lawyerappointmentfee";
    public static final String LAWYER_DETAILS = BASE_URL + "lawyer/details";
    public static final String COURT_ID = "court_id";
    public static final String COURT_NAME = "court_name";
    public static final String COURT_TYPE_ID = "court_type_id";
    public static final String DESIGNATION_NAME = "designation_name";
    /**
     * The phone number is appended straight after "phone="; this constant adds no separator.
     */
    public static final String WHATSAPP_URL = "https://api.whatsapp.com/send?phone=";
    /**
     * Ends at "id=", so an application package name is appended to form the store link.
     */
    public static final String STORE_DEFAULT = "https://play.google.com/apps?id=";
    public static final String INSTALL_THIS = "Install this application and get your job done";
    public static final String USERNAME = "username";
    public static final String PROFESSIONS_URL = BASE_URL + "user/category";
    public static final String REGISTER_URL = BASE_URL + "user/register";
    public static final String CONTACTFORM_URL = BASE_URL + "user/contact";
    public static final String districts = BASE_URL + "user/districts";
    public static final String bar_associations = BASE_URL + "user/barassociations";
    public static final String courttypes = BASE_URL + "user/courttypes";
    public static final String courts = BASE_URL + "user/courts";
    public static final String states = BASE_URL + "user/states";
    public static final String lawyer_profilepic = "profile_pic";

    public static final String BAR_ASSOC_ID = "barassociation_id";
    public static final String DESIGNATION_ID = "designation_id";

    /**
     * Upper-case parameter names for a Paytm transaction request. Values must go in under exactly
     * these names, since key case matters.
     */
    public static final String PAYTM_CHANNEL_ID_KEY ="CHANNEL_ID";
    public static final String PAYTM_CUST_ID_KEY = "CUST_ID";
    public static final String PAYTM_TXN_AMOUNT_KEY = "TXN_AMOUNT";
    public static final String PAYTM_INDUSTRY_TYPE_ID_KEY = "INDUSTRY_TYPE_ID";
    public static final String PAYTM_MID_KEY = "MID";
    public static final String PAYTM_ORDER_ID_KEY = "ORDER_ID";
    public static final String PAYTM_WEBSITE_KEY = "WEBSITE";
    public static final String PAYTM_CALLBACK_URL_KEY = "CALLBACK_URL";
    public static final String PAYTM_checksum_KEY = "CHECKSUM";
    public static final String LOGIN_TYPE ="logintype";

    // Webview Urls
    private static final String WEBVIEW_BASE_URL = "https://legalportal.example/appsprivacypolicy/";
    /**
     * Unlike the two pages below, the privacy policy uses the bare base folder with no page name
     * appended.
     */
    public static final String PRIVACYPOLICY_URL = WEBVIEW_BASE_URL;
    public static final String ABOUTUS_URL = WEBVIEW_BASE_URL+"adoi_aboutus.html";
    public static final String TERMSNCONDITON_URL = WEBVIEW_BASE_URL+"terms.html";

    // Keys
    public static final String EMAIL_KEY = "email";
    public static final String MOBILENUMBER_KEY = "mobile";
    public static final String PASSWORD_KEY = "password";
    public static final String FROM_KEY = "from";
    public static final String SUBJECT_KEY = "subject";
    public static final String MESSAGE_KEY = "message";
    public static final String TITLE_KEY = "title";
    public static final String BOARD_MEMBERS_KEY = "directors";
    public static final String CATEGORYIMAGE_KEY = "category_image";
    public static final String CATEGORY_KEY = "category";
    public static final String CATEGORYNAME_KEY = "category_name";
    public static final String TO_VIEWPROFILE = "TOVP";
    /**
     * These three hold title-case phrases rather than snake_case field names like the keys around
     * them.
     */
    public static final String PRIVACY_KEY = "Privacy Policy";
    public static final String ABOUTUS_KEY = "About Us";
    public static final String TERMS_KEY = "Terms and Conditions";
    public static final String PAYMENTSTATUS_KEY = "payment_status";
    public static final String PACKAGE_AMOUNT = "amount";
    /**
     * PACKAGE_PLAN holds "subscrption_year" and PACKAGE_YEAR holds "subscrption_type".
     * JsonParsing.loadPackages passes them to setPayMentPackage and setPayMentYear, and
     * loadlawyersList reads the subscription type through PACKAGE_YEAR. Lookups are exact, so the
     * spelling must match the JSON field names as they are.
     */
    public static final String PACKAGE_PLAN = "subscrption_year";
    public static final String PACKAGE_YEAR = "subscrption_type";
    public static final String WEBVIEW_KEY = "webview";
    public static final String BAR_COUNCIL_NO ="bar_council_number";
    /**
     * Same value as BAR_ASSOC_ID; JsonParsing.loadlawyersList reads the lawyer's bar association
     * id through this one.
     */
    public static final String BAE_ASSOC_ID = "barassociation_id";


    // Saved preferences Keys
    public static final String ACCESS_TOKEN = "access_token";
    /**
     * Holds the same string as BAR_COUNCIL_NO and LAWYER_BAR_COUNCil_NUMBER.
     */
    public static final String BARCOUNCIL_KEY = "bar_council_number";
    public static final String CURRENTPAGEVALUE_KEY = "currentpage";
    /**
     * Matches exactly ten digits, the first being 5 to 9. "9876543210" passes, "4876543210" fails
     * on its first digit and an eleven-digit string fails on length. It is kept as a String, so it
     * must be compiled or passed to String.matches before use, unlike PASSWORD_REGEX below.
     */
    public static final String MOBILE_REGEX = "^[5-9][0-9]{9}$";


    /**
     * Requires six or more characters drawn only from ASCII letters and digits, with at least one
     * letter and at least one digit. "abc123" passes, "abcdef" fails for lack of a digit, and
     * "abc12!" fails on the symbol. The anchors make a match cover the whole input.
     */
    public static final Pattern PASSWORD_REGEX = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,}$");
    public static final String CONTENT_TYPE = "Content-Type";
    /**
     * Header value paired with CONTENT_TYPE, for request bodies sent as form-encoded key=value
     * pairs.
     */
    public static final String CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";

    /* Registration / login */
    public static final String FIREBASE_BASEURL = "https://links.legalportal.example";
    public static final String LAYERREGISTER_URL = BASE_URL + "lawyer/registerNew";
    public static final String LAWYER_URL = BASE_URL + "lawyer/login";
    public static final String LAWYEREMAIL_KEY = "email";
    public static final String LAWYERFIRSTNAME_KEY = "first_name";
    public static final String LAWYERLASTNAME_KEY = "last_name";
    public static final String LAWYERGENDER_KEY = "gender";
    public static final String LAWYERSTATUS = "lawyer_status";
    public static final String LAWYERYEARS_EXP = "years_of_experience";
    public static final String LAWYERMOBILE_KEY = "mobile";
    public static final String USERNAME_KEY = "name";
    public static final String LAWYERID_KEY = "id";
    public static final String USERID_KEY = "uid";
    public static final String ERROR_SUCCESS_KEY = "Success";
    public static final String ERROR_KEY = "status";
    public static final String RESPONSE_KEY = "response";
    public static final String DATA_KEY = "data";
    public static final String DEVICETYPE_KEY = "device_type";
    /**
     * Value sent alongside DEVICETYPE_KEY; LAWYER_DEVICE_TYPE holds the same key name.
     */
    public static final String DEVICETYPE_KEY_value = "Android";
    public static final String NEWPASSWORD_KEY = "new_password";
    public static final String OLDPASSWORD_KEY = "old_password";
    public static final String FORGOTP_URL = BASE_URL + "user/forgotpassword";
    public static final String UPDATEPASSWORD_URL = BASE_URL + "user/updatepassword";
    public static final String LAWYER_UPDATEPASSWORD_URL = BASE_URL + "lawyer/updatepassword";
    public static final String PROFILEUPDATE = BASE_URL + "lawyer/update";
    public static final String LAWYER_FOCMNAUTH_URL = BASE_URL + "lawyer/device";
    public static final String FOCMNAUTH_URL = BASE_URL + "user/device";
    public static final String LAWYER_UPDATESTATUS_URL = BASE_URL + "lawyer/lawyerstatus";
    public static final String LAWYER_DEVICE_TYPE = "device_type";
    public static final String LAWYER_USERNAME = "username";
    public static final String LAWYER_BAR_COUNCil_NUMBER = "bar_council_number";
    public static final String LAWYER_COURT_DETAILS = "court_details";
    public static final String LAWYER_CATEGORY_ID = "category_id";
    public static final String LAWYER_RESIDENTIAL_ADDRESS = "residential_address";
    public static final String LAWYER_SUBSCRPTION_TYPE = "subscrption_type";
    public static final String LAWYER_START_SUBSCRPTION_DATE = "start_subscrption_date";
    public static final String LAWYER_END_SUBSCRPTION_DATE = "end_subscrption_date";
    public static final String LAWYER_STANDING_COUNCIL = "standing_council";
    public static final String LAWYER_OTHER_EXPERIANCE = "other_experince";
    public static final String LAWYER_PAYMENT_STATUS = "payment_status";
    public static final String LAWYER_PROFILE_UPDATED = "profile_updated";
    public static final String LAWYER_COUNTRY = "country";
    public static final String LAWYER_STATE = "state";
    public static final String LAWYER_CITY = "city";
    public static final String LAWYER_UPDATED_DATE = "updated_date";
    public static final String LAWYER_CREATED_AT= "created_at";
    public static final String LAWYER_STATUS = "status";
    public static final int OTP_TIMEOUT = 60;
    /**
     * From here on, fields without final are shared mutable state for the whole process. Any
     * screen may write them, they are not volatile or guarded by a lock, and they go back to these
     * initial values only when the class is loaded again in a new process.
     */
    public static boolean doubleBackToExitPressedOnce = false;
    public static final int SPLASH_TIMEOUT = 3000;
    public static int USER_ISIN = 1;
    public static boolean REFRESH_USERHOME = false;
    public static String CATVAL="";
    public static String CATNAME="";
    public static String COUID="";
    public static String COUNAME="";
    public static String BAID="";
    public static String BANAME="";
    public static int bar_associations_limit =4;
    public static boolean IS_SESSION_EXPIRED = false;
    public static final int THREAD_TIMEOUT = 2000;
    public static String CATEGORY_ID_VALUE = "";
    public static String CATEGORY_NAME_VALUE = "";
    public static String SELECTED_COURT_NAME = "";
    public static String SELECTED_COURT_ID = "";
    public static String SELECTED_BA_NAME = "";
    public static String SELECTED_BA_ID= "";
    /**
     * Non-final, unlike the keys above, so the key name itself can be changed at runtime; "cid"
     * and "cname" are only the starting values.
     */
    public static String CATEGORY_ID_REFERENCE = "cid";
    public static String CATEGORY_NAME_REFERNCE = "cname";
    /**
     * A string flag rather than a boolean. It starts as "no", and any comparison must use equals,
     * since == compares references.
     */
    public static String REFRESH_LAWYERSPAGE = "no";
    /**
     * Same URL as LAWYER_UPDATEPASSWORD_URL.
     */
    public static final String LAWYER_SET_PASS=BASE_URL + "lawyer/updatepassword";
    public static final String USERACCESS_TOKEN="usertoken";
    /**
     * A folder prefix ending in a slash. loadlawyersList appends the profile_pic file name to it,
     * so "a.jpg" becomes BASE_URL + "images/lawyer_images/a.jpg".
     */
    public static final String LAWYER_PROFILE_PIC=BASE_URL + "images/lawyer_images/";
    public static final String BAR_ASSOC_NAME="baName";
    public static final String LAWYER_PROFILE_URL= BASE_URL+"lawyer/profile";
    public static final String PRACTISE_CATEGORY="practisecategory";
    public static final String PRACTISE_WORKING="practiseworkingat";
    /**
     * The lower-case constants below repeat field-name strings that also appear under upper-case
     * names above, for example category_name and CATEGORYNAME_KEY.
     */
    public static final String category_name="category_name";

    /**
     * loadlawyersList does not use these two. It reads the fee and DND values from the literal
     * keys "appointment_fee" and "dnd_status".
     */
    public static final String lawyer_appointment_fee="lawyer_appointment_fee";
    public static final String lawyer_dnd_status="lawyer_dnd_status";
    public static final String court_details="court_details";
    public static final String profile_pic="profile_pic";
    public static final String office_address="office_address";
    public static final String office_latitude="office_latitude";
    public static final String office_longitude="office_longitude";
    public static final String gallery_images="gallery_images";
    public static final String telephone="telephone";
    public static final String other_experince="other_experince";
    public static final String payment_status="payment_status";
    public static final String residential_address="residential_address";
    public static final String start_subscrption_date="start_subscrption_date";
    public static final String end_subscrption_date="end_subscrption_date";
    /**
     * Short codes matching the choices in LOADLAWYERSONBASEOF after its prompt. Each has a
     * _from_experience and _to_experience key below, and loadlawyersList reads all twelve.
     */
    public static final String gp="gp";
    public static final String agp="agp";
    public static final String pp="pp";
    public static final String app="app";
    public static final String gp_from_experience="gp_from_experience";
    public static final String gp_to_experience="gp_to_experience";
    public static final String agp_from_experience="agp_from_experience";
    public static final String agp_to_experience="agp_to_experience";
    public static final String pp_from_experience="pp_from_experience";
    public static final String pp_to_experience="pp_to_experience";
    public static final String app_from_experience="app_from_experience";
    public static final String app_to_experience="app_to_experience";
    public static final String standing_council="standing_council";
    public static final String workedas="worked_as";

    public static final String EXPERIENCE_TYPE="experience_type";

    public static final String COUNTRY_ID = "country_id";
    public static final String STATE_ID = "state_id";
    public static final String DISTRICT_ID = "district_id";
    public static final String category_id="category_id";

    /**
     * Same string as LAWYERYEARS_EXP; loadlawyersList reads years of experience through this name.
     */
    public static final String experience="years_of_experience";

    public static final String paytmtransactionstatus=BASE_URL + "payment/paytmtransactionstatus";
    public static final String GALLERY_IMAGES_UPLOAD =BASE_URL + "lawyer/galleryimages";
    public static final String Imageupload =BASE_URL + "lawyer/imageupload";
    public static final String DELETE_GALLERYIMAGE =BASE_URL + "lawyer/imagedelete";

    public static final String PAYMENTPACKAGE=BASE_URL + "payment/packages";
    public static final String PAYTM_DETAILS_URL=BASE_URL + "payment/paytmtransaction";


    // Spinner option lists
    public static final String[] SEIORITYARY = new String[]{"TYPE OF ADVOCATE:","Lawyer", "Designated Senior Counsel"};
    /**
     * No prompt entry here, so index 0 is already the choice "years".
     */
    public static final String[] EXPARY= new String[]{"years","months"};
    public static final String[] LOADLAWYERSONBASEOF= new String[]{"GP/AGP/PP/APP:","GP","AGP","PP","APP"};
    public static final String[] CONTACT_TYPES = {"Select an option","Contact Us","Feedback","Request a feature"};

    // Contact from Keys
    public static String CONTACT_MOBILE_NUMBER = "";
    public static String CONTACT_EMAIL = "";

    // WhatsApp package names
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";
    public static final String BUSINESS_WHATSAPP_PACKAGE = "com.whatsapp.w4b";

}
