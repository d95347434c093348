// Stand-in for the company backend's web methods: one handler per method name (the last part of
// the request path), each reading its parameters from the request headers and answering with the
// JSON object the app parses. What the app saves is written into the Store, so later lists show it.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.Store.LINE_DATE;
import static stubserver.Store.LIST_DATE;
import static stubserver.Store.format;
import static stubserver.Store.number;
import static stubserver.Store.parse;
import static stubserver.Store.s;

final class Api {

    interface Handler {
        Object answer(Store s, BackendServer.Request r);
    }

    static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static final Random RANDOM = new Random();

    private Api() {
    }

    static {
        // ---- Sign-in and password ----
        put("CheckLoginCredentialJson", (s, r) -> {
            for (Map<String, Object> u : s.table("users")) {
                if (s(u, "UserName").equalsIgnoreCase(r.h("AppUserName")) && s(u, "Password").equals(r.h("AppPassword"))
                        && s(u, "LoginEnabled").equals("True") && !r.h("AppPassword").isEmpty()) {
                    u.put("DeviceId", r.h("DeviceId"));
                    u.put("TokenId", r.h("TokenId"));
                    Map<String, Object> profile = pick(u, "Department", "Designation", "EmailId", "FirstName", "LastName",
                            "LoginEnabled", "MobileNumber");
                    profile.put("ID", s(u, "UserId"));
                    profile.put("HR_EMPCODE", s(u, "EmpId"));
                    profile.put("LogId", s.dayStarted(s(u, "UserId")) ? "1" : "0");
                    profile.put("VersionNo", s(s.data, "versionNo"));
                    return m("Users", m("Status", "true", "User_Profile", l(profile)));
                }
            }
            return m("Users", m("Status", "false", "User_Profile", l()));
        });
        put("ChangePassword", (s, r) -> {
            Map<String, Object> u = userByName(s, r.h("AppUserName"));
            boolean ok = !u.isEmpty() && s(u, "Password").equals(r.h("OldPassWord")) && !r.h("NewPassWord").isEmpty();
            if (ok) {
                u.put("Password", r.h("NewPassWord"));
            }
            return inspection(ok);
        });
        put("ForgotPassword", (s, r) -> {
            // The user gives the email or the mobile number.
            Map<String, Object> u = userByEmail(s, r.h("Email"));
            for (Map<String, Object> user : s.table("users")) {
                if (u.isEmpty() && !r.h("MobileNo").isEmpty() && s(user, "MobileNumber").equals(r.h("MobileNo"))) {
                    u = user;
                }
            }
            if (u.isEmpty()) {
                return inspection(false);
            }
            s.verificationCodes.put(s(u, "EmailId").toLowerCase(), String.format("%06d", RANDOM.nextInt(1000000)));
            return inspection(true);
        });
        put("ResetPassword", (s, r) -> {
            Map<String, Object> u = userByEmail(s, r.h("Email"));
            String email = s(u, "EmailId").toLowerCase();
            boolean ok = !u.isEmpty() && r.h("VerificationCode").equals(s.verificationCodes.get(email))
                    && !r.h("NewPassWord").isEmpty();
            if (ok) {
                u.put("Password", r.h("NewPassWord"));
                s.verificationCodes.remove(email);
            }
            return inspection(ok);
        });

        // ---- Work-order lists ----
        put("GetPendingRmwo", (s, r) -> m("WorkOrders", l(m("PendingWorkOrders", rows(s, s.workOrders(r.h("UserId"), "RM", true))))));
        put("GetPendingPpmWo", (s, r) -> m("WorkOrders", l(m("PPMPendingWorkOrders", rows(s, s.workOrders(r.h("UserId"), "PM", true))))));
        put("GetRMWOHistory", (s, r) -> {
            // Skip is the offset of the page (the RM history starts at 0 and adds each page's size).
            List<Map<String, Object>> all = history(s, r.h("UserId"), "RM");
            int skip = integer(r.h("Skip"), 0);
            return m("WorkOrders", l(m("WorkOrderHistory", slice(all, skip, skip + integer(r.h("Take"), all.size())))));
        });
        put("GetPpmWoHistory", (s, r) -> {
            // The PPM history starts with Skip = Take and adds each page's size, so Skip is where the
            // requested page ends: the first call (Skip 20, Take 20) gets rows 0-19.
            List<Map<String, Object>> all = history(s, r.h("UserId"), "PM");
            int take = integer(r.h("Take"), all.size());
            int end = integer(r.h("Skip"), take);
            return m("WorkOrders", l(m("PPMWorkOrderHistory", slice(all, end - take, end))));
        });
        put("GetWorkOrderList", (s, r) -> m("WorkOrders", l(m("WorkOrder", rows(s, s.workOrders(r.h("UserId"), null, true))))));
        put("GetWOHistory", (s, r) -> {
            List<Object> lines = new ArrayList<>();
            for (Map<String, Object> h : s.where("history", "WOId", r.h("WorkOrderId"))) {
                lines.add(pick(h, "StaffName", "Status", "Statustime", "Desc"));
            }
            return m("WorkOrders", l(m("WorkOrderHistory", lines)));
        });

        // ---- Status change ----
        put("GetWoStatus", (s, r) -> {
            Map<String, Object> wo = s.find("workOrders", "WOId", r.h("WOId"));
            String current = r.h("Status").isEmpty() ? s(wo, "StatusId") : r.h("Status");
            List<Object> next = new ArrayList<>();
            for (String id : wo.isEmpty() ? Collections.<String>emptyList() : s.nextStatuses(s(wo, "Type"), current)) {
                next.add(pick(s.find("statuses", "Id", id), "Id", "Status", "NoofMandatoryPhotosApp"));
            }
            return m("Status", l(m("WOStatus", next)));
        });
        put("UpdateWoStatus", (s, r) -> {
            Map<String, Object> wo = s.find("workOrders", "WOId", r.h("WorkOrderId"));
            Map<String, Object> status = s.find("statuses", "Id", r.h("StatusId"));
            String id = r.h("StatusId");
            String current = s(wo, "StatusId");
            // Allowed: a next status of the current one or of the assign dialog's choices ("1" work,
            // "2" not available), the same status again (a resent offline change), or the sign-off
            // "8" of a completed order.
            String type = s(wo, "Type");
            boolean allowed = s.nextStatuses(type, current).contains(id) || s.nextStatuses(type, "1").contains(id)
                    || s.nextStatuses(type, "2").contains(id) || id.equals(current) || (id.equals("8") && current.equals("7"));
            boolean ok = !wo.isEmpty() && !status.isEmpty() && s(wo, "UserId").equals(r.h("UserId")) && allowed
                    && (!id.equals("7") || !s(wo, "Type").equals("PM") || allTasksDone(s, s(wo, "WOId")));
            if (!ok) {
                return m("MRRequest", m("Status", "false"));
            }
            String now = format(LIST_DATE, new Date());
            wo.put("StatusId", id);
            if (id.equals("17") && s(wo, "WorkStartDate").isEmpty()) {
                wo.put("WorkStartDate", now);
            }
            if (id.equals("7")) {
                wo.put("CompletedDate", now);
                wo.put("SignatureHold", r.h("SignatureHold").equals("1") ? "True" : "False");
            }
            if (id.equals("8")) {
                wo.put("SignatureHold", "False");
            }
            if (!r.h("Rating").isEmpty() && !r.h("Rating").equals("0")) {
                wo.put("Rating", r.h("Rating"));
            }
            s.table("history").add(m("WOId", s(wo, "WOId"), "StaffName", s.fullName(s.user(r.h("UserId"))),
                    "Status", s(status, "Status"), "Statustime", format(LINE_DATE, new Date()), "Desc", r.h("Notes")));
            return m("MRRequest", m("Status", "true"));
        });

        // ---- PPM checklist ----
        Handler tasks = (s, r) -> {
            List<Object> lines = new ArrayList<>();
            for (Map<String, Object> t : s.where("tasks", "WOId", r.h("WorkOrderId"))) {
                lines.add(s.taskRow(t));
            }
            return m("WorkOrders", l(m("PPMPendingWorkOrderView", lines)));
        };
        put("GetPPMView", tasks);
        put("GetPPMViewByStatusId", tasks);
        put("UpdatedPpm", (s, r) -> {
            Map<String, Object> t = s.find("tasks", "TaskId", r.h("TaskId"));
            if (t.isEmpty() || (!r.h("PPMWOId").isEmpty() && !r.h("PPMWOId").equals(s(t, "WOId")))) {
                return m("UpdatePPM", m("Status", "false"));
            }
            boolean completed = r.h("IsCompleted").equalsIgnoreCase("True");
            if (!r.h("IsCompleted").isEmpty()) {
                t.put("IsCompleted", completed ? "True" : "False");
            }
            // Ticks (type 1) and choices (type 3) have no reading; the bulk save sends "0" for a
            // reading nobody entered, which stays empty.
            boolean reads = !s(t, "PPMTaskTypeId").equals("1") && !s(t, "PPMTaskTypeId").equals("3");
            if (reads && !r.h("Reading").isEmpty() && (!r.h("Reading").equals("0") || completed)) {
                t.put("Reading", r.h("Reading"));
            }
            for (Object option : t.get("LOV") == null ? Collections.emptyList() : (List<?>) t.get("LOV")) {
                if (s(cast(option), "LovId").equals(r.h("LOVResultId"))) {
                    t.put("SelectedLov", r.h("LOVResultId"));
                }
            }
            if (!r.h("Remarks").isEmpty()) {
                t.put("Remarks", r.h("Remarks"));
            }
            return m("UpdatePPM", m("Status", "true"));
        });
        put("GetPpmScheduleGeneralNotes", (s, r) -> m("Generalnotes", l(m("GetGeneralNotes",
                notes(s, r.h("WorkOrderId"), "General", "GeneralDescription")))));
        put("GetPpmImportentNotes", (s, r) -> m("ImportantNotes", l(m("GetImportantnotes",
                notes(s, r.h("WorkOrderId"), "Important", "ImportantDescription")))));

        // ---- Photos ----
        put("SavePhotoDetails", (s, r) -> {
            String name = r.h("DocumentFileName");
            if (name.isEmpty() || s.find("workOrders", "WOId", r.h("WorkOrderId")).isEmpty()) {
                return m("Status", "false");
            }
            s.table("photos").remove(s.find("photos", "DocumentFileName", name));
            Map<String, Object> photo = new LinkedHashMap<>();
            for (String key : new String[] {"DocumentFileName", "WorkOrderId", "DocumentTypeId", "DocumentSource",
                    "DocumentSourceId", "StatusId", "WOTaskId", "AttachedBy", "IssueDate", "AttachDate", "FileSize", "FileType"}) {
                photo.put(key, r.h(key));
            }
            s.table("photos").add(photo);
            return m("ImageDetails", m("Status", "true", "DocumentFileName", name));
        });
        Handler postImage = (s, r) -> {
            if (r.h("fileName").isEmpty() || r.body.length == 0) {
                return m("Project", m("Message", "No image received"));
            }
            s.images.put(r.h("fileName"), r.body);
            return m("Project", m("Message", "Recieved the image on server"));
        };
        put("PostImage", postImage);
        put("GetPhotoDetails", (s, r) -> {
            List<Object> photos = new ArrayList<>();
            for (Map<String, Object> p : s.where("photos", "WorkOrderId", r.h("WorkOrderId"))) {
                Map<String, Object> row = pick(p, "DocumentSource", "DocumentTypeId", "DocumentFileName");
                row.put("DocumentDestination", "http://" + r.host + "/Images/" + s(p, "DocumentFileName"));
                photos.add(row);
            }
            return m("Photos", l(m("Photo", photos.isEmpty() ? null : photos)));
        });

        // ---- Asset lookup (barcode) ----
        put("GetAsset", (s, r) -> {
            Map<String, Object> asset = s.find("assets", "AssetBarCode", r.h("assetcode"));
            if (asset.isEmpty()) {
                return m("Assets", l());
            }
            Map<String, Object> baseUnit = s.find("baseUnits", "BaseUnitId", s(asset, "BaseUnitId"));
            Map<String, Object> subZone = s.find("subZones", "SubZoneId", s(baseUnit, "SubZoneId"));
            Map<String, Object> row = pick(asset, "AssetBarCode", "AssetCategoryName", "AssetCode", "AssetMasterCategoryName",
                    "AssetName", "AssetSubCategoryName", "PropertyName", "ThirdPartyAssetCode");
            row.put("Id", s(asset, "AssetId"));
            row.put("BaseUnitName", s(baseUnit, "BaseUnitName"));
            row.put("SubZoneName", s(subZone, "SubZoneName"));
            row.put("ZoneName", s(s.find("zones", "ZoneId", s(subZone, "ZoneId")), "ZoneName"));
            List<Object> rm = new ArrayList<>();
            List<Object> pm = new ArrayList<>();
            for (Map<String, Object> wo : s.workOrders(r.h("userid"), null, true)) {
                if (s(wo, "AssetId").equals(s(asset, "AssetId"))) {
                    (s(wo, "Type").equals("PM") ? pm : rm).add(s.woRow(wo));
                }
            }
            return m("Assets", l(m("Asset", l(row), "RM_Workorders", rm, "PPM_Workorders", pm)));
        });

        // ---- Offline download ----
        put("GetTechOfflineDetailsMaster", (s, r) -> {
            List<Object> statuses = new ArrayList<>();
            for (Map<String, Object> st : s.table("statuses")) {
                statuses.add(pick(st, "Id", "Status", "NoofMandatoryPhotosApp"));
            }
            List<Object> photos = new ArrayList<>();
            for (Map<String, Object> wo : s.workOrders(r.h("UserId"), null, true)) {
                for (Map<String, Object> p : s.where("photos", "WorkOrderId", s(wo, "WOId"))) {
                    byte[] bytes = s.images.get(s(p, "DocumentFileName"));
                    Map<String, Object> row = pick(p, "DocumentSource", "DocumentFileName", "DocumentTypeId");
                    row.put("workorderid", s(wo, "WOId"));
                    row.put("DocumentFileName_photoBase64String", bytes == null ? "" : Base64.getEncoder().encodeToString(bytes));
                    photos.add(row);
                }
            }
            return m("TechOfflineDetailsMaster", l(m("StatusListWithPhoto", statuses, "Photo", photos)));
        });
        put("GetTechOfflineDetails", (s, r) -> {
            List<Object> history = new ArrayList<>();
            List<Object> tasklines = new ArrayList<>();
            for (Map<String, Object> wo : s.workOrders(r.h("UserId"), null, true)) {
                for (Map<String, Object> h : s.where("history", "WOId", s(wo, "WOId"))) {
                    Map<String, Object> row = pick(h, "Status", "StaffName", "Statustime", "Desc");
                    row.put("workorderid", s(wo, "WOId"));
                    history.add(row);
                }
                for (Map<String, Object> t : s.where("tasks", "WOId", s(wo, "WOId"))) {
                    tasklines.add(s.taskRow(t));
                }
            }
            return m("TechOfflineDetails", l(m("WorkOrderHistory", history, "Taskline", tasklines)));
        });

        // ---- My stock, contract (site) stock and material booking ----
        put("GetMyStockItemCategoryList", (s, r) -> {
            List<Object> categories = new ArrayList<>();
            for (Map<String, Object> c : categoriesHeld(s, r.h("EmployeeId"))) {
                categories.add(m("ItemCategory", s(c, "ItemCategory"), "ItemCategoryCOde", s(c, "ItemCategoryCode")));
            }
            return m("MyStock", l(m("ItemCategory", categories)));
        });
        put("GetMyStockItemsList", (s, r) -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> h : holdings(s, r.h("EmployeeID"), r.h("ItemCategory"))) {
                Map<String, Object> row = pick(h, "ItemCode", "ItemName", "Location", "Quantity", "Unit");
                row.put("catg", s(h, "ItemCategoryCode"));
                row.put("CategoryName", s(h, "ItemCategory"));
                items.add(row);
            }
            return m("MyStock", l(m("Items", items)));
        });
        put("GetProjectStockItemCategoryList", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : categoriesHeld(s, r.h("ProjectMasterId"))) {
                rows.add(ok("PS", m("ItemCategory", s(c, "ItemCategory"), "ItemCategoryCOde", s(c, "ItemCategoryCode"))));
            }
            return m("ProjectStockItemcategoryList", rows);
        });
        put("GetProjectStockItemList", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> h : holdings(s, r.h("ProjectMasterId"), r.h("ItemCategory"))) {
                rows.add(ok("PS", pick(h, "ItemCode", "ItemName", "Location", "Quantity", "Unit", "ItemCategory")));
            }
            return m("ProjectStockItemList", rows);
        });
        put("GetContractStock", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : contractsOf(s, r.h("UserId"))) {
                Map<String, Object> row = pick(c, "ContractName", "ContractCode", "ClientContractId");
                row.put("ClientName", s(s.find("clients", "ClientId", s(c, "ClientId")), "ClientName"));
                rows.add(row);
            }
            return m("ClientContracts", l(m("Contracts", rows)));
        });
        put("GetMaterialBookingDocDetails", (s, r) -> m("MaterialList", l(m("DocDate", isoToday(), "DocNo", "MB-" + s.newId()))));
        put("AddMaterialBooking", (s, r) -> {
            Map<String, Object> wo = s.find("workOrders", "WOId", r.h("WorkOrderId"));
            Map<String, Object> stock = s.stockRow(r.h("EmployeeId"), r.h("ItemCode"));
            if (stock == null && !wo.isEmpty()) {
                // Not held by the technician: off the stock of the work order's contract site.
                stock = s.stockRow(s(s.woRow(wo), "ClientContractId"), r.h("ItemCode"));
            }
            String quantity = number(r.h("Quantity"));
            boolean ok = !wo.isEmpty() && s(wo, "UserId").equals(r.h("UserId")) && stock != null && quantity != null
                    && Double.parseDouble(quantity) > 0 && Double.parseDouble(quantity) <= Double.parseDouble(s(stock, "Quantity"));
            if (ok) {
                stock.put("Quantity", number(String.valueOf(new BigDecimal(s(stock, "Quantity"))
                        .subtract(new BigDecimal(quantity)))));
                s.table("materialBookings").add(m("UserId", r.h("UserId"), "WorkOrderId", r.h("WorkOrderId"),
                        "ItemCode", r.h("ItemCode"), "Quantity", quantity, "DocNo", r.h("DocNo"), "DocDate", listDate(r.h("DocDate"))));
            }
            return m("Expense", l(m("ResponseStatus", ok ? "Success" : "Failed", "SessionID", "")));
        });
        put("GetWorkOrderMaterialHistory", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> b : s.where("materialBookings", "UserId", r.h("UserId"))) {
                if (!allWorkOrders(r.h("WorkOrderId")) && !s(b, "WorkOrderId").equals(r.h("WorkOrderId"))) {
                    continue;
                }
                Map<String, Object> item = s.find("items", "ItemCode", s(b, "ItemCode"));
                Map<String, Object> wo = s.woRow(s.find("workOrders", "WOId", s(b, "WorkOrderId")));
                String cost = number(String.valueOf(Double.parseDouble(s(b, "Quantity")) * Double.parseDouble(s(item, "UnitCost"))));
                rows.add(m("ActualCost", cost, "ActualQty", s(b, "Quantity"), "ItemName", s(item, "ItemName"),
                        "PlannedCost", cost, "PlannedQty", s(b, "Quantity"), "WorkOrderId", s(b, "WorkOrderId"),
                        "WorkOrderNo", wo.get("WONo"), "DocDate", s(b, "DocDate"), "UnitName", s(item, "Unit"),
                        "WorkOrderTypeName", s(s.find("workOrders", "WOId", s(b, "WorkOrderId")), "Type").equals("PM")
                                ? "Planned Maintenance" : "Reactive Maintenance",
                        "CategoryName", s(s.find("itemCategories", "ItemCategoryCode", s(item, "ItemCategoryCode")), "ItemCategory"),
                        "ContractName", wo.get("CustomerContract"), "ItemCode", s(b, "ItemCode")));
            }
            return m("WorkOrders", l(m("WorkOrderMaterialsHistory", rows)));
        });

        // ---- Stock requests ----
        put("GetStockDocDetails", (s, r) -> m("StockList", l(m("DocDate", isoToday(), "DocNo", "SR-" + s.newId()))));
        put("GetStockRequestItemCategoryList", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : s.table("itemCategories")) {
                rows.add(pick(c, "ItemCategory", "ItemCategoryCode"));
            }
            return m("StockRequest", l(m("ItemCategory", rows)));
        });
        put("GetStockReqItemsList", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> i : s.table("items")) {
                if (s(i, "ItemCategoryCode").equalsIgnoreCase(r.h("CategoryCode"))) {
                    rows.add(pick(i, "ItemCode", "ItemName"));
                }
            }
            return m("StockRequest", l(m("Items", rows)));
        });
        put("GetStockRequestItemDetailsList", (s, r) -> {
            Map<String, Object> item = s.find("items", "ItemCode", r.h("ItemCode"));
            if (item.isEmpty()) {
                return m("StockRequest", l());
            }
            double available = 0;
            for (Map<String, Object> store : s.table("stores")) {
                Map<String, Object> stock = s.stockRow(s(store, "StoreCode"), r.h("ItemCode"));
                available += stock == null ? 0 : Double.parseDouble(s(stock, "Quantity"));
            }
            return m("StockRequest", l(m("Items", m("AvailQuantity", number(String.valueOf(available)),
                    "catg_code", s(item, "ItemCategoryCode"), "sc_mast_code", s(item, "ItemCode"), "Unit", s(item, "Unit")))));
        });
        put("AddStockRequestItems", (s, r) -> {
            String quantity = number(r.h("Quantity"));
            boolean ok = !s.find("items", "ItemCode", r.h("ItemCode")).isEmpty() && !s.user(r.h("UserId")).isEmpty()
                    && quantity != null && Double.parseDouble(quantity) > 0;
            if (ok) {
                s.table("stockRequests").add(m("UserId", r.h("UserId"), "ItemCode", r.h("ItemCode"), "Quantity", quantity,
                        "Unit", r.h("Unit"), "DocNo", r.h("DocNo"), "DocDate", listDate(r.h("DocDate")), "ReqStatus", "Pending",
                        "StoreType", r.h("StoreType"), "StoreLinkId", r.h("StoreLinkId")));
            }
            return m("StockRequest", l(m("ResponseStatus", ok ? "Success" : "Failed", "SessionID", "")));
        });
        put("GetStockRequestHistory", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> q : s.where("stockRequests", "UserId", r.h("UserId"))) {
                Map<String, Object> item = s.find("items", "ItemCode", s(q, "ItemCode"));
                rows.add(m("Category", s(s.find("itemCategories", "ItemCategoryCode", s(item, "ItemCategoryCode")), "ItemCategory"),
                        "ItemName", s(item, "ItemName"), "Quantity", s(q, "Quantity"), "ReqStatus", s(q, "ReqStatus"),
                        "RequestDate", s(q, "DocDate"), "RequestNo", s(q, "DocNo"), "sc_MastCode", s(q, "ItemCode"), "Unit", s(q, "Unit")));
            }
            return m("WorkOrders", l(m("StockRequestHistory", rows)));
        });

        // ---- General stores ----
        put("GetAllGeneralStoresList", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> store : s.table("stores")) {
                rows.add(ok("GS", m("ItemCategory", s(store, "StoreName"), "ItemCategoryCode", s(store, "StoreCode"))));
            }
            return m("GeneralStoresItemCategory", rows);
        });
        put("GetGeneralStoresItemCategoryList", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : categoriesHeld(s, r.h("StoreCode"))) {
                rows.add(ok("GS", pick(c, "ItemCategory", "ItemCategoryCode")));
            }
            return m("GeneralStoresItemCategory", rows);
        });
        put("GetGeneralStoresItemList", (s, r) -> m("GeneralStoresItem", storeItems(s, r.h("StoreCode"), r.h("CategoryCode"))));
        put("GetGeneralStoresList", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> store : s.table("stores")) {
                rows.addAll(storeItems(s, s(store, "StoreCode"), "ALL"));
            }
            return m("GeneralStores", rows);
        });

        // ---- Expenses ----
        put("GetExpenceBookingList", (s, r) -> {
            Map<String, Object> wo = s.find("workOrders", "WOId", r.h("WorkOrderId"));
            if (wo.isEmpty()) {
                return m("ExpenseList", l());
            }
            Map<String, Object> row = s.woRow(wo);
            Map<String, Object> contract = s.find("contracts", "ClientContractId", s(row, "ClientContractId"));
            return m("ExpenseList", l(ok("ExpenseDetails", m("BillDate", isoToday(), "BillNo", "EB-" + s.newId(),
                    "WorkOrderId", s(wo, "WOId"), "WorkOrderNo", s(wo, "WONo"),
                    "ContractName", s(contract, "ContractName"), "ContractCode", s(contract, "ContractCode")))));
        });
        put("GetExpenceCategoryList", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : s.table("expenseCategories")) {
                rows.add(ok("ExpnsCategory", pick(c, "CategoryName", "ExpenseCategoryId")));
            }
            return m("ExpenseCategory", rows);
        });
        put("GetExpenceList", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> e : s.where("expenses", "ExpenseCategoryId", r.h("ExpenseCategoryId"))) {
                rows.add(ok("Expense", pick(e, "ExpenseId", "ExpenseName")));
            }
            return m("ExpenseList", rows);
        });
        put("AddExpenceItem", (s, r) -> {
            String amount = number(r.h("Amount"));
            boolean ok = !s.find("workOrders", "WOId", r.h("WorkOrderId")).isEmpty()
                    && !s.find("expenses", "ExpenseId", r.h("ExpenseId")).isEmpty() && amount != null && Double.parseDouble(amount) > 0;
            String id = "0";
            if (ok) {
                id = s.newId();
                Map<String, Object> row = m("Id", id, "ReqStatus", "Pending");
                for (String key : new String[] {"UserId", "WorkOrderId", "BillDate", "BillNo", "SupplierCode", "ExpenseCategoryId",
                        "ExpenseId", "SupplierBillDate", "SupplierBillNo"}) {
                    row.put(key, r.h(key));
                }
                row.put("Amount", amount);
                s.table("expenseBookings").add(row);
            }
            return m("Expense", l(m("ResponseStatus", ok ? "Success" : "Failed", "SessionID", "", "ExpenseSave", m("Id", id))));
        });
        put("GetExpenseBookingHistory", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> e : s.where("expenseBookings", "UserId", r.h("UserId"))) {
                if (!allWorkOrders(r.h("WorkOrderId")) && !s(e, "WorkOrderId").equals(r.h("WorkOrderId"))) {
                    continue;
                }
                rows.add(m("ActualCost", s(e, "Amount"), "BillDate", s(e, "BillDate"), "BillNo", s(e, "BillNo"),
                        "Description", s(e, "SupplierCode"),
                        "ExpenseSubCategoryName", s(s.find("expenses", "ExpenseId", s(e, "ExpenseId")), "ExpenseName"),
                        "PlannedCost", s(e, "Amount"), "Reference", s(e, "SupplierBillNo"), "WorkOrderId", s(e, "WorkOrderId"),
                        "WorkOrderNo", s(s.find("workOrders", "WOId", s(e, "WorkOrderId")), "WONo"), "ReqStatus", s(e, "ReqStatus")));
            }
            return m("WorkOrders", l(m("ExpenseBookingHistory", rows)));
        });

        // ---- Sales enquiry ----
        put("GetCity", (s, r) -> m("City", l(copy(s.table("cities"), "AreaCode", "AreaId", "AreaName", "CityCode", "CityId", "CityName", "Id"))));
        put("GetProduct", (s, r) -> m("Product", l(m("City", copy(s.table("products"), "Id", "ProductName")))));
        put("GetDivision", (s, r) -> m("Division", l(copy(s.where("divisions", "AreaId", r.h("AreaId")),
                "AreaId", "DivisionCode", "DivisionName", "Id"))));
        put("SaveNewSalesEnquery", (s, r) -> {
            boolean ok = !s.find("cities", "Id", r.h("CityId")).isEmpty() && !s.find("products", "Id", r.h("ProductId")).isEmpty()
                    && !s.user(r.h("UserId")).isEmpty();
            if (ok) {
                Map<String, Object> row = m("Date", format(LIST_DATE, new Date()));
                for (String key : new String[] {"CityId", "AreaId", "DivisionId", "ProductId", "OpportunityDetails", "CustomerName",
                        "LocationDetails", "Email", "Mobile", "UserId"}) {
                    row.put(key, r.h(key));
                }
                s.table("salesEnquiries").add(row);
            }
            return m("NewSalesEnquiry", m("Status", ok ? "true" : "false"));
        });

        // ---- Day start and end, team ----
        put("GetMyTeamLocationType", (s, r) -> m("LocationTypes", l(m("LocationType",
                copy(s.table("locationTypes"), "Code", "LocationType", "LocationTypeId")))));
        put("GetMyTeamLocation", (s, r) -> m("Locations", l(m("Location",
                copy(s.where("locations", "LocationTypeId", r.h("locationType")), "BranchCode", "BranchName", "Id")))));
        put("GetStaffList", (s, r) -> m("Team", l(m("Members", copy(s.table("staff"), "EmployeeId", "EmployeeName")))));
        put("Punchin", (s, r) -> {
            String id = "0";
            for (Map<String, Object> p : s.where("punches", "UserId", r.h("EmpId"))) {
                if (s(p, "OutTime").isEmpty()) {
                    id = s(p, "Id");
                }
            }
            if (id.equals("0") && !s.user(r.h("EmpId")).isEmpty()) {
                id = s.newId();
                s.table("punches").add(m("Id", id, "UserId", r.h("EmpId"), "InTime", format(LIST_DATE, new Date()), "OutTime", "",
                        "Latitude", r.h("Latitude"), "Longitude", r.h("Longitude"),
                        "LocationTypeId", r.h("LocationTypeId"), "LocationId", r.h("LocationId")));
            }
            return m("PunchIn", l(m("PunchInList", l(m("Id", id)))));
        });
        put("Punchout", (s, r) -> {
            String id = "0";
            for (Map<String, Object> p : s.where("punches", "UserId", r.h("EmpId"))) {
                if (s(p, "OutTime").isEmpty()) {
                    p.put("OutTime", format(LIST_DATE, new Date()));
                    id = s(p, "Id");
                }
            }
            return m("PunchIn", l(m("PunchInList", l(m("Id", id)))));
        });
        put("ViewTeamMember", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> t : s.where("team", "LeaderId", r.h("LeaderId"))) {
                if (s(t, "ActiveFlag").equals("1")) {
                    rows.add(pick(t, "ActiveFlag", "AddDate", "DeleteFlag", "Id", "LeaderId", "MemberId", "MemberName",
                            "RemoveDate", "RemoveStatus"));
                }
            }
            // A technician with no active members leads no team: no entry at all (the home screen
            // counts an entry with an empty Members list as one member).
            return m("Team", rows.isEmpty() ? l() : l(m("Members", rows)));
        });
        put("AddTeamMember", (s, r) -> {
            boolean ok = !s.find("staff", "EmployeeId", r.h("MemberId")).isEmpty() && !s.user(r.h("LeaderId")).isEmpty();
            for (Map<String, Object> t : s.where("team", "MemberId", r.h("MemberId"))) {
                ok &= !s(t, "ActiveFlag").equals("1");
            }
            String id = ok ? s.newId() : "0";
            if (ok) {
                s.table("team").add(m("Id", id, "LeaderId", r.h("LeaderId"), "MemberId", r.h("MemberId"),
                        "MemberName", r.h("MemberName").isEmpty() ? s(s.find("staff", "EmployeeId", r.h("MemberId")), "EmployeeName") : r.h("MemberName"),
                        "AddDate", format(LIST_DATE, new Date()), "ActiveFlag", "1", "DeleteFlag", "0", "RemoveDate", "",
                        "RemoveStatus", "0", "PunchIn", r.h("PunchIn"), "PunchOut", "0"));
            }
            return m("AddTeam", l(m("Member", l(m("Id", id)))));
        });
        put("RemoveTeamMember", (s, r) -> {
            Map<String, Object> t = s.find("team", "Id", r.h("Id"));
            boolean ok = s(t, "ActiveFlag").equals("1") && s(t, "LeaderId").equals(r.h("LeaderId"));
            if (ok) {
                t.put("ActiveFlag", "0");
                t.put("DeleteFlag", "1");
                t.put("RemoveStatus", "1");
                t.put("RemoveDate", format(LIST_DATE, new Date()));
                t.put("PunchOut", r.h("PunchOut"));
            }
            return m("RemoveTeam", l(m("Member", l(m("Id", ok ? s(t, "Id") : "0")))));
        });

        // ---- New service request (cascading pick lists, then the new work order) ----
        put("GetCustomerList", (s, r) -> {
            List<Map<String, Object>> clients = new ArrayList<>();
            for (Map<String, Object> c : contractsOf(s, r.h("UserId"))) {
                Map<String, Object> client = s.find("clients", "ClientId", s(c, "ClientId"));
                if (!clients.contains(client)) {
                    clients.add(client);
                }
            }
            return data(copy(clients, "ClientId", "ClientName"));
        });
        put("GetContractList", (s, r) -> data(copy(s.where("contracts", "ClientId", r.h("ClientId")),
                "ContractName", "SubCommunityId", "ClientContractId")));
        put("GetZoneList", (s, r) -> data(copy(s.where("zones", "ClientContractId", r.h("ClientContractId")), "ZoneId", "ZoneName")));
        put("GetSubZoneList", (s, r) -> data(copy(s.where("subZones", "ZoneId", r.h("ZoneId")), "SubZoneId", "SubZoneName")));
        put("GetBaseUnitList", (s, r) -> data(copy(s.where("baseUnits", "SubZoneId", r.h("SubZoneId")),
                "BaseUnitId", "BaseUnitName")));
        put("GetAssetList", (s, r) -> data(copy(s.where("assets", "BaseUnitId", r.h("BaseUnitId")), "AssetId", "AssetName")));
        put("GetServiceGroupList", (s, r) -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> g : s.table("serviceGroups")) {
                if (((List<?>) g.get("ClientContractIds")).contains(r.h("ClientContractId"))) {
                    groups.add(g);
                }
            }
            return data(copy(groups, "ServiceGroupId", "ServiceGroupName"));
        });
        put("GetFaultCategoryList", (s, r) -> data(copy(s.where("faultCategories", "ServiceGroupId", r.h("ServiceGroupId")),
                "FaultCategoryId", "FaultCategoryName")));
        put("GetFaultCodeList", (s, r) -> data(copy(s.where("faultCodes", "FaultCategoryId", r.h("FaultCategoryId")),
                "FaultCodeId", "FaultCodeName")));
        put("GetPriorityList", (s, r) -> data(copy(s.table("priorities"), "PriorityId", "PriorityName")));
        put("SaveNewMaintenence", (s, r) -> {
            Map<String, Object> asset = s.find("assets", "AssetId", r.h("AssetId"));
            String baseUnitId = asset.isEmpty() ? r.h("BaseUnitId") : s(asset, "BaseUnitId");
            boolean ok = !s.user(r.h("UserId")).isEmpty() && !s.find("faultCodes", "FaultCodeId", r.h("FaultCodeId")).isEmpty()
                    && !s.find("baseUnits", "BaseUnitId", baseUnitId).isEmpty()
                    && !s.find("contracts", "ClientContractId", r.h("ClientContractId")).isEmpty();
            if (!ok) {
                return m("Status", "Failed", "WorkOrderId", "0");
            }
            int last = 70000;
            for (Map<String, Object> wo : s.where("workOrders", "Type", "RM")) {
                last = Math.max(last, Integer.parseInt(s(wo, "WOId")));
            }
            String id = String.valueOf(last + 1);
            String now = format(LIST_DATE, new Date());
            Date scheduled = parse("yyyy-MM-dd HH:mm:ss", r.h("ScheduledDate"));
            s.table("workOrders").add(m("WOId", id, "WONo", "RM-" + id, "Type", "RM", "UserId", r.h("UserId"), "StatusId", "3",
                    "AssetId", s(asset, "AssetId"), "BaseUnitId", baseUnitId, "ClientContractId", r.h("ClientContractId"),
                    "FaultCodeId", r.h("FaultCodeId"),
                    "PriorityId", s.find("priorities", "PriorityId", r.h("Priority")).isEmpty() ? "3" : r.h("Priority"),
                    "MRNo", r.h("MRNumber").isEmpty() ? "MR-" + id : r.h("MRNumber"), "ReportedDate", now,
                    "ScheduledDate", scheduled == null ? now : format(LIST_DATE, scheduled), "WorkDescription", r.h("Details"),
                    "Location", r.h("Location"), "SpecialInstructions", "", "SignatureHold", "False"));
            s.table("history").add(m("WOId", id, "StaffName", s.fullName(s.user(r.h("UserId"))), "Status", "Assigned",
                    "Statustime", format(LINE_DATE, new Date()), "Desc", "New service request"));
            return m("Status", "Success", "WorkOrderId", id);
        });
    }

    private static void put(String method, Handler handler) {
        HANDLERS.put(method, handler);
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static List<Object> l(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object row) {
        return (Map<String, Object>) row;
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) {
            out.put(key, s(row, key));
        }
        return out;
    }

    private static List<Object> copy(List<Map<String, Object>> rows, String... keys) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            out.add(pick(row, keys));
        }
        return out;
    }

    private static List<Object> rows(Store s, List<Map<String, Object>> workOrders) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> wo : workOrders) {
            out.add(s.woRow(wo));
        }
        return out;
    }

    /** Finished work orders of a user, last completed first, numbered for the PPM history's SlNo and rk. */
    private static List<Map<String, Object>> history(Store s, String userId, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> done = s.workOrders(userId, type, false);
        done.sort((a, b) -> Long.compare(time(s(b, "CompletedDate")), time(s(a, "CompletedDate"))));
        for (Map<String, Object> wo : done) {
            Map<String, Object> row = s.woRow(wo);
            row.put("SlNo", String.valueOf(out.size() + 1));
            row.put("rk", String.valueOf(out.size() + 1));
            out.add(row);
        }
        return out;
    }

    private static long time(String listDate) {
        Date d = parse(LIST_DATE, listDate);
        return d == null ? 0 : d.getTime();
    }

    private static <T> List<T> slice(List<T> rows, int from, int to) {
        from = Math.max(0, Math.min(from, rows.size()));
        return new ArrayList<>(rows.subList(from, Math.max(from, Math.min(to, rows.size()))));
    }

    private static int integer(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> userByName(Store s, String name) {
        for (Map<String, Object> u : s.table("users")) {
            if (s(u, "UserName").equalsIgnoreCase(name)) {
                return u;
            }
        }
        return new LinkedHashMap<>();
    }

    private static Map<String, Object> userByEmail(Store s, String email) {
        for (Map<String, Object> u : s.table("users")) {
            if (!email.isEmpty() && s(u, "EmailId").equalsIgnoreCase(email)) {
                return u;
            }
        }
        return new LinkedHashMap<>();
    }

    private static Map<String, Object> inspection(boolean ok) {
        return m("Inspection", m("Status", ok ? "true" : "false"));
    }

    /** The wrapper the store and expense lists put around each row. */
    private static Map<String, Object> ok(String key, Object row) {
        return m("ResponseStatus", "Success", "SessionID", "", key, row);
    }

    private static Map<String, Object> data(List<Object> rows) {
        return m("Status", "Success", "Data", rows);
    }

    private static boolean allWorkOrders(String workOrderId) {
        return workOrderId.isEmpty() || workOrderId.equals("0");
    }

    private static boolean allTasksDone(Store s, String woId) {
        for (Map<String, Object> t : s.where("tasks", "WOId", woId)) {
            if (!s(t, "IsCompleted").equals("True")) {
                return false;
            }
        }
        return true;
    }

    private static List<Object> notes(Store s, String woId, String type, String key) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : s.where("notes", "WOId", woId)) {
            if (s(n, "Type").equals(type)) {
                out.add(m(key, s(n, "Text")));
            }
        }
        return out;
    }

    private static List<Map<String, Object>> contractsOf(Store s, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.table("contracts")) {
            if (userId.isEmpty() || ((List<?>) c.get("Users")).contains(userId)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Items an owner holds (quantity above 0) with their catalogue fields, optionally of one category ("ALL" = any). */
    private static List<Map<String, Object>> holdings(Store s, String owner, String category) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> stock : s.where("stock", "Owner", owner)) {
            Map<String, Object> item = s.find("items", "ItemCode", s(stock, "ItemCode"));
            boolean inCategory = category.isEmpty() || category.equalsIgnoreCase("ALL")
                    || s(item, "ItemCategoryCode").equalsIgnoreCase(category);
            if (inCategory && Double.parseDouble(s(stock, "Quantity")) > 0) {
                Map<String, Object> row = new LinkedHashMap<>(item);
                row.putAll(stock);
                row.put("ItemCategory", s(s.find("itemCategories", "ItemCategoryCode", s(item, "ItemCategoryCode")), "ItemCategory"));
                out.add(row);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> categoriesHeld(Store s, String owner) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.table("itemCategories")) {
            if (!holdings(s, owner, s(c, "ItemCategoryCode")).isEmpty()) {
                out.add(c);
            }
        }
        return out;
    }

    private static List<Object> storeItems(Store s, String storeCode, String category) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> h : holdings(s, storeCode, category)) {
            Map<String, Object> gs = pick(h, "ItemCategory", "ItemCode", "ItemName", "Location", "Quantity", "Unit");
            gs.put("ItemCategoryCOde", s(h, "ItemCategoryCode"));
            rows.add(ok("GS", gs));
        }
        return rows;
    }

    private static String isoToday() {
        return format("yyyy-MM-dd", new Date()) + "T00:00:00";
    }

    /** A "yyyy-MM-dd" document date in the lists' date-time form (today when it does not parse). */
    private static String listDate(String isoDate) {
        Date d = parse("yyyy-MM-dd", isoDate);
        return format(LIST_DATE, d == null ? new Date() : d);
    }
}
