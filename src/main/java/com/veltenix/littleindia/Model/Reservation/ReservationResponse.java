package com.veltenix.littleindia.Model.Reservation;

/**
 * The answer to a table reservation.
 */
public class ReservationResponse {
    /**
     * A primitive, so it reads false unless the answer sets it.
     */
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
