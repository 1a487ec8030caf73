/*
 * Serializable payment notification whose Gson-mapped fields hold a candidate id, product id,
 * expiry date and notification type. Its nested enum turns the notification type text into a
 * status constant.
 */
package com.vr.heymandi.fcm;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IapPaymentMessage implements Serializable {

    @SerializedName("candidate_id")
    private long candidateID;

    @SerializedName("product_id")
    private String productID;

    @SerializedName("expiry_date")
    private String expiryDate;

    @SerializedName("notification_type")
    private String notificationType;

    /**
     * The expiry date is stored as the raw string given, with no parsing or checks.
     */
    public IapPaymentMessage(String notificationType, long candidateID, String productID, String expiryDate) {
        this.notificationType = notificationType;
        this.candidateID = candidateID;
        this.productID = productID;
        this.expiryDate = expiryDate;
    }

    public long getCandidateID() {
        return candidateID;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getProductID() {
        return productID;
    }

    public enum IapPaymentStatus {
        ON_HOLD("payment/subscription/on_hold", 5),
        RECOVERED("payment/subscription/recovered", 1);

        private final String text;
        private final int value;

        IapPaymentStatus(String text, int value) {
            this.text = text;
            this.value = value;
        }

        /**
         * Scans the constants in declaration order and compares case-insensitively, so
         * "PAYMENT/SUBSCRIPTION/ON_HOLD" yields ON_HOLD. An unknown or null text yields null, so
         * callers must null-check the result.
         */
        public static IapPaymentStatus fromString(String text) {
            for (IapPaymentStatus status : IapPaymentStatus.values()) {
                if (status.text.equalsIgnoreCase(text)) {
                    return status;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }

        @NonNull
        @Override
        public String toString() {
            // Returns the same path text that fromString matches, so toString and fromString
            // round-trip each constant.
            return this.text;
        }
    }
}
