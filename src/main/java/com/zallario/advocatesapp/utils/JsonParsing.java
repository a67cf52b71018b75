/*
 * Turns single JSON objects from server responses into Model instances, with one static loader per
 * kind of record: payment packages, lawyers, courts, bar associations and professions. Each call
 * builds a fresh Model from only the object passed in and keeps no state between calls. Field
 * names come from Constants except where a loader spells out a literal key. A read failure is
 * printed to the stack trace rather than returned or rethrown.
 */
package com.zallario.advocatesapp.utils;

import com.zallario.advocatesapp.models.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each loader maps one JSON object into a new Model. getString throws on the first missing key,
 * which skips every setter after it, so the caller gets a partly filled Model, never null.
 * loadlawyersList reads every key but the lawyer id with optString, so only a missing id does so.
 */
public class JsonParsing {


    /**
     * On Android's org.json, getString coerces a numeric value, so an amount of 500 is stored as
     * "500".
     */
    public static  Model loadPackages(JSONObject jsonObject) {
        Model package_value = new Model();

        try {
            // Following the Constants values, "subscrption_year" goes to setPayMentPackage and
            // "subscrption_type" goes to setPayMentYear.
            package_value.setPayMentPackage(jsonObject.getString(Constants.PACKAGE_PLAN));
            package_value.setPaymentAmount(jsonObject.getString(Constants.PACKAGE_AMOUNT));
            package_value.setPayMentYear(jsonObject.getString(Constants.PACKAGE_YEAR));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return package_value;
    }

    /**
     * Only the lawyer id is required: without it the JSONException leaves every field unset. Any
     * other absent key reads as an empty string, and the fields after it are still filled.
     */
    public static  Model loadlawyersList(JSONObject jsonObject) {

        Model lawyerData = new Model();

        try {
            lawyerData.setLawyerId(jsonObject.getString(Constants.LAWYERID_KEY));
            lawyerData.setLawyerusername(jsonObject.optString(Constants.LAWYER_USERNAME));
            lawyerData.setLawyer_bar_council_number(jsonObject.optString(Constants.LAWYER_BAR_COUNCil_NUMBER));
            lawyerData.setLawyerFirstName(jsonObject.optString(Constants.LAWYERFIRSTNAME_KEY));
            lawyerData.setLawyerLastName(jsonObject.optString(Constants.LAWYERLASTNAME_KEY));
            lawyerData.setLawyerMobileNumber(jsonObject.optString(Constants.LAWYERMOBILE_KEY));
            lawyerData.setLawyer_telephone(jsonObject.optString(Constants.telephone));
            lawyerData.setLawyer_yearsofexp(jsonObject.optString(Constants.experience));
            lawyerData.setLawyerEmail(jsonObject.optString(Constants.LAWYEREMAIL_KEY));
            lawyerData.setLawyerGender(jsonObject.optString(Constants.LAWYERGENDER_KEY));
            lawyerData.setLawyer_device_type(jsonObject.optString(Constants.LAWYER_DEVICE_TYPE));
            lawyerData.setLawyer_court_details(jsonObject.optString(Constants.court_details));
            lawyerData.setLawyer_category_id(jsonObject.optString(Constants.category_id));
            lawyerData.setLawyer_residential_address(jsonObject.optString(Constants.residential_address));
            // office_address is read twice, here and again into setLawyer_office_address below, so
            // both fields hold the same text.
            lawyerData.setLawyerAddress(jsonObject.optString(Constants.office_address));
            // Constants.PACKAGE_YEAR holds "subscrption_type", so this line reads the subscription
            // type.
            lawyerData.setLawyer_subscrption_type(jsonObject.optString(Constants.PACKAGE_YEAR));
            lawyerData.setLawyer_start_subscrption_date(jsonObject.optString(Constants.start_subscrption_date));
            lawyerData.setLawyer_end_subscrption_date(jsonObject.optString(Constants.end_subscrption_date));
            lawyerData.setLawyer_standing_council(jsonObject.optString(Constants.standing_council));
            lawyerData.setLawyer_other_experince(jsonObject.optString(Constants.other_experince));
            lawyerData.setLawyer_payment_status(jsonObject.optString(Constants.payment_status));
            lawyerData.setLawyer_profile_updateds(jsonObject.optString(Constants.LAWYER_PROFILE_UPDATED));
            lawyerData.setLawyer_country(jsonObject.optString(Constants.LAWYER_COUNTRY));
            lawyerData.setLawyer_state(jsonObject.optString(Constants.LAWYER_STATE));
            lawyerData.setLawyer_city(jsonObject.optString(Constants.LAWYER_CITY));
            lawyerData.setLawyer_updated_date(jsonObject.optString(Constants.LAWYER_UPDATED_DATE));
            lawyerData.setLawyer_created_at(jsonObject.optString(Constants.LAWYER_CREATED_AT));
            // There are two status fields: "status" goes to setLawyer_status here, while
            // "lawyer_status" goes to setLawyer_present_status further down.
            lawyerData.setLawyer_status(jsonObject.optString(Constants.LAWYER_STATUS));
            lawyerData.setLawyer_office_latitude(jsonObject.optString(Constants.office_latitude));
            lawyerData.setLawyer_office_longitude(jsonObject.optString(Constants.office_longitude));
            lawyerData.setLawyer_office_address(jsonObject.optString(Constants.office_address));
            // The raw file name is kept here; setLawyerProfilePic below stores it with the image
            // folder prefix.
            lawyerData.setLawyerImage(jsonObject.optString(Constants.profile_pic));


            lawyerData.setLawyer_gp(jsonObject.optString(Constants.gp));
            lawyerData.setLawyer_agp(jsonObject.optString(Constants.agp));
            lawyerData.setLawyer_pp(jsonObject.optString(Constants.pp));
            lawyerData.setLawyer_app(jsonObject.optString(Constants.app));
            lawyerData.setLawyer_gp_from(jsonObject.optString(Constants.gp_from_experience));
            lawyerData.setLawyer_gp_to(jsonObject.optString(Constants.gp_to_experience));
            lawyerData.setLawyer_agp_from(jsonObject.optString(Constants.agp_from_experience));
            lawyerData.setLawyer_agp_to(jsonObject.optString(Constants.agp_to_experience));
            lawyerData.setLawyer_pp_from(jsonObject.optString(Constants.pp_from_experience));
            lawyerData.setLawyer_pp_to(jsonObject.optString(Constants.pp_to_experience));
            lawyerData.setLawyer_app_from(jsonObject.optString(Constants.app_from_experience));
            lawyerData.setLawyer_app_to(jsonObject.optString(Constants.app_to_experience));
            // Prefixes the file name with the image folder URL, so "a.jpg" becomes BASE_URL +
            // "images/lawyer_images/a.jpg". With no profile_pic, optString gives "" and the result
            // is the bare folder URL, never null.
            lawyerData.setLawyerProfilePic(Constants.LAWYER_PROFILE_PIC+""+jsonObject.optString(Constants.profile_pic));
            // The gallery value is kept as one string; nothing here splits it into separate
            // images.
            lawyerData.setLawyerGalleryImages(jsonObject.optString(Constants.gallery_images));
            lawyerData.setLawyer_present_status(jsonObject.optString(Constants.LAWYERSTATUS));
            lawyerData.setLawyerSeniority(jsonObject.optString(Constants.EXPERIENCE_TYPE));
            // These four keys are literals rather than the lawyer_appointment_fee and
            // lawyer_dnd_status constants, so renaming one of these fields needs a change here as
            // well as in Constants.
            lawyerData.setLawyerPractiseWorkingat(jsonObject.optString("practise_working_at"));
            lawyerData.setLawyerPractiseWorkingcategory(jsonObject.optString("practise_category"));
            lawyerData.setLawyerDNDstatus(jsonObject.optString("dnd_status"));
            lawyerData.setLawyerAppointmentFee(jsonObject.optString("appointment_fee"));
            lawyerData.setLawyerDesignation_id(jsonObject.optString(Constants.DESIGNATION_ID));
            lawyerData.setLawyerbarassociation_id(jsonObject.optString(Constants.BAE_ASSOC_ID));
            lawyerData.setDesignation_name(jsonObject.optString(Constants.DESIGNATION_NAME));



        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lawyerData;
    }

    /**
     * Catches any Exception, not only JSONException, so an error thrown inside a setter is also
     * swallowed and a partly filled Model comes back. Keys are literals, and the id is read from
     * "id", not from Constants.COURT_ID ("court_id").
     */
    public static  Model loadCourts(JSONObject jsonObject) {
        Model courtsModel = new Model();
        try {
            courtsModel.setCourt_id(jsonObject.getString("id"));
            courtsModel.setCourt_type(jsonObject.getString("type"));
            courtsModel.setCourt_name(jsonObject.getString("court_name"));
            courtsModel.setCourt_country(jsonObject.getString("country"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return courtsModel;
    }

    /**
     * Follows the same pattern as loadCourts with just "id" and "name"; a missing "id" leaves both
     * fields unset.
     */
    public static  Model loadBarAsscications(JSONObject jsonObject) {
        Model barassociations = new Model();
        try {
            barassociations.setBarAssociationId(jsonObject.getString("id"));
            barassociations.setBarAssociationName(jsonObject.getString("name"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return barassociations;
    }
    /**
     * These literal keys hold the same strings as Constants.CATEGORYNAME_KEY and
     * CATEGORYIMAGE_KEY.
     */
    public static  Model loadProfessions(JSONObject json) {
        Model model = new Model();
        try {
            model.setProfessionId(json.getString("id"));
            model.setProfessionName(json.getString("category_name"));
            model.setProfessionImages(json.getString("category_image"));
            // The flag is set last inside the try, so any missing key skips it and the selected
            // state stays at whatever a new Model starts with.
            model.setProfessionSelected(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }



}
