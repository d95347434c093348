/*
 * Collects, as compile-time string constants, three service base addresses, a fixed service login,
 * two preference keys and the names of the backend's methods. A request URL comes from joining a
 * base address and a method name, so every base ends with a slash and no name starts with one. The
 * constants are inlined wherever they are used, so after a value changes here every class that
 * uses it must be rebuilt. The private constructor keeps the class from being instantiated.
 */
package com.obralin.technicianapp.screens.common;

/** Service addresses, credentials, preference keys and the backend's method names (each appended to a base URL). */
public final class Constants {

    // The backend: the stand-in under stubs/server listens on this machine.
    public static final String SILVERFOX_BASE_URI = "http://localhost:8085/TechService/";
    /**
     * A separate base on the same host and port as the one above, with a different service path;
     * the caller decides which base each method name is joined to.
     */
    public static final String SILVERFOX_BASE_URI_new = "http://localhost:8085/TechServiceNew/";
    /**
     * A third base on the same host and port, with its own service path.
     */
    public static final String BASE_URI = "http://localhost:8085/Service/";

    /**
     * A fixed service-level name and password, held as plain constants, so every install carries
     * the same pair.
     */
    public static final String USERNAME = "Service";
    public static final String PASSWORD = "Service";

    /**
     * These are preference keys, not method names: they name stored flags, so renaming one loses
     * any value saved under the old key.
     */
    public static final String ISONLINE = "isOnline";
    public static final String OFFLINE_SYNC_KEY = "offlineSync";

    /**
     * Backend method names start here. Each string must match the server's method name exactly,
     * letter for letter and in case, because it is joined into the URL path. Leave the spelling of
     * the strings and of the constant names as it is.
     */
    public static final String CHECK_LOGIN_CREDENTIAL_JSON = "CheckLoginCredentialJson";
    public static final String CHANGE_PASSWORD = "ChangePassword";
    public static final String FORGOT_PASSWORD = "ForgotPassword";
    public static final String RESET_PASSWORD = "ResetPassword";
    public static final String GET_PENDING_RMWO = "GetPendingRmwo";
    public static final String GET_PENDING_PPM_WO = "GetPendingPpmWo";
    public static final String GET_PPM_WO_HISTORY = "GetPpmWoHistory";
    /**
     * The casing differs from the pending call above ("RMWO" here, "Rmwo" there); the path is used
     * as written, so keep each one exactly as it stands.
     */
    public static final String GET_RM_WO_HISTORY = "GetRMWOHistory";
    public static final String GET_WO_HISTORY = "GetWOHistory";
    public static final String GET_PPM_VIEW = "GetPPMView";
    public static final String GET_PPM_VIEW_BY_STATUS_ID = "GetPPMViewByStatusId";
    public static final String GET_PROJECT_STOCK_ITEM_LIST = "GetProjectStockItemList";
    public static final String GET_MY_STOCK_ITEMS_LIST = "GetMyStockItemsList";
    public static final String GET_MY_STOCK_ITEM_CATEGORY_LIST = "GetMyStockItemCategoryList";
    public static final String GET_MATERIAL_BOOKING_DOC_DETAILS = "GetMaterialBookingDocDetails";
    public static final String ADD_MATERIAL_BOOKING = "AddMaterialBooking";
    public static final String GET_PROJECT_STOCK_ITEM_CATEGORY_LIST = "GetProjectStockItemCategoryList";
    public static final String GET_STOCK_DOC_DETAILS = "GetStockDocDetails";
    public static final String GET_STOCK_REQUEST_ITEM_CATEGORY_LIST = "GetStockRequestItemCategoryList";
    public static final String GET_STOCK_REQ_ITEMS_LIST = "GetStockReqItemsList";
    public static final String GET_STOCK_REQUEST_ITEM_DETAILS_LIST = "GetStockRequestItemDetailsList";
    public static final String ADD_STOCK_REQUEST_ITEMS = "AddStockRequestItems";
    public static final String GET_PPM_SCHEDULE_GENERAL_NOTES = "GetPpmScheduleGeneralNotes";
    public static final String GET_PPM_IMPORTENT_NOTES = "GetPpmImportentNotes";
    public static final String GET_WO_STATUS = "GetWoStatus";
    public static final String UPDATE_WO_STATUS = "UpdateWoStatus";
    public static final String UPDATED_PPM = "UpdatedPpm";
    public static final String SAVE_PHOTO_DETAILS = "SavePhotoDetails";
    public static final String GET_PHOTO_DETAILS = "GetPhotoDetails";
    public static final String GET_WORK_ORDER_LIST = "GetWorkOrderList";
    public static final String GET_CONTRACT_STOCK = "GetContractStock";
    public static final String GET_EXPENCE_LIST = "GetExpenceList";
    public static final String GET_EXPENCE_CATEGORY_LIST = "GetExpenceCategoryList";
    public static final String GET_EXPENCE_BOOKING_LIST = "GetExpenceBookingList";
    public static final String ADD_EXPENCE_ITEM = "AddExpenceItem";
    public static final String GET_EXPENSE_BOOKING_HISTORY = "GetExpenseBookingHistory";
    public static final String GET_WORK_ORDER_MATERIAL_HISTORY = "GetWorkOrderMaterialHistory";
    public static final String GET_STOCK_REQUEST_HISTORY = "GetStockRequestHistory";
    public static final String GET_GENERAL_STORES_LIST = "GetGeneralStoresList";
    public static final String GET_GENERAL_STORES_ITEM_CATEGORY_LIST = "GetGeneralStoresItemCategoryList";
    public static final String GET_GENERAL_STORES_ITEM_LIST = "GetGeneralStoresItemList";
    public static final String GET_ALL_GENERAL_STORES_LIST = "GetAllGeneralStoresList";
    public static final String GET_CITY = "GetCity";
    public static final String GET_PRODUCT = "GetProduct";
    public static final String GET_DIVISION = "GetDivision";
    public static final String SAVE_NEW_SALES_ENQUERY = "SaveNewSalesEnquery";
    public static final String GET_MY_TEAM_LOCATION_TYPE = "GetMyTeamLocationType";
    public static final String GET_MY_TEAM_LOCATION = "GetMyTeamLocation";
    public static final String GET_STAFF_LIST = "GetStaffList";
    /**
     * Each of these two is written as a single capitalised word, unlike the other names; the
     * server matches them as written.
     */
    public static final String PUNCHIN = "Punchin";
    public static final String PUNCHOUT = "Punchout";
    public static final String ADD_TEAM_MEMBER = "AddTeamMember";
    public static final String VIEW_TEAM_MEMBER = "ViewTeamMember";
    public static final String REMOVE_TEAM_MEMBER = "RemoveTeamMember";
    public static final String GET_CUSTOMER_LIST = "GetCustomerList";
    public static final String GET_CONTRACT_LIST = "GetContractList";
    public static final String GET_ZONE_LIST = "GetZoneList";
    public static final String GET_SUB_ZONE_LIST = "GetSubZoneList";
    public static final String GET_BASE_UNIT_LIST = "GetBaseUnitList";
    public static final String GET_ASSET_LIST = "GetAssetList";
    public static final String GET_SERVICE_GROUP_LIST = "GetServiceGroupList";
    public static final String GET_FAULT_CATEGORY_LIST = "GetFaultCategoryList";
    public static final String GET_FAULT_CODE_LIST = "GetFaultCodeList";
    public static final String GET_PRIORITY_LIST = "GetPriorityList";
    public static final String SAVE_NEW_MAINTENENCE = "SaveNewMaintenence";
}
