/*
 * Holds one referred patient's record as plain string fields, each with a getter and setter and no
 * validation, so any field may be null or empty. ReferredPatientAdapter reads the name, contact
 * number, referral reason and submit date from it to fill a list row.
 */
package com.sollenia.www.doctorrefer.utils.model;

public class PatientBean {
    /**
     * Kept as a string; nothing here parses or checks it.
     */
    private String _id;
    private String patient_name;
    private String father_name;
    private String address;
    private String contact_number;
    private String gender;
    private String payment_type;
    /**
     * Both photo fields are strings only; nothing here loads or checks what they point to.
     */
    private String ss_card_photo;
    private String patient_photo;
    private String doctor_mobile_no;
    private String status;
    /**
     * The adapter's getPostedOn splits this on "-" and reads the day, the month and a four-digit
     * year at the start of the third part, so any other format stops that row's date from showing.
     */
    private String submit_datetime;

    /**
     * Shown in the row after its label; a null value appears as the text "null".
     */
    private String referred_for;
    private String ss_no;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDoctor_mobile_no() {
        return doctor_mobile_no;
    }

    public void setDoctor_mobile_no(String doctor_mobile_no) {
        this.doctor_mobile_no = doctor_mobile_no;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getFather_name() {
        return father_name;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getSs_no() {
        return ss_no;
    }

    public void setSs_no(String ss_no) {
        this.ss_no = ss_no;
    }

    public String getReferred_for() {
        return referred_for;
    }

    public void setReferred_for(String referred_for) {
        this.referred_for = referred_for;
    }

    public String getSs_card_photo() {
        return ss_card_photo;
    }

    public void setSs_card_photo(String ss_card_photo) {
        this.ss_card_photo = ss_card_photo;
    }

    public String getPatient_photo() {
        return patient_photo;
    }

    public void setPatient_photo(String patient_photo) {
        this.patient_photo = patient_photo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubmit_datetime() {
        return submit_datetime;
    }

    public void setSubmit_datetime(String submit_datetime) {
        this.submit_datetime = submit_datetime;
    }

}
