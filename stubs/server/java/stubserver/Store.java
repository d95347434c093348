// Stand-in for the company backend's database: an in-memory copy of seed.json that the handlers
// in Api read and change. Every row is a map of strings (a few rows hold lists: Users, LOV,
// ClientContractIds).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {

    /** Date-time form of the work-order lists, e.g. "03/07/2021 10:00:00 AM". */
    static final String LIST_DATE = "MM/dd/yyyy hh:mm:ss a";
    /** Date-time form of the history lines, e.g. "07 Mar 2021 10:05 AM". */
    static final String LINE_DATE = "dd MMM yyyy hh:mm a";

    final Map<String, Object> data;
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, String> verificationCodes = new HashMap<>();
    private int lastId = 10000;

    private Store(Map<String, Object> data) {
        this.data = data;
        for (Map<String, Object> photo : table("photos")) {
            images.put(s(photo, "DocumentFileName"), Base64.getDecoder().decode(s(photo, "Base64")));
            photo.remove("Base64");
        }
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            Map<String, Object> data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            return new Store(data);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) data.get(name);
    }

    /** The first row whose key equals value, or an empty row (not stored) when there is none. */
    Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> row : table(table)) {
            if (s(row, key).equals(value)) {
                return row;
            }
        }
        return new LinkedHashMap<>();
    }

    List<Map<String, Object>> where(String table, String key, String value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (s(row, key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    String newId() {
        return String.valueOf(++lastId);
    }

    @SuppressWarnings("unchecked")
    List<String> nextStatuses(String woType, String currentStatus) {
        Map<String, Object> byType = (Map<String, Object>) ((Map<String, Object>) data.get("nextStatuses")).get(woType);
        Object next = byType == null ? null : byType.get(currentStatus);
        return next == null ? new ArrayList<String>() : (List<String>) next;
    }

    @SuppressWarnings("unchecked")
    boolean isFinal(String statusId) {
        return ((List<String>) data.get("finalStatuses")).contains(statusId);
    }

    Map<String, Object> user(String userId) {
        return find("users", "UserId", userId);
    }

    String fullName(Map<String, Object> user) {
        return (s(user, "FirstName") + " " + s(user, "LastName")).trim();
    }

    /** Whether the user has punched in and not yet out. */
    boolean dayStarted(String userId) {
        for (Map<String, Object> p : where("punches", "UserId", userId)) {
            if (s(p, "OutTime").isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Work orders of one type ("RM"/"PM") for a user, pending (true) or finished (false), by WOId. */
    List<Map<String, Object>> workOrders(String userId, String type, boolean pending) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> wo : where("workOrders", "UserId", userId)) {
            if ((type == null || s(wo, "Type").equals(type)) && isFinal(s(wo, "StatusId")) != pending) {
                rows.add(wo);
            }
        }
        return rows;
    }

    /**
     * One work order with everything the lists read, joined from the asset, base unit, zones,
     * contract, client, fault code, priority, status and technician tables. The RM and PM lists,
     * both histories, the work-order picker and the asset lookup each read their own subset.
     */
    Map<String, Object> woRow(Map<String, Object> wo) {
        Map<String, Object> asset = find("assets", "AssetId", s(wo, "AssetId"));
        String baseUnitId = s(asset, "BaseUnitId").isEmpty() ? s(wo, "BaseUnitId") : s(asset, "BaseUnitId");
        Map<String, Object> baseUnit = find("baseUnits", "BaseUnitId", baseUnitId);
        Map<String, Object> subZone = find("subZones", "SubZoneId", s(baseUnit, "SubZoneId"));
        Map<String, Object> zone = find("zones", "ZoneId", s(subZone, "ZoneId"));
        String contractId = s(wo, "ClientContractId").isEmpty() ? s(zone, "ClientContractId") : s(wo, "ClientContractId");
        Map<String, Object> contract = find("contracts", "ClientContractId", contractId);
        Map<String, Object> client = find("clients", "ClientId", s(contract, "ClientId"));
        Map<String, Object> faultCode = find("faultCodes", "FaultCodeId", s(wo, "FaultCodeId"));
        Map<String, Object> category = find("faultCategories", "FaultCategoryId", s(faultCode, "FaultCategoryId"));
        Map<String, Object> group = find("serviceGroups", "ServiceGroupId", s(category, "ServiceGroupId"));
        Map<String, Object> priority = find("priorities", "PriorityId", s(wo, "PriorityId"));
        Map<String, Object> status = find("statuses", "Id", s(wo, "StatusId"));
        Map<String, Object> user = user(s(wo, "UserId"));
        String location = s(wo, "Location").isEmpty()
                ? s(subZone, "SubZoneName") + " - " + s(baseUnit, "BaseUnitName") : s(wo, "Location");
        Date scheduled = parse(LIST_DATE, s(wo, "ScheduledDate"));

        Map<String, Object> r = new LinkedHashMap<>();
        r.put("WOId", s(wo, "WOId"));
        r.put("Id", s(wo, "WOId"));
        r.put("WONo", s(wo, "WONo"));
        r.put("MRNo", s(wo, "MRNo"));
        r.put("Status", s(status, "Status"));
        r.put("StatusId", s(wo, "StatusId"));
        r.put("StatusId1", s(wo, "StatusId"));
        r.put("ScheduledDate", s(wo, "ScheduledDate"));
        r.put("ScheduledDate1", scheduled == null ? "" : format("dd MMM yyyy", scheduled));
        r.put("ReportedDate", s(wo, "ReportedDate"));
        r.put("WorkStartDate", s(wo, "WorkStartDate"));
        r.put("CompletedDate", s(wo, "CompletedDate"));
        r.put("StartDate", s(wo, "WorkStartDate"));
        r.put("EndDate", s(wo, "CompletedDate"));
        r.put("PendingSince", pendingSince(s(wo, "ReportedDate"), s(wo, "CompletedDate")));
        r.put("timmer", timer(scheduled, 0));
        r.put("timmer1", timer(scheduled, 24 * 60));
        r.put("WorkDescription", s(wo, "WorkDescription"));
        r.put("SpecialInstructions", s(wo, "SpecialInstructions"));
        r.put("Frequency", s(wo, "Frequency"));
        r.put("SignatureHold", s(wo, "SignatureHold").isEmpty() ? "False" : s(wo, "SignatureHold"));
        r.put("Asset", s(asset, "AssetName"));
        r.put("AssetName", s(asset, "AssetName"));
        r.put("AssetId", s(asset, "AssetId"));
        r.put("AssetCode", s(asset, "AssetCode"));
        r.put("ThirdPartyAssetCode", s(asset, "ThirdPartyAssetCode"));
        r.put("BaseUnitId", baseUnitId);
        r.put("BaseUnitName", s(baseUnit, "BaseUnitName"));
        r.put("BaseUnit", s(baseUnit, "BaseUnitCode"));
        r.put("SubZoneId", s(subZone, "SubZoneId"));
        r.put("SubZoneName", s(subZone, "SubZoneName"));
        r.put("ZoneName", s(zone, "ZoneName"));
        r.put("Location", location);
        r.put("Latitude", s(baseUnit, "Latitude").isEmpty() ? "0.0" : s(baseUnit, "Latitude"));
        r.put("Longitude", s(baseUnit, "Longitude").isEmpty() ? "0.0" : s(baseUnit, "Longitude"));
        r.put("ClientContractId", contractId);
        r.put("CustomerContract", s(contract, "ContractName"));
        r.put("SubCommunity", s(contract, "SubCommunityId"));
        r.put("ClientId", s(client, "ClientId"));
        r.put("ClientName", s(client, "ClientName"));
        r.put("CustomerName", s(client, "ClientName"));
        r.put("ServiceGroupId", s(group, "ServiceGroupId"));
        r.put("ServiceGroupName", s(group, "ServiceGroupName"));
        r.put("FaultCategoryCode", s(category, "FaultCategoryCode"));
        r.put("FaultCategoryName", s(category, "FaultCategoryName"));
        r.put("FaultCodeId", s(faultCode, "FaultCodeId"));
        r.put("FaultCode", s(faultCode, "FaultCode"));
        r.put("FaultDescription", s(faultCode, "FaultCodeName"));
        r.put("PriorityId", s(priority, "PriorityId"));
        r.put("PriorityName", s(priority, "PriorityName"));
        r.put("AssignedTo", s(user, "UserId"));
        r.put("AssignedToName", fullName(user));
        r.put("AssignedToMobile", s(user, "MobileNumber"));
        r.put("StaffName", fullName(user));
        r.put("StaffMobile", s(user, "MobileNumber"));
        return r;
    }

    /** A PPM task line as the checklist screens and the offline download read it. */
    @SuppressWarnings("unchecked")
    Map<String, Object> taskRow(Map<String, Object> task) {
        Map<String, Object> wo = woRow(find("workOrders", "WOId", s(task, "WOId")));
        Map<String, Object> contract = find("contracts", "ClientContractId", s(wo, "ClientContractId"));
        Map<String, Object> r = new LinkedHashMap<>();
        for (String key : new String[] {"ClientId", "ClientName", "CustomerContract", "PriorityId", "PriorityName",
                "WOId", "WONo", "WorkDescription"}) {
            r.put(key, wo.get(key));
        }
        r.put("ContractCode", s(contract, "ContractCode"));
        r.put("ContractName", s(contract, "ContractName"));
        r.put("Id", s(task, "TaskId"));
        r.put("TaskId", s(task, "TaskId"));
        r.put("PPMTaskTypeId", s(task, "PPMTaskTypeId"));
        r.put("TaskName", s(task, "TaskName"));
        r.put("TaskLines", s(task, "TaskLines"));
        r.put("Unit", s(task, "Unit"));
        r.put("IsCompleted", s(task, "IsCompleted"));
        r.put("Reading", s(task, "Reading"));
        r.put("Remarks", s(task, "Remarks"));
        String selected = s(task, "SelectedLov");
        String selectedDesc = "";
        if (task.get("LOV") != null) {
            List<Map<String, Object>> lov = new ArrayList<>();
            for (Map<String, Object> option : (List<Map<String, Object>>) task.get("LOV")) {
                boolean isSelected = s(option, "LovId").equals(selected);
                if (isSelected) {
                    selectedDesc = s(option, "LovDesc");
                }
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("LovId", s(option, "LovId"));
                o.put("LovDesc", s(option, "LovDesc"));
                o.put("SelectedStatus", isSelected ? "1" : "0");
                lov.add(o);
            }
            r.put("LOV", lov);
        }
        r.put("LOVId", selected.isEmpty() ? "0" : selected);
        r.put("LOVDesc", selectedDesc);
        return r;
    }

    /** Quantity of an item held by an owner (employee code, client contract id or store code). */
    Map<String, Object> stockRow(String owner, String itemCode) {
        for (Map<String, Object> row : where("stock", "Owner", owner)) {
            if (s(row, "ItemCode").equals(itemCode)) {
                return row;
            }
        }
        return null;
    }

    /** Hours and minutes left until the due time (negative when overdue), e.g. "05:30" or "-12:15". */
    private static String timer(Date due, int extraMinutes) {
        if (due == null) {
            return "00:00";
        }
        long minutes = (due.getTime() - System.currentTimeMillis()) / 60000 + extraMinutes;
        long abs = Math.abs(minutes);
        return (minutes < 0 ? "-" : "") + String.format(Locale.US, "%02d:%02d", abs / 60, abs % 60);
    }

    private static String pendingSince(String reported, String completed) {
        Date from = parse(LIST_DATE, reported);
        if (from == null) {
            return "";
        }
        Date to = completed.isEmpty() ? new Date() : parse(LIST_DATE, completed);
        long days = ((to == null ? new Date() : to).getTime() - from.getTime()) / (24L * 3600 * 1000);
        return days + " Days";
    }

    static String s(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : v.toString();
    }

    static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    static Date parse(String pattern, String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setLenient(false);
            return f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A number as plain text without trailing zeros ("5", "2.5"), or null when it is not a number. */
    static String number(String text) {
        try {
            return new BigDecimal(text.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
