/*
 * Wraps a gender code as an Integer. The nested enum maps codes 0 to 3 to all, male, female and
 * other.
 */
package com.vr.heymandi.fetch.models;

public class GenderSelection {

    public enum Gender {
        all(0),
        male(1),
        female(2),
        other(3);

        private Integer value;

        Gender(Integer value) {
            this.value = value;
        }

        public static Gender fromInteger(int value) {
            switch(value) {
                case 0:
                    return all;
                case 1:
                    return male;
                case 2:
                    return female;
                case 3:
                    return other;
            }
            // Any code outside 0 to 3 yields null, so callers must check the result before using
            // it.
            return null;
        }

        public Integer getValue() {
            return value;
        }
    }

    private Integer gender;

    public GenderSelection(Integer gender) {
        this.gender = gender;
    }


}
