package com.zallario.advocatesapp.utils;

import com.zallario.advocatesapp.models.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each loader maps one JSON object into a new Model. getString throws on the first missing key,
 * which skips every setter after it, so the caller gets a partly filled Model, never null.
 */
public class JsonParsing {


    /**
     * Only JSONException is caught here, so a null jsonObject throws a NullPointerException out to
     * the caller.
     */
    public static  Model loadPackages(JSONObject jsonObject) {
        Model package_value = new Model();

        try {
            package_value.setPayMentPackage(jsonObject.getString(Constants.PACKAGE_PLAN));
            package_value.setPaymentAmount(jsonObject.getString(Constants.PACKAGE_AMOUNT));
            package_value.setPayMentYear(jsonObject.getString(Constants.PACKAGE_YEAR));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return package_value;
    }

    /**
     * Order matters: if any key is absent, every field listed after it stays unset. The fee and
     * DND fields near the end are the first ones lost.
     */
    public static  Model loadlawyersList(JSONObject jsonObject) {

        Model lawyerData = new Model();

        try {
            lawyerData.setLawyerId(jsonObject.getString(Constants.LAWYERID_KEY));
            lawyerData.setLawyerusername(jsonObject.getString(Constants.LAWYER_USERNAME));
            lawyerData.setLawyer_bar_council_number(jsonObject.getString(Constants.LAWYER_BAR_COUNCil_NUMBER));
            lawyerData.setLawyerFirstName(jsonObject.getString(Constants.LAWYERFIRSTNAME_KEY));
            lawyerData.setLawyerLastName(jsonObject.getString(Constants.LAWYERLASTNAME_KEY));
            lawyerData.setLawyerMobileNumber(jsonObject.getString(Constants.LAWYERMOBILE_KEY));
            lawyerData.setLawyer_telephone(jsonObject.getString(Constants.telephone));
            lawyerData.setLawyer_yearsofexp(jsonObject.getString(Constants.experience));
            lawyerData.setLawyerEmail(jsonObject.getString(Constants.LAWYEREMAIL_KEY));
            lawyerData.setLawyerGender(jsonObject.getString(Constants.LAWYERGENDER_KEY));
            lawyerData.setLawyer_device_type(jsonObject.getString(Constants.LAWYER_DEVICE_TYPE));
            lawyerData.setLawyer_court_details(jsonObject.getString(Constants.court_details));
            lawyerData.setLawyer_category_id(jsonObject.getString(Constants.category_id));
            lawyerData.setLawyer_residential_address(jsonObject.getString(Constants.residential_address));
            // office_address is read twice, once here and again for setLawyer_office_address.
            lawyerData.setLawyerAddress(jsonObject.getString(Constants.office_address));
            // The subscription type arrives under "subscrption_type", which is the value of
            // PACKAGE_YEAR.
            lawyerData.setLawyer_subscrption_type(jsonObject.getString(Constants.PACKAGE_YEAR));
            lawyerData.setLawyer_start_subscrption_date(jsonObject.getString(Constants.start_subscrption_date));
            lawyerData.setLawyer_end_subscrption_date(jsonObject.getString(Constants.end_subscrption_date));
            lawyerData.setLawyer_standing_council(jsonObject.getString(Constants.standing_council));
            lawyerData.setLawyer_other_experince(jsonObject.getString(Constants.other_experince));
            lawyerData.setLawyer_payment_status(jsonObject.getString(Constants.payment_status));
            lawyerData.setLawyer_profile_updateds(jsonObject.getString(Constants.LAWYER_PROFILE_UPDATED));
            lawyerData.setLawyer_country(jsonObject.getString(Constants.LAWYER_COUNTRY));
            lawyerData.setLawyer_state(jsonObject.getString(Constants.LAWYER_STATE));
            lawyerData.setLawyer_city(jsonObject.getString(Constants.LAWYER_CITY));
            lawyerData.setLawyer_updated_date(jsonObject.getString(Constants.LAWYER_UPDATED_DATE));
            lawyerData.setLawyer_created_at(jsonObject.getString(Constants.LAWYER_CREATED_AT));
            lawyerData.setLawyer_status(jsonObject.getString(Constants.LAWYER_STATUS));
            lawyerData.setLawyer_office_latitude(jsonObject.getString(Constants.office_latitude));
            lawyerData.setLawyer_office_longitude(jsonObject.getString(Constants.office_longitude));
            lawyerData.setLawyer_office_address((jsonObject.getString(Constants.office_address)));
            lawyerData.setLawyerImage(jsonObject.getString(Constants.profile_pic));


            lawyerData.setLawyer_gp(jsonObject.getString(Constants.gp));
            lawyerData.setLawyer_agp(jsonObject.getString(Constants.agp));
            lawyerData.setLawyer_pp(jsonObject.getString(Constants.pp));
            lawyerData.setLawyer_app(jsonObject.getString(Constants.app));
            lawyerData.setLawyer_gp_from(jsonObject.getString(Constants.gp_from_experience));
            lawyerData.setLawyer_gp_to(jsonObject.getString(Constants.gp_to_experience));
            lawyerData.setLawyer_agp_from(jsonObject.getString(Constants.agp_from_experience));
            lawyerData.setLawyer_agp_to(jsonObject.getString(Constants.agp_to_experience));
            lawyerData.setLawyer_pp_from(jsonObject.getString(Constants.pp_from_experience));
            lawyerData.setLawyer_pp_to(jsonObject.getString(Constants.pp_to_experience));
            lawyerData.setLawyer_app_from(jsonObject.getString(Constants.app_from_experience));
            lawyerData.setLawyer_app_to(jsonObject.getString(Constants.app_to_experience));
            // The raw file name goes to setLawyerImage above and the full URL goes here. With
            // Android's org.json, a JSON null reads as the text "null" and ends up at the end of
            // the URL.
            lawyerData.setLawyerProfilePic(Constants.LAWYER_PROFILE_PIC+""+jsonObject.getString(Constants.profile_pic));
            lawyerData.setLawyerGalleryImages(jsonObject.getString(Constants.gallery_images));
            lawyerData.setLawyer_present_status(jsonObject.getString(Constants.LAWYERSTATUS));
            lawyerData.setLawyerSeniority(jsonObject.getString(Constants.EXPERIENCE_TYPE));
            // These four keys are literals and do not come from Constants.
            lawyerData.setLawyerPractiseWorkingat(jsonObject.getString("practise_working_at"));
            lawyerData.setLawyerPractiseWorkingcategory(jsonObject.getString("practise_category"));
            lawyerData.setLawyerDNDstatus(jsonObject.getString("dnd_status"));
            lawyerData.setLawyerAppointmentFee(jsonObject.getString("appointment_fee"));
            lawyerData.setLawyerDesignation_id(jsonObject.getString(Constants.DESIGNATION_ID));
            // BAE_ASSOC_ID has the same value as BAR_ASSOC_ID ("barassociation_id").
            lawyerData.setLawyerbarassociation_id(jsonObject.getString(Constants.BAE_ASSOC_ID));
            lawyerData.setDesignation_name(jsonObject.getString(Constants.DESIGNATION_NAME));



        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lawyerData;
    }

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
    public static  Model loadProfessions(JSONObject json) {
        Model model = new Model();
        try {
            model.setProfessionId(json.getString("id"));
            model.setProfessionName(json.getString("category_name"));
            model.setProfessionImages(json.getString("category_image"));
            // If "category_image" is missing, the exception fires before this line, so the
            // selected flag is never set by this method.
            model.setProfessionSelected(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }



}
