/*
 * Holds the server endpoint addresses and two fixed option lists for the app's screens. Each
 * endpoint is the shared base address joined to a script name once, when the class loads, so
 * changing the base moves all of them together.
 */
package com.sollenia.www.doctorrefer.utils;

public class Config {

    /**
     * Private, so other classes see only the finished endpoint constants; its trailing slash is
     * what separates it from each script name.
     */
    private static final String BASE_URL_APP = "http://portal.example/android/ishp_doctor_refer/";

    public static final String ACCEPT_FROM_SUPPLIER = BASE_URL_APP+"accept_from_supplier.php";

    public static final String ACCEPT_FROM_SUPPLIER_DETAILS = BASE_URL_APP+"accept_from_supplier_details.php";

    public static final String ACCEPT_STOCK = BASE_URL_APP+"accept_stock.php";

    public static final String APPROVE_PURCHASE = BASE_URL_APP+"approve_purchase.php";

    public static final String APPROVE_RETURN = BASE_URL_APP+"approve_return.php";

    public static final String ASPE_DEMAND_LIST = BASE_URL_APP+"demand_list.php";

    public static final String ASPE_INVENTORY = BASE_URL_APP+"aspe_inventory.php";

    public static final String ASSIGN_SALE_TO_SUPPLIER = BASE_URL_APP+"assign_sale_to_supplier.php";

    public static final String DEALER_REGISTER = BASE_URL_APP+"dealer_registration.php";

    public static final String DROP_TO_ASPE = BASE_URL_APP+"drop_to_aspe.php";

    public static final String PLACE_DEMAND = BASE_URL_APP+"place_demand.php";

    public static final String PURCHASE_FROM_DEALER = BASE_URL_APP+"purchase_from_dealer.php";

    public static final String PURCHASE_REQUEST_DETAILS = BASE_URL_APP+"purchase_request_details.php";

    public static final String PURCHASE_REQUEST_LIST = BASE_URL_APP+"purchase_request_list.php";

    public static final String REGISTERED_COW_DETAILS = BASE_URL_APP+"registered_cow_details.php";

    public static final String REGISTER_COW = BASE_URL_APP+"register_cow.php";

    public static final String RETURN_FROM_SUPPLIER = BASE_URL_APP+"return_from_supplier.php";

    public static final String RETURN_FROM_SUPPLIER_DETAILS = BASE_URL_APP+"return_from_supplier_details.php";

    public static final String RETURN_TO_ADMIN = BASE_URL_APP+"return_to_admin.php";

    /**
     * Resolves to the same script as VIEW_INVENTORY, so both names reach a single endpoint.
     */
    public static final String SALES_PRODUCT = BASE_URL_APP+"view_inventory.php";

    public static final String SUPPLIER_INVENTORY = BASE_URL_APP+"view_supplier_inventory.php";

    public static final String UPDATE_PURCHASE = BASE_URL_APP+"update_purchase.php";

    public static final String VIEW_DEALERS = BASE_URL_APP+"view_dealer.php";

    public static final String VIEW_REGISTERED_COW = BASE_URL_APP+"view_registered_cow.php";

    public static final String VIEW_USERS = BASE_URL_APP+"view_users.php";

    public static final String LOGIN = BASE_URL_APP+"login.php";

    public static final String VIEW_INVENTORY = BASE_URL_APP+"view_inventory.php";

    public static final String REGISTER = BASE_URL_APP+"register.php";

    public static final String CHECK_DOCTOR = BASE_URL_APP+"check_doctor.php";

    public static final String INSERT_DOCTOR = BASE_URL_APP+"insert_doctor.php";

    public static final String SEND_OTP = BASE_URL_APP+"send_otp.php";

    public static final String UPDATE_DOCTOR = BASE_URL_APP+"update_doctor.php";

    public static final String UPDATE_COW_REGISTER = BASE_URL_APP+"update_cow_register.php";

    public static final String DOCTOR_DASHBOARD = BASE_URL_APP+"doctor_dashboard.php";

    public static final String REFER_PATIENT = BASE_URL_APP+"refer_patient.php";


    public static final String GET_REFERRED_PATIENT = BASE_URL_APP+"get_referred_patient.php";

    /**
     * The first entry names the list and the other twelve are the choices, so a chosen position of
     * 1 or more maps to a choice. "Discontinued Participation " keeps its trailing space, so any
     * exact comparison against it must include the space too.
     */
    public static final String[] observations = {"Observation", "Not Examined", "Refused For Examination",
            "Not Traceable", "Discontinued Participation ", "Sold", "Transferred", "Died", "Problem Breeder",
            "Abortion", "Repeat", "Empty", "Pregnant"};

    /**
     * Only index 0 differs from observations; the twelve choices match in text and order, so one
     * position means the same choice in both arrays.
     */
    public static final String[] breed = {"Breed", "Not Examined", "Refused For Examination", "Not Traceable",
            "Discontinued Participation ", "Sold", "Transferred", "Died", "Problem Breeder", "Abortion", "Repeat",
            "Empty", "Pregnant"};

}
