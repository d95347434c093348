/*
 * Holds values that Gson fills from JSON, plus values set through setters. A field marked
 * @SerializedName is read from and written to the JSON key named in its annotation. An unmarked
 * field, under Gson's default naming, matches only a key spelled exactly like the field name, so
 * it stays null (or 0 for tableId) unless the payload uses that name or its setter is called.
 * Getters and setters store and return values unchanged. Several fields look alike but are
 * independent, so reading the wrong accessor gives a different value.
 */
package com.obralin.technicianapp.screens.beans;

import com.google.gson.annotations.SerializedName;

public class SpinnerListModel {
    /**
     * Filled from the JSON key "Id". Gson matches keys case-sensitively under default naming, so a
     * payload sending "id" would leave this null.
     */
    @SerializedName("Id")
    String strId;
    /**
     * Has no annotation, so Gson fills it only from a key named tableId; if that key is absent,
     * the field keeps Java's default of 0.
     */
    int tableId;
    /**
     * Takes the JSON key "SubTaskName", so the sub-task name from a payload lands here and
     * getStrName returns it. The strSubTaskName field further down is not filled by that key.
     */
    @SerializedName("SubTaskName")
    String strName;
    String strServiceId;

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrServiceId() {
        return strServiceId;
    }

    public void setStrServiceId(String strServiceId) {
        this.strServiceId = strServiceId;
    }

    /**
     * Reads the JSON key "ClientContractId" and is a different field from strClientContractId
     * below, which has no annotation, so a payload value comes back only through
     * getStrclientContractid. Gson refuses a class that declares two fields under one JSON name.
     * Giving strClientContractId the same annotation would therefore make Gson throw when it
     * builds the adapter for this class.
     */
    @SerializedName("ClientContractId")
    String strclientContractid;

    public String getStrclientContractid() {
        return strclientContractid;
    }

    public void setStrclientContractid(String strclientContractid) {
        this.strclientContractid = strclientContractid;
    }

    @SerializedName("ReferenceCode")
    String strReferenceCode;

    public String getStrReferenceCode() {
        return strReferenceCode;
    }

    public void setStrReferenceCode(String strReferenceCode) {
        this.strReferenceCode = strReferenceCode;
    }

    /**
     * Held as text with no parsing, so any yes/no test on it is up to the caller. Without a key
     * spelled strActive in the payload, it stays null until setStrActive is called.
     */
    String strActive;

    public String getStrActive() {
        return strActive;
    }

    public void setStrActive(String strActive) {
        this.strActive = strActive;
    }

    /**
     * Filled from the JSON key "FaultCodeId", so getStrFaultCode returns whatever the payload sent
     * under FaultCodeId, not under any key named FaultCode.
     */
    @SerializedName("FaultCodeId")
    String strFaultCode;
    /**
     * Separate from strFaultCategoryCode further down; each has its own getter and setter, and
     * neither is copied into the other.
     */
    String strFaltCategoryCode;


    public String getStrFaltCategoryCode() {
        return strFaltCategoryCode;
    }

    public void setStrFaltCategoryCode(String strFaltCategoryCode) {
        this.strFaltCategoryCode = strFaltCategoryCode;
    }

    public String getStrFaultCode() {
        return strFaultCode;
    }

    public void setStrFaultCode(String strFaultCode) {
        this.strFaultCode = strFaultCode;
    }

    @SerializedName("TaskName")
    String strTaskName;

    public String getStrTaskName() {
        return strTaskName;
    }

    public void setStrTaskName(String strTaskName) {
        this.strTaskName = strTaskName;
    }

    /**
     * A JSON true under IsFeedbackRequired is stored as the text "true", because Gson's String
     * handling turns a boolean or number into its text. Callers must therefore compare strings,
     * not test a boolean, and must handle null when the key is missing.
     */
    @SerializedName("IsFeedbackRequired")
    String strIsFeedbackRequired;

    public String getStrIsFeedbackRequired() {
        return strIsFeedbackRequired;
    }

    public void setStrIsFeedbackRequired(String strIsFeedbackRequired) {
        this.strIsFeedbackRequired = strIsFeedbackRequired;
    }

    /**
     * Stored the same way as text: a payload value of 25.5 arrives as "25.5". Computing with it
     * needs a parse, and a missing key leaves null rather than zero.
     */
    @SerializedName("SamplingPercentage")
    String strSamplingPercentage;

    public String getStrSamplingPercentage() {
        return strSamplingPercentage;
    }

    public void setStrSamplingPercentage(String strSamplingPercentage) {
        this.strSamplingPercentage = strSamplingPercentage;
    }

    /**
     * Unannotated and separate from strName, which already takes the JSON key SubTaskName.
     * Annotating this field with that key as well would make Gson reject the class for a duplicate
     * field name.
     */
    String strSubTaskName;

    public String getStrSubTaskName() {
        return strSubTaskName;
    }

    public void setStrSubTaskName(String strSubTaskName) {
        this.strSubTaskName = strSubTaskName;
    }

    @SerializedName("TaskId")
    String strTaskId;

    public String getStrTaskId() {
        return strTaskId;
    }

    public void setStrTaskId(String strTaskId) {
        this.strTaskId = strTaskId;
    }

    String strAssetConditionName;

    public String getStrAssetConditionName() {
        return strAssetConditionName;
    }

    public void setStrAssetConditionName(String strAssetConditionName) {
        this.strAssetConditionName = strAssetConditionName;
    }

    String strTransactionDate;

    public String getStrTransactionDate() {
        return strTransactionDate;
    }

    public void setStrTransactionDate(String strTransactionDate) {
        this.strTransactionDate = strTransactionDate;
    }

    String strPossibleCauseName;

    public String getStrPossibleCauseName() {
        return strPossibleCauseName;
    }

    public void setStrPossibleCauseName(String strPossibleCauseName) {
        this.strPossibleCauseName = strPossibleCauseName;
    }

    String strAssetConditionId;

    public String getStrAssetConditionId() {
        return strAssetConditionId;
    }

    public void setStrAssetConditionId(String strAssetConditionId) {
        this.strAssetConditionId = strAssetConditionId;
    }

    String strFunctionalId;

    public String getStrFunctionalId() {
        return strFunctionalId;
    }

    public void setStrFunctionalId(String strFunctionalId) {
        this.strFunctionalId = strFunctionalId;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    String strWorkOrderId;

    public String getStrWorkOrderId() {
        return strWorkOrderId;
    }

    public void setStrWorkOrderId(String strWorkOrderId) {
        this.strWorkOrderId = strWorkOrderId;
    }

    String strUserId;

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    String strMaintenanceRequestID;

    public String getStrMaintenanceRequestID() {
        return strMaintenanceRequestID;
    }

    public void setStrMaintenanceRequestID(String strMaintenanceRequestID) {
        this.strMaintenanceRequestID = strMaintenanceRequestID;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    @SerializedName("ProcessFlowTypeId")
    String strProcessFlowTypeId;

    public String getStrProcessFlowTypeId() {
        return strProcessFlowTypeId;
    }

    public void setStrProcessFlowTypeId(String strProcessFlowTypeId) {
        this.strProcessFlowTypeId = strProcessFlowTypeId;
    }

    /**
     * Its getter and setter are declared further down, after strDepartmentId. Java lets methods
     * use a field no matter where in the class it is declared, so moving either has no effect.
     */
    @SerializedName("ProcessFlowApprovalType")
    String strProcessFlowApprovalType;
    @SerializedName("RouteId")
    String strRouteId;
    @SerializedName("RouteLineId")
    String strRouteLineId;

    public String getStrRouteId() {
        return strRouteId;
    }

    public void setStrRouteId(String strRouteId) {
        this.strRouteId = strRouteId;
    }

    public String getStrRouteLineId() {
        return strRouteLineId;
    }

    public void setStrRouteLineId(String strRouteLineId) {
        this.strRouteLineId = strRouteLineId;
    }

    /**
     * Unannotated, like the client, area, zone, property and fault fields that follow. Gson fills
     * each of them only from a key spelled exactly as the field name; otherwise each is set
     * through its setter.
     */
    String strDepartmentId;

    public String getStrDepartmentId() {
        return strDepartmentId;
    }

    public void setStrDepartmentId(String strDepartmentId) {
        this.strDepartmentId = strDepartmentId;
    }

    public String getStrProcessFlowApprovalType() {
        return strProcessFlowApprovalType;
    }

    public void setStrProcessFlowApprovalType(String strProcessFlowApprovalType) {
        this.strProcessFlowApprovalType = strProcessFlowApprovalType;
    }

    /**
     * Separate from strTaskId and from strName, which is backed by SubTaskName. An instance can
     * carry both of those from JSON while this field stays null until its setter runs.
     */
    String strSubTaskId;

    public String getStrSubTaskId() {
        return strSubTaskId;
    }

    public void setStrSubTaskId(String strSubTaskId) {
        this.strSubTaskId = strSubTaskId;
    }

    String strClientCode;
    /**
     * Distinct from strclientContractid above, which Gson fills from ClientContractId. The two
     * getters differ only in letter case, getStrClientContractId versus getStrclientContractid, so
     * picking the wrong one reads a different field. That field may be null while the other holds
     * the payload value.
     */
    String strClientContractId;
    String strClientName;
    String strContractCode;
    String strContractName;

    public String getStrClientCode() {
        return strClientCode;
    }

    public void setStrClientCode(String strClientCode) {
        this.strClientCode = strClientCode;
    }

    public String getStrClientContractId() {
        return strClientContractId;
    }

    public void setStrClientContractId(String strClientContractId) {
        this.strClientContractId = strClientContractId;
    }

    public String getStrClientName() {
        return strClientName;
    }

    public void setStrClientName(String strClientName) {
        this.strClientName = strClientName;
    }

    public String getStrContractCode() {
        return strContractCode;
    }

    public void setStrContractCode(String strContractCode) {
        this.strContractCode = strContractCode;
    }

    public String getStrContractName() {
        return strContractName;
    }

    public void setStrContractName(String strContractName) {
        this.strContractName = strContractName;
    }

    String strSubCommunityId;
    String strAreaId;
    String strAreaName;
    String strBaseUnitCode;
    String strBaseUnitId;
    String strBaseUnitName;

    public String getStrSubCommunityId() {
        return strSubCommunityId;
    }

    public void setStrSubCommunityId(String strSubCommunityId) {
        this.strSubCommunityId = strSubCommunityId;
    }

    public String getStrAreaId() {
        return strAreaId;
    }

    public void setStrAreaId(String strAreaId) {
        this.strAreaId = strAreaId;
    }

    public String getStrAreaName() {
        return strAreaName;
    }

    public void setStrAreaName(String strAreaName) {
        this.strAreaName = strAreaName;
    }

    public String getStrBaseUnitCode() {
        return strBaseUnitCode;
    }

    public void setStrBaseUnitCode(String strBaseUnitCode) {
        this.strBaseUnitCode = strBaseUnitCode;
    }

    public String getStrBaseUnitId() {
        return strBaseUnitId;
    }

    public void setStrBaseUnitId(String strBaseUnitId) {
        this.strBaseUnitId = strBaseUnitId;
    }

    public String getStrBaseUnitName() {
        return strBaseUnitName;
    }

    public void setStrBaseUnitName(String strBaseUnitName) {
        this.strBaseUnitName = strBaseUnitName;
    }

    String strPropertyId;
    String strPropertyName;
    String strSubZoneId;
    String strSubZoneName;
    String strZoneId;
    String strZoneName;

    public String getStrPropertyId() {
        return strPropertyId;
    }

    public void setStrPropertyId(String strPropertyId) {
        this.strPropertyId = strPropertyId;
    }

    public String getStrPropertyName() {
        return strPropertyName;
    }

    public void setStrPropertyName(String strPropertyName) {
        this.strPropertyName = strPropertyName;
    }

    public String getStrSubZoneId() {
        return strSubZoneId;
    }

    public void setStrSubZoneId(String strSubZoneId) {
        this.strSubZoneId = strSubZoneId;
    }

    public String getStrSubZoneName() {
        return strSubZoneName;
    }

    public void setStrSubZoneName(String strSubZoneName) {
        this.strSubZoneName = strSubZoneName;
    }

    public String getStrZoneId() {
        return strZoneId;
    }

    public void setStrZoneId(String strZoneId) {
        this.strZoneId = strZoneId;
    }

    public String getStrZoneName() {
        return strZoneName;
    }

    public void setStrZoneName(String strZoneName) {
        this.strZoneName = strZoneName;
    }

    String strAssetCode;
    /**
     * Separate from strFaltCategoryCode, declared earlier; setStrFaultCategoryCode writes only
     * this field, and getStrFaltCategoryCode never sees it.
     */
    String strFaultCategoryCode;
    String strFaultCategoryId;
    String strFaultCategoryName;
    String strFaultDescription;
    String strServiceGroupName;

    public String getStrAssetCode() {
        return strAssetCode;
    }

    public void setStrAssetCode(String strAssetCode) {
        this.strAssetCode = strAssetCode;
    }

    public String getStrFaultCategoryCode() {
        return strFaultCategoryCode;
    }

    public void setStrFaultCategoryCode(String strFaultCategoryCode) {
        this.strFaultCategoryCode = strFaultCategoryCode;
    }

    public String getStrFaultCategoryId() {
        return strFaultCategoryId;
    }

    public void setStrFaultCategoryId(String strFaultCategoryId) {
        this.strFaultCategoryId = strFaultCategoryId;
    }

    public String getStrFaultCategoryName() {
        return strFaultCategoryName;
    }

    public void setStrFaultCategoryName(String strFaultCategoryName) {
        this.strFaultCategoryName = strFaultCategoryName;
    }

    public String getStrFaultDescription() {
        return strFaultDescription;
    }

    public void setStrFaultDescription(String strFaultDescription) {
        this.strFaultDescription = strFaultDescription;
    }

    public String getStrServiceGroupName() {
        return strServiceGroupName;
    }

    public void setStrServiceGroupName(String strServiceGroupName) {
        this.strServiceGroupName = strServiceGroupName;
    }
}
