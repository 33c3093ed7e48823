/*
 * Builds a new parser for a requested type and passes it the given context; ADDCART is the only
 * type that yields one.
 */
package com.veltenix.littleindia.controllers.core;

import android.content.Context;

import com.veltenix.littleindia.controllers.AddCartHelper;

public class ParserFactory {
    public static ParserFamily create(Context context, ParserType type) {

        // Switching on a null enum throws NullPointerException, so a null type returns null here
        // first.
        if (type == null)
            return null;

        switch (type) {
            case ADDCART:
                return new AddCartHelper(context);
            // Every other listed type lands here, so callers must handle a null result.
            default:
                return  null;
        }
    }

    public enum ParserType {
        NEWS,
        SERVICES,
        PLAN,
        ORGANIZATION,
        MEMBER,
        VERIFICATION,
        LOGIN,
        POLICY,
        CLAIMLIST,
        GETPOLICY, EMPLOYEE, INSURANCEPLANS, FINANCIALSTATEMENT, ALBUM, GALLERY, CONTACT, ABOUT, SLIDER, DOWNLOAD,
        ENQUIRE, REFER, RELATIONID, ENQTYPEID, BRANDCODE, MODELCODE, ZONECODE, VEHICLEREGTYPE, VEHICLETYPE,
        CALCULATION, TMCALCULATION, TRAVELPOLICY, PLANLIST, COVERLIST, LOGOUT, FEEDBACK, SEND_FEEDBACK,
        POLICY_IMAGE, PAYMENT_LIST, PAY_OTHERS_PREMIMUM, ESEWA_PAYMENT, USD_RATE, BUDGET,ADDCART;
    }

}
