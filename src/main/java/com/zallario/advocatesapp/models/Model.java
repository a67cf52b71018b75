/*
 * Holds one record of lawyer, court, profession, bar-association and payment details, as String
 * fields plus one boolean, each reached through a getter and setter pair. The accessors store and
 * return values as given, with no parsing, validation or defaults. So every String field is null
 * until set, and numbers, coordinates, dates and fees stay as text. Fields without a modifier are
 * package-private, so other classes in the models package can also read or write them directly,
 * bypassing the accessors.
 */
package com.zallario.advocatesapp.models;

public class Model {

    /**
     * Package-private, so they can be changed without the setters near the end of the class. They
     * are stored apart from barAssociationId and barAssociationName, and setting one pair leaves
     * the other untouched.
     */
    String selected_bar_association_id,selected_bar_association_name;

    /**
     * Private, so they are reached only through accessors. Each from/to pair is two independent
     * Strings, so nothing checks that a range is complete or ordered. The office latitude and
     * longitude stay text that any numeric use has to parse first.
     */
    private String  lawyer_agp,lawyer_agp_from,lawyer_agp_to,lawyer_gp,lawyer_gp_from,lawyer_gp_to,lawyer_app,lawyer_app_from,lawyer_app_to,
            lawyer_pp,lawyer_pp_from,lawyer_pp_to,lawyer_office_address,lawyer_office_longitude,lawyer_office_latitude,
            court_id,court_name,court_type,court_country;
    /**
     * professionImages is one String, not a collection, so whatever it lists is carried in a
     * single value.
     */
    String professionName, professionId, professionImages;
    /**
     * A primitive, so it starts false rather than null and reads false until
     * setProfessionSelected(true) is called.
     */
    boolean professionSelected;

    /**
     * The id is kept as a String, so comparing two ids needs equals rather than ==.
     */
    String lawyerId;
    String lawyerImage;
    String lawyerProfession;
    String lawyerAddress, lawyerPractiseWorkingcategory, lawyerPractiseWorkingat;
    String lawyerFirstName, lawyerLastName, lawyerMobileNumber;
    String lawyerEmail;
    /**
     * The package and year are text; payMentYear is not checked to be a number or within any
     * range.
     */
    String payMentPackage, payMentYear;
    /**
     * The amount is a String, so any arithmetic needs a parse by the caller, and a null or
     * non-numeric value fails there, not here.
     */
    String paymentAmount;
    /**
     * Any String is accepted, including null; nothing limits it to a fixed set of values.
     */
    String lawyerGender;
    String barAssociationId, barAssociationName;

    /**
     * The subscription dates, created and updated stamps, status flags and years of experience all
     * stay as text. Ordering or comparing them needs a parse first.
     */
    private String lawyerusername, lawyerAppointmentFee, lawyerDNDstatus, lawyerDesignation_id, lawyer_bar_council_number, lawyer_telephone,
            lawyer_device_type, lawyer_court_details, lawyer_category_id, lawyer_category_name, lawyer_residential_address,
            lawyer_subscrption_type, lawyer_start_subscrption_date,
            lawyer_end_subscrption_date, lawyer_standing_council,
            lawyer_other_experince, lawyer_payment_status, lawyer_profile_updateds,
            lawyer_country, lawyer_state, lawyer_city,
            lawyer_created_at, lawyer_updated_date, lawyer_status,
            lawyer_present_status, lawyer_yearsofexp,lawyerbarassociation_id,designation_name, lawyerSeniority;

    /**
     * Each is a single String, so a gallery of several images travels as one value set and read as
     * a whole.
     */
    private String lawyerProfilePic,lawyerGalleryImages;


    /**
     * designation_name sits in the private block beside lawyerDesignation_id, and the two are set
     * independently of each other.
     */
    public String getDesignation_name() {
        return designation_name;
    }

    public void setDesignation_name(String designation_name) {
        this.designation_name = designation_name;
    }



    /**
     * Kept apart from barAssociationId and selected_bar_association_id; each has its own accessor
     * pair, and none updates another.
     */
    public String getLawyerbarassociation_id() {
        return lawyerbarassociation_id;
    }

    public void setLawyerbarassociation_id(String lawyerbarassociation_id) {
        this.lawyerbarassociation_id = lawyerbarassociation_id;
    }

    public String getLawyerDesignation_id() {
        return lawyerDesignation_id;
    }

    public void setLawyerDesignation_id(String lawyerDesignation_id) {
        this.lawyerDesignation_id = lawyerDesignation_id;
    }

    /**
     * Returns the stored text unchanged, or null until the setter has run.
     */
    public String getLawyerDNDstatus() {
        return lawyerDNDstatus;
    }

    public void setLawyerDNDstatus(String lawyerDNDstatus) {
        this.lawyerDNDstatus = lawyerDNDstatus;
    }

    /**
     * The fee comes back as text, so a caller that displays or sums it must format or parse it
     * itself.
     */
    public String getLawyerAppointmentFee() {
        return lawyerAppointmentFee;
    }

    public void setLawyerAppointmentFee(String lawyerAppointmentFee) {
        this.lawyerAppointmentFee = lawyerAppointmentFee;
    }

    /**
     * The backing field is package-private, so code in the models package may change it without
     * going through this setter.
     */
    public String getBarAssociationId() {
        return barAssociationId;
    }

    public void setBarAssociationId(String barAssociationId) {
        this.barAssociationId = barAssociationId;
    }

    public String getBarAssociationName() {
        return barAssociationName;
    }

    public void setBarAssociationName(String barAssociationName) {
        this.barAssociationName = barAssociationName;
    }

    public String getLawyer_category_name() {
        return lawyer_category_name;
    }

    public void setLawyer_category_name(String lawyer_category_name) {
        this.lawyer_category_name = lawyer_category_name;
    }

    /**
     * Returns the picture String exactly as it was set, or null if it was never set.
     */
    public String getLawyerProfilePic() {
        return lawyerProfilePic;
    }

    public void setLawyerProfilePic(String lawyerProfilePic) {
        this.lawyerProfilePic = lawyerProfilePic;
    }

    public String getLawyerGalleryImages() {
        return lawyerGalleryImages;
    }

    public void setLawyerGalleryImages(String lawyerGalleryImages) {
        this.lawyerGalleryImages = lawyerGalleryImages;
    }

    public String getLawyer_office_address() {
        return lawyer_office_address;
    }

    public void setLawyer_office_address(String lawyer_office_address) {
        this.lawyer_office_address = lawyer_office_address;
    }

    /**
     * The gp, agp, pp and app groups share one pattern: each value and its from/to partners are
     * set one call at a time, so a partly filled group is possible.
     */
    public String getLawyer_gp() {
        return lawyer_gp;
    }

    public void setLawyer_gp(String lawyer_gp) {
        this.lawyer_gp = lawyer_gp;
    }

    public String getLawyer_agp() {
        return lawyer_agp;
    }

    public void setLawyer_agp(String lawyer_agp) {
        this.lawyer_agp = lawyer_agp;
    }

    /**
     * Years of experience are returned as text, not as an int.
     */
    public String getLawyer_yearsofexp() {
        return lawyer_yearsofexp;
    }

    public void setLawyer_yearsofexp(String lawyer_yearsofexp) {
        this.lawyer_yearsofexp = lawyer_yearsofexp;
    }

    public String getLawyer_pp() {
        return lawyer_pp;
    }

    public void setLawyer_pp(String lawyer_pp) {
        this.lawyer_pp = lawyer_pp;
    }

    public String getLawyer_app() {
        return lawyer_app;
    }

    public void setLawyer_app(String lawyer_app) {
        this.lawyer_app = lawyer_app;
    }

    public String getLawyer_app_from() {
        return lawyer_app_from;
    }

    public void setLawyer_app_from(String lawyer_app_from) {
        this.lawyer_app_from = lawyer_app_from;
    }

    public String getLawyer_app_to() {
        return lawyer_app_to;
    }

    public void setLawyer_app_to(String lawyer_app_to) {
        this.lawyer_app_to = lawyer_app_to;
    }


    public String getLawyer_gp_from() {
        return lawyer_gp_from;
    }

    public void setLawyer_gp_from(String lawyer_gp_from) {
        this.lawyer_gp_from = lawyer_gp_from;
    }

    public String getLawyer_gp_to() {
        return lawyer_gp_to;
    }

    public void setLawyer_gp_to(String lawyer_gp_to) {
        this.lawyer_gp_to = lawyer_gp_to;
    }


    public String getLawyer_agp_from() {
        return lawyer_agp_from;
    }

    public void setLawyer_agp_from(String lawyer_agp_from) {
        this.lawyer_agp_from = lawyer_agp_from;
    }

    /**
     * Reads the same field as isProfessionSelected, so both getters always agree.
     */
    public boolean getProfessionSelected() {
        return professionSelected;
    }

    /**
     * Only this instance's flag changes; other Model objects keep their own values.
     */
    public void setProfessionSelected(boolean professionSelected) {
        this.professionSelected = professionSelected;
    }


    public String getLawyer_agp_to() {
        return lawyer_agp_to;
    }

    public void setLawyer_agp_to(String lawyer_agp_to) {
        this.lawyer_agp_to = lawyer_agp_to;
    }

    public String getLawyer_pp_from() {
        return lawyer_pp_from;
    }

    public void setLawyer_pp_from(String lawyer_pp_from) {
        this.lawyer_pp_from = lawyer_pp_from;
    }

    public String getLawyer_pp_to() {
        return lawyer_pp_to;
    }

    public void setLawyer_pp_to(String lawyer_pp_to) {
        this.lawyer_pp_to = lawyer_pp_to;
    }




    /**
     * Latitude and longitude come back as the Strings that were set, so they need a parse before
     * any numeric use.
     */
    public String getLawyer_office_latitude() {
        return lawyer_office_latitude;
    }

    public void setLawyer_office_latitude(String lawyer_office_latitude) {
        this.lawyer_office_latitude = lawyer_office_latitude;
    }

    public String getLawyer_office_longitude() {
        return lawyer_office_longitude;
    }

    public void setLawyer_office_longitude(String lawyer_office_longitude) {
        this.lawyer_office_longitude = lawyer_office_longitude;
    }

    /**
     * Court id, name, type and country are private text fields, each with its own getter and
     * setter and no link between them.
     */
    public String getCourt_id() {
        return court_id;
    }

    public void setCourt_id(String court_id) {
        this.court_id = court_id;
    }

    public String getCourt_name() {
        return court_name;
    }

    public void setCourt_name(String court_name) {
        this.court_name = court_name;
    }

    public String getCourt_type() {
        return court_type;
    }

    public void setCourt_type(String court_type) {
        this.court_type = court_type;
    }

    public String getCourt_country() {
        return court_country;
    }

    public void setCourt_country(String court_country) {
        this.court_country = court_country;
    }



    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfessionImages() {
        return professionImages;
    }

    public void setProfessionImages(String professionImages) {
        this.professionImages = professionImages;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }


    /**
     * Returns the id String as it was stored; it is never generated or checked here.
     */
    public String getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(String lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getLawyerEmail() {
        return lawyerEmail;
    }

    public void setLawyerEmail(String lawyerEmail) {
        this.lawyerEmail = lawyerEmail;
    }

    public String getLawyerGender() {
        return lawyerGender;
    }

    public void setLawyerGender(String lawyerGender) {
        this.lawyerGender = lawyerGender;
    }

    public String getLawyerLastName() {
        return lawyerLastName;
    }

    public void setLawyerLastName(String lawyerLastName) {
        this.lawyerLastName = lawyerLastName;
    }

    public String getLawyerImage() {
        return lawyerImage;
    }

    public void setLawyerImage(String lawyerImage) {
        this.lawyerImage = lawyerImage;
    }

    public String getLawyerFirstName() {
        return lawyerFirstName;
    }

    public void setLawyerFirstName(String lawyerFirstName) {
        this.lawyerFirstName = lawyerFirstName;
    }

    /**
     * Stored as text, so leading zeros and a "+" sign are kept exactly as set.
     */
    public String getLawyerMobileNumber() {
        return lawyerMobileNumber;
    }

    public void setLawyerMobileNumber(String lawyerMobileNumber) {
        this.lawyerMobileNumber = lawyerMobileNumber;
    }

    public String getLawyerProfession() {
        return lawyerProfession;
    }

    public void setLawyerProfession(String lawyerProfession) {
        this.lawyerProfession = lawyerProfession;
    }

    public String getLawyerAddress() {
        return lawyerAddress;
    }

    public void setLawyerAddress(String lawyerAddress) {
        this.lawyerAddress = lawyerAddress;
    }


    public String getLawyerusername() {
        return lawyerusername;
    }

    public void setLawyerusername(String lawyerusername) {
        this.lawyerusername = lawyerusername;
    }

    public String getLawyer_bar_council_number() {
        return lawyer_bar_council_number;
    }

    public void setLawyer_bar_council_number(String lawyer_bar_council_number) {
        this.lawyer_bar_council_number = lawyer_bar_council_number;
    }

    /**
     * Held as text like the mobile number, so its formatting is preserved unchanged.
     */
    public String getLawyer_telephone() {
        return lawyer_telephone;
    }

    public void setLawyer_telephone(String lawyer_telephone) {
        this.lawyer_telephone = lawyer_telephone;
    }

    public String getLawyer_device_type() {
        return lawyer_device_type;
    }

    public void setLawyer_device_type(String lawyer_device_type) {
        this.lawyer_device_type = lawyer_device_type;
    }


    public String getLawyer_court_details() {
        return lawyer_court_details;
    }

    public void setLawyer_court_details(String lawyer_court_details) {
        this.lawyer_court_details = lawyer_court_details;
    }

    public String getLawyer_category_id() {
        return lawyer_category_id;
    }

    public void setLawyer_category_id(String lawyer_category_id) {
        this.lawyer_category_id = lawyer_category_id;
    }

    public String getLawyer_residential_address() {
        return lawyer_residential_address;
    }

    public void setLawyer_residential_address(String lawyer_residential_address) {
        this.lawyer_residential_address = lawyer_residential_address;
    }

    public String getLawyer_subscrption_type() {
        return lawyer_subscrption_type;
    }

    public void setLawyer_subscrption_type(String lawyer_subscrption_type) {
        this.lawyer_subscrption_type = lawyer_subscrption_type;
    }

    /**
     * The start and end subscription dates are separate Strings, and nothing checks that the end
     * comes after the start.
     */
    public String getLawyer_start_subscrption_date() {
        return lawyer_start_subscrption_date;
    }

    public void setLawyer_start_subscrption_date(String lawyer_start_subscrption_date) {
        this.lawyer_start_subscrption_date = lawyer_start_subscrption_date;
    }

    public String getLawyer_end_subscrption_date() {
        return lawyer_end_subscrption_date;
    }

    public void setLawyer_end_subscrption_date(String lawyer_end_subscrption_date) {
        this.lawyer_end_subscrption_date = lawyer_end_subscrption_date;
    }

    public String getLawyer_standing_council() {
        return lawyer_standing_council;
    }

    public void setLawyer_standing_council(String lawyer_standing_council) {
        this.lawyer_standing_council = lawyer_standing_council;
    }

    public String getLawyer_other_experince() {
        return lawyer_other_experince;
    }

    public void setLawyer_other_experince(String lawyer_other_experince) {
        this.lawyer_other_experince = lawyer_other_experince;
    }

    /**
     * The payment status is returned as whatever text was set, with no fixed set of allowed
     * values.
     */
    public String getLawyer_payment_status() {
        return lawyer_payment_status;
    }

    public void setLawyer_payment_status(String lawyer_payment_status) {
        this.lawyer_payment_status = lawyer_payment_status;
    }

    public String getLawyer_profile_updateds() {
        return lawyer_profile_updateds;
    }

    public void setLawyer_profile_updateds(String lawyer_profile_updateds) {
        this.lawyer_profile_updateds = lawyer_profile_updateds;
    }

    public String getLawyer_country() {
        return lawyer_country;
    }

    public void setLawyer_country(String lawyer_country) {
        this.lawyer_country = lawyer_country;
    }

    public String getLawyer_state() {
        return lawyer_state;
    }

    public void setLawyer_state(String lawyer_state) {
        this.lawyer_state = lawyer_state;
    }

    public String getLawyer_city() {
        return lawyer_city;
    }

    public void setLawyer_city(String lawyer_city) {
        this.lawyer_city = lawyer_city;
    }

    /**
     * The created and updated stamps are plain Strings, so nothing keeps them in order or in one
     * format.
     */
    public String getLawyer_created_at() {
        return lawyer_created_at;
    }

    public void setLawyer_created_at(String lawyer_created_at) {
        this.lawyer_created_at = lawyer_created_at;
    }

    public String getLawyer_updated_date() {
        return lawyer_updated_date;
    }

    public void setLawyer_updated_date(String lawyer_updated_date) {
        this.lawyer_updated_date = lawyer_updated_date;
    }

    public String getLawyer_status() {
        return lawyer_status;
    }

    public void setLawyer_status(String lawyer_status) {
        this.lawyer_status = lawyer_status;
    }

    public String getLawyer_present_status() {
        return lawyer_present_status;
    }

    public void setLawyer_present_status(String lawyer_present_status) {
        this.lawyer_present_status = lawyer_present_status;
    }

    public String getLawyerSeniority() {
        return lawyerSeniority;
    }

    public void setLawyerSeniority(String lawyerSeniority) {
        this.lawyerSeniority = lawyerSeniority;
    }

    /**
     * The package, amount and year each have their own accessors, so updating one leaves the other
     * two as they were.
     */
    public String getPayMentPackage() {
        return payMentPackage;
    }

    public void setPayMentPackage(String payMentPackage) {
        this.payMentPackage = payMentPackage;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPayMentYear() {
        return payMentYear;
    }

    public void setPayMentYear(String payMentYear) {
        this.payMentYear = payMentYear;
    }

    public String getLawyerPractiseWorkingat() {
        return lawyerPractiseWorkingat;
    }

    public void setLawyerPractiseWorkingat(String lawyerPractiseWorkingat) {
        this.lawyerPractiseWorkingat = lawyerPractiseWorkingat;
    }

    public String getLawyerPractiseWorkingcategory() {
        return lawyerPractiseWorkingcategory;
    }

    public void setLawyerPractiseWorkingcategory(String lawyerPractiseWorkingcategory) {
        this.lawyerPractiseWorkingcategory = lawyerPractiseWorkingcategory;
    }

    /**
     * A boolean-style getter for the same field that getProfessionSelected reads.
     */
    public boolean isProfessionSelected() {
        return professionSelected;
    }

    /**
     * Accessors for the selected bar association pair, independent of getBarAssociationId and
     * getBarAssociationName.
     */
    public String getSelected_bar_association_id() {
        return selected_bar_association_id;
    }

    public void setSelected_bar_association_id(String selected_bar_association_id) {
        this.selected_bar_association_id = selected_bar_association_id;
    }

    public String getSelected_bar_association_name() {
        return selected_bar_association_name;
    }

    public void setSelected_bar_association_name(String selected_bar_association_name) {
        this.selected_bar_association_name = selected_bar_association_name;
    }


}
